/*
 * Checks the title bar wiring from BaseActivity in two places: a screen that is an activity, and a
 * tab fragment of MainActivity. Each test drives the bar through the page's chrome client and
 * "android" bridge, then checks the started intents and the popup menu.
 */
package com.lanrorio.anju365.mobile_public.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.notice.NOTICEDetailActivity;
import com.lanrorio.anju365.mobile_public.activities.notice.NOTICEListActivity;
import com.lanrorio.anju365.mobile_public.fragments.newhouse.NHListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The title bar: page title, back, share and menu, in an activity and in a fragment. */
public class BaseActivityTest extends AppTest {
    private static void title(WebView page, String title) {
        // Delivers a page title the way the WebView would, through its chrome client.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, title);
    }

    private static void sharesPage(View shareButton, String text) {
        shareButton.performClick();
        // Share opens a chooser, and the wrapped ACTION_SEND intent travels in its EXTRA_INTENT.
        Intent send = opened(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void menuOpens(View menuButton, int item, Class<?> screen) {
        menuButton.performClick();
        // The menu is the latest popup Robolectric recorded. Tapping an item must dismiss it
        // before the next screen starts.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(item).performClick();
        assertFalse(menu.isShowing());
        opened(screen);
    }

    @Test
    public void activityBar() {
        NOTICEDetailActivity screen = start(NOTICEDetailActivity.class, "/announcement/gotodetail?id=1");
        title(screen.webView, "Notice");
        assertEquals("Notice", screen.tvTitle.getText().toString());
        ((NOTICEDetailActivity) shadowOf(screen.webView).getJavascriptInterface("android")).setShareInfo("u", "t", "i", "s");
        // setShareInfo takes url, title, image and summary, so "u", "t", "i", "s" are shared as
        // "t\ns\nu".
        sharesPage(screen.findViewById(R.id.btn_share), "t\ns\nu");
        menuOpens(screen.findViewById(R.id.btn_menu), R.id.btn_notice, NOTICEListActivity.class);
        screen.findViewById(R.id.btn_back).performClick();
        // Back finishes an activity screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentBar() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.mR2.setChecked(true);
        idle();
        NHListActivity list = main.nhouse;
        title(list.webView, "Houses");
        assertEquals("Houses", list.tvTitle.getText().toString());
        assertEquals("Houses", list.Title);
        // No share info was set, so the three empty parts leave only the two newlines.
        sharesPage(list.btnShare, "\n\n");
        menuOpens(list.btnMenu, R.id.btn_user, MainActivity.class);
        // In a fragment, back returns to the home tab instead of finishing.
        list.btnBack.performClick();
        idle();
        assertTrue(main.mR1.isChecked());
    }
}
