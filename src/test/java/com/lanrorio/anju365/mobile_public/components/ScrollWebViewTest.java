/*
 * Tests for ScrollWebView, taken from the calculator screen. Its WebViewClient drives a loading
 * spinner that shows between page start and page finish. A downward pull reloads the page only
 * when no load is running. Scrolling calls the page's loadData() script, and a script request with
 * no bundled asset is left to the network.
 */
package com.lanrorio.anju365.mobile_public.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.activities.tools.CalculatorActivity;

import org.junit.Test;

public class ScrollWebViewTest extends AppTest {
    private final ScrollWebView page = start(CalculatorActivity.class, "/mobile/calculator.jsp").webView;
    private final WebViewClient client = shadowOf(page).getWebViewClient();

    /**
     * One pull is a touch down at (0,0) followed by a move to y=600, a 600-pixel drag downward.
     */
    private void pull() {
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 600, 0));
    }

    @Test
    public void spinnerShowsWhileLoadingAndPullReloadsOnceWhenIdle() {
        // The spinner is the first child of the page's first child view.
        View spinner = ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        client.onPageStarted(page, D, null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        pull();
        // A pull made between onPageStarted and onPageFinished triggers no reload.
        assertEquals(0, shadowOf(page).getReloadInvocations());
        client.onPageFinished(page, D);
        assertEquals(View.GONE, spinner.getVisibility());
        pull();
        pull();
        // Once loading has finished, two pulls in a row still give a reload count of exactly one.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void pageEndCallsLoadData() {
        page.scrollTo(0, 10);
        assertEquals("javascript:loadData()", loaded(page));
    }

    @Test
    public void scriptWithoutAssetFallsThroughToNetwork() {
        // A null return from shouldInterceptRequest lets the WebView fetch the script itself.
        assertNull(client.shouldInterceptRequest(page, D + "/mobile/js/none.js"));
    }
}
