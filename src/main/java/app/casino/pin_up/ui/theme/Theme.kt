/*
 * Wraps the given composable content in the default Material 3 theme.
 */
package app.casino.pin_up.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun PinUpTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
