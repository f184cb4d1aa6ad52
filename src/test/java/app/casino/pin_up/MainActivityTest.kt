/*
 * Robolectric tests that launch MainActivity through a Compose rule, find the WebView it adds to
 * the window, and check its settings, start URL and back handling. Every test gets a new activity
 * from the rule. The WebView is found again after each recreation, because the old instance
 * belongs to the destroyed activity. Pages never really load here, so page events are faked
 * through the Robolectric shadow.
 */
package app.casino.pin_up

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.descendants
import androidx.test.espresso.Espresso.pressBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * single() fails when the hierarchy has no WebView or more than one, so each test also asserts
     * that exactly one exists.
     */
    private fun webView() =
        (rule.activity.window.decorView as ViewGroup).descendants.filterIsInstance<WebView>().single()

    @Test
    fun launchShowsOfferPage() {
        val webView = webView()
        val settings = webView.settings
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled)
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.cacheMode)
        assertNotNull(shadowOf(webView).webViewClient)
        assertEquals("https://landing.example/offer/?subId1=campaign", webView.url)
    }

    @Test
    fun recreationKeepsCurrentPage() {
        val webView = shadowOf(webView())
        webView.pushEntryToHistory("https://landing.example/next")
        // Pages never finish loading by themselves here, so the client is told by hand that the
        // pushed entry has finished.
        webView.webViewClient.onPageFinished(webView(), null)
        rule.activityRule.scenario.recreate()
        assertEquals("https://landing.example/next", webView().url)
    }

    @Test
    fun backOpensExitDialogNotPageHistory() {
        val webView = shadowOf(webView())
        // History is marked as navigable, so a goBack count of zero proves that back opened the
        // dialog rather than the previous page.
        webView.setCanGoBack(true)
        pressBack()
        rule.onNodeWithText("Exit").assertIsDisplayed()
        rule.onNodeWithText("Are you sure you want to exit?").assertIsDisplayed()
        assertEquals(0, webView.goBackInvocations)
    }

    @Test
    fun yesFinishesActivity() {
        pressBack()
        rule.onNodeWithText("Yes").performClick()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun noOrDismissClosesDialogAndBackOpensItAgain() {
        pressBack()
        rule.onNodeWithText("No").performClick()
        rule.onNodeWithText("Exit").assertDoesNotExist()
        pressBack()
        rule.onNodeWithText("Exit").assertIsDisplayed()
        // A back press while the dialog is open only dismisses it and leaves the activity running.
        pressBack()
        rule.onNodeWithText("Exit").assertDoesNotExist()
        assertFalse(rule.activity.isFinishing)
    }
}
