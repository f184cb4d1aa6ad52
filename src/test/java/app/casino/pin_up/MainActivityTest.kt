package app.casino.pin_up

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.view.descendants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun webView() =
        (rule.activity.window.decorView as ViewGroup).descendants.filterIsInstance<WebView>().single()

    @Test
    fun launchShowsOfferPage() {
        val settings = webView().settings
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled)
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.cacheMode)
        assertNotNull(shadowOf(webView()).webViewClient)
        assertEquals("https://landing.example/offer/?subId1=campaign", webView().url)
    }
}
