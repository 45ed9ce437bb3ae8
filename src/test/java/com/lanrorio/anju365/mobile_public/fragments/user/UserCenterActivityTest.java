/*
 * Tests the link routing of the user-centre tab inside MainActivity. A login link, even with a
 * query string, opens SMS login. The password-login link opens password login. The login-complete
 * link reloads the page in place, and the index page link returns to the home tab. Phone links use
 * ACTION_DIAL.
 */
package com.lanrorio.anju365.mobile_public.fragments.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginPwdActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginSmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCenterActivityTest extends AppTest {
    @Test
    public void userCentreLinks() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.mR4.setChecked(true);
        // Checking mR4 and then running idle() is what creates main.user, so its WebView can only
        // be read after this step.
        idle();
        WebView page = main.user.webView;
        opens(page, "/authenticate/mgotologin?from=user", LoginSmsActivity.class);
        tap(page, D + "/authenticate/mgotologin2");
        opened(LoginPwdActivity.class);
        tap(page, D + "/authenticate/mgotouser");
        // Unlike on the login screens, the login-complete link here opens nothing; the page is
        // reloaded exactly once.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        dials(page, Intent.ACTION_DIAL);
        loadsInPlace(page, "/authenticate/orders");
        sendsOut(page);
        tap(page, D + "/mobile/index.jsp");
        assertTrue(main.mR1.isChecked());
    }
}
