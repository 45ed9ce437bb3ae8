/*
 * Robolectric tests for the two login screens, the SMS one and the password one, both used as
 * WebViewActivity. Links switch between the two screens. After the login-complete link, either
 * screen opens MainActivity on index 4 with the update flag set, then finishes. Phone links dial
 * with ACTION_CALL, pages on the site load in place, and outside links leave the app.
 */
package com.lanrorio.anju365.mobile_public.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void loginScreensSwitchAndCloseAfterLogin() {
        WebViewActivity sms = start(LoginSmsActivity.class, "/authenticate/mgotologin");
        assertEquals(D + "/authenticate/mgotologin?dev=android", loaded(sms.webView));
        // Going from SMS login to password login finishes the SMS screen. The reverse switch below
        // is only checked for the intent it opens.
        tap(sms.webView, D + "/authenticate/mgotologin2");
        opened(LoginPwdActivity.class);
        assertTrue(sms.isFinishing());
        WebViewActivity pwd = start(LoginPwdActivity.class, "/authenticate/mgotologin2");
        tap(pwd.webView, D + "/authenticate/mgotologin");
        opened(LoginSmsActivity.class);
        for (WebViewActivity login : new WebViewActivity[]{start(LoginSmsActivity.class, "/a"), start(LoginPwdActivity.class, "/a")}) {
            tap(login.webView, D + "/authenticate/mgotouser");
            Intent main = opened(MainActivity.class);
            // getIntExtra falls back to 0, so a missing "index" extra fails this check instead of
            // passing.
            assertEquals(4, main.getIntExtra("index", 0));
            assertTrue(main.getBooleanExtra("update", false));
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void telCallsOutsidePagesLeaveAndOtherLinksLoadInPlace() {
        // Each login screen is started on a bare path "/a", since only its link handling is under
        // test.
        for (WebViewActivity login : new WebViewActivity[]{start(LoginSmsActivity.class, "/a"), start(LoginPwdActivity.class, "/a")}) {
            dials(login.webView, Intent.ACTION_CALL);
            loadsInPlace(login.webView, "/authenticate/forget");
            sendsOut(login.webView);
        }
    }
}
