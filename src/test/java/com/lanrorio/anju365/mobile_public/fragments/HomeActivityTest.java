/*
 * Tests for the home tab of MainActivity, acting through the home WebView. Some links open their
 * own screens. Some switch the main tabs, including search links that fill the house or news tab
 * based on searchType. URLs off the site go to another app through ACTION_VIEW, and any remaining
 * link loads in place. The last test checks that login JSON saved by one page's "android"
 * JavaScript interface can be read back by the user-centre page and the login screen through the
 * same settings store.
 */
package com.lanrorio.anju365.mobile_public.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHouseActivity;
import com.lanrorio.anju365.mobile_public.activities.notice.NOTICEListActivity;
import com.lanrorio.anju365.mobile_public.activities.presell.PresellFormActivity;
import com.lanrorio.anju365.mobile_public.activities.tools.CalculatorActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginPwdActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginSmsActivity;
import com.lanrorio.anju365.mobile_public.fragments.user.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTest {
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);
    /**
     * The page is taken from main.home as soon as the activity is set up, so the home tab's view
     * exists before any other tab is picked.
     */
    private final WebView page = main.home.webView;

    @Test
    public void outsideLinkGoesToAnotherApp() {
        // tap returns true for a URL off the site, and the same URL is handed on as the data of an
        // ACTION_VIEW intent.
        assertTrue(tap(page, "http://elsewhere.example/a"));
        assertEquals("http://elsewhere.example/a", opened(Intent.ACTION_VIEW).getDataString());
        // A URL that starts with D but goes on with "x/a" instead of a slash path is also sent out
        // through ACTION_VIEW.
        tap(page, D + "x/a");
        opened(Intent.ACTION_VIEW);
    }

    @Test
    public void linksOpenTheirScreens() {
        opens(page, "/newhouse/gotobuiding?id=3", NHouseActivity.class);
        opens(page, "/announcement/gotolist", NOTICEListActivity.class);
        opens(page, "/government/gotopresell", PresellFormActivity.class);
        opens(page, "/authenticate/mgotologin", LoginSmsActivity.class);
        opens(page, "/authenticate/mgotologin2", LoginPwdActivity.class);
        opens(page, "/mobile/calculator.jsp", CalculatorActivity.class);
    }

    @Test
    public void linksSwitchTabsAndOthersLoadInPlace() {
        tap(page, D + "/newhouse/mindex");
        assertTrue(main.mR2.isChecked());
        tap(page, D + "/informationArticle/gotolist");
        assertTrue(main.mR3.isChecked());
        tap(page, D + "/authenticate/mgotouser");
        assertTrue(main.mR4.isChecked());
        // A site path that matches none of the routes above loads in the home page itself.
        loadsInPlace(page, "/mobile/other.jsp?a=1");
    }

    @Test
    public void searchShowsInItsTabBeforeAndAfterTheTabWasOpened() {
        // The first round runs before the house and news tabs exist, and the second runs after the
        // first round has created them, so both paths are covered. searchType=1 goes to the second
        // tab and searchType=2 to the third, and each loads the search URL with &dev=android
        // appended.
        for (int round = 0; round < 2; round++) {
            String house = "/mobile/search?searchType=1&kw=" + round;
            tap(page, D + house);
            assertTrue(main.mR2.isChecked());
            assertEquals(D + house + "&dev=android", loaded(main.nhouse.webView));
            // The home tab is checked again so that the next search starts from the home tab.
            main.mR1.setChecked(true);
            String news = "/mobile/search?searchType=2&kw=" + round;
            tap(page, D + news);
            assertTrue(main.mR3.isChecked());
            assertEquals(D + news + "&dev=android", loaded(main.news.webView));
            main.mR1.setChecked(true);
        }
    }

    @Test
    public void searchWithoutTypeLeavesTabs() {
        // Without a searchType the search picks no tab, and the house and news tabs are never
        // created.
        tap(page, D + "/mobile/search?kw=a");
        assertTrue(main.mR1.isChecked());
        assertNull(main.nhouse);
        assertNull(main.news);
    }

    @Test
    public void pagesKeepLoginInSettings() {
        ((HomeActivity) shadowOf(page).getJavascriptInterface("android")).saveUserInfo("{\"id\":1}");
        // The JSON passed to the home page's saveUserInfo call (just above) is stored under
        // "anju_login" in the private "settings" preferences.
        assertEquals("{\"id\":1}", main.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("anju_login", ""));
        main.mR4.setChecked(true);
        idle();
        // The user tab is only created after mR4 is checked and idle() has run, and its interface
        // reads back the JSON saved from the home page.
        UserCenterActivity user = (UserCenterActivity) shadowOf(main.user.webView).getJavascriptInterface("android");
        assertEquals("{\"id\":1}", user.getUserInfo());
        user.saveUserInfo("{\"id\":2}");
        // A value saved from the user centre is read back by the SMS login screen, so all of these
        // interfaces share one stored entry.
        LoginSmsActivity sms = start(LoginSmsActivity.class, "/authenticate/mgotologin");
        assertEquals("{\"id\":2}", ((LoginSmsActivity) shadowOf(sms.webView).getJavascriptInterface("android")).getUserInfo());
    }
}
