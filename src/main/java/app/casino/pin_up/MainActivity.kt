/*
 * Shows a web page full-screen inside a Compose screen and asks for confirmation before leaving.
 * MainActivity applies the theme and scaffold, then MainScreen passes the scaffold padding to
 * WebViewScreen and holds the dialog flag. Back presses in WebViewScreen set that flag, which
 * shows ExitConfirmationDialog. Confirming finishes the activity, while cancelling or dismissing
 * clears the flag. The WebView's state is kept in a saveable Bundle, so a recreated view restores
 * the page instead of loading the start address again.
 */
package app.casino.pin_up

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import app.casino.pin_up.ui.theme.PinUpTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PinUpTheme {
                // innerPadding keeps the web view clear of the scaffold's insets, and the activity
                // is passed so the dialog can finish it.
                Scaffold { innerPadding ->
                    MainScreen(innerPadding, this)
                }
            }
        }
    }
}

@Composable
fun MainScreen(innerPadding: PaddingValues, activity: ComponentActivity) {
    // Plain remember is used here, so the dialog flag starts as false again after the activity is
    // recreated.
    var showExitDialog by remember { mutableStateOf(false) }
    if (showExitDialog) {
        ExitConfirmationDialog(
            onDismissRequest = { showExitDialog = false },
            onConfirm = { activity.finish() },
            onCancel = { showExitDialog = false }
        )
    }
    WebViewScreen(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
        onBackPressed = { showExitDialog = true }
    )
}
@Composable
fun WebViewScreen(modifier: Modifier = Modifier, onBackPressed: () -> Unit) {
    // Null means no page state has been captured yet. The factory loads the start address in that
    // case and restores from the Bundle otherwise.
    val webViewState = rememberSaveable { mutableStateOf<Bundle?>(null) }
    // This intercepts every system back press, so the WebView never steps back through its own
    // history and each press opens the exit dialog instead.
    BackHandler {
        onBackPressed()
    }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                // Cached resources are used even when expired, and the network is used only when
                // nothing is cached.
                settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String?) {
                        // Each finished page overwrites the stored Bundle, so a later restore
                        // returns to the most recently loaded page.
                        webViewState.value = Bundle().also { view.saveState(it) }
                    }
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError
                    ) {
                        // This only calls the default handling, and nothing is shown to the user
                        // on error.
                        super.onReceivedError(view, request, error)
                    }
                }
                // Restore WebView state
                webViewState.value?.let { state ->
                    restoreState(state)
                } ?: loadUrl("https://landing.example/offer/?subId1=campaign")
            }
        },
        modifier = modifier,
        update = { webView ->
            // Save WebView state manually
            if (webViewState.value == null) {
                // This runs only while nothing is stored yet, which can be before the first page
                // finishes, so onPageFinished may replace this snapshot.
                val bundle = Bundle()
                webView.saveState(bundle)
                webViewState.value = bundle // Store the state
            }
        }
    )
}
@Composable
fun ExitConfirmationDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // In MainScreen, tapping outside and pressing "No" both only hide the dialog.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = { onConfirm() }) {
                Text("Yes")
            }
        },
        dismissButton = {
            TextButton(onClick = { onCancel() }) {
                Text("No")
            }
        },
        title = {
            Text("Exit")
        },
        text = {
            Text("Are you sure you want to exit?")
        }
    )
}





@Preview
@Composable
fun WebViewScreenPreview() {
    // The theme body is empty, so this preview renders nothing.
    PinUpTheme {

    }
}
