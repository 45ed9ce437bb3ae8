package com.lanrorio.anju365.mobile_public;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Helpers that every screen test shares: start a screen, tap a link, read what was opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String D = "http://localhost:8080";

    public static <T extends Activity> T start(Class<T> screen, String baseUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("baseUrl", baseUrl);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A link tap: the WebView's client asked whether it should load the URL itself. */
    public static boolean tap(WebView webView, String url) {
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        idle();
        return handled;
    }

    public static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, checked to be the given one; returns its intent. */
    public static Intent opened(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap on the domain's path opens that screen with the path as "baseUrl". */
    public static void opens(WebView page, String path, Class<?> screen) {
        tap(page, D + path);
        assertEquals(path, opened(screen).getStringExtra("baseUrl"));
    }

    /** A tap on the domain's path loads the whole link, domain included, in the same page. */
    public static void loadsInPlace(WebView page, String path) {
        tap(page, D + path);
        assertEquals(D + path, loaded(page));
    }

    /** A link outside the domain goes to another app; the page stays where it was. */
    public static void sendsOut(WebView page) {
        String shown = loaded(page);
        tap(page, D + ".other/a");
        assertEquals(D + ".other/a", opened(Intent.ACTION_VIEW).getDataString());
        assertEquals(shown, loaded(page));
    }

    /** A tel: link starts that phone action with the number. */
    public static void dials(WebView page, String action) {
        tap(page, "tel:100");
        assertEquals("tel:100", opened(action).getDataString());
    }

    /** The next intent started, checked to be of the given action; returns it. */
    public static Intent opened(String action) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }
}
