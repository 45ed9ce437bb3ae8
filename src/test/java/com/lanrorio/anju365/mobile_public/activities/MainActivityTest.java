/*
 * Drives MainActivity through Robolectric: start-up, tab switching, new intents, the image pick
 * for a page's file input, and permission outcomes. idle() runs the main looper, so committed
 * fragment transactions and page loads have taken effect before the asserts.
 */
package com.lanrorio.anju365.mobile_public.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.lanrorio.anju365.mobile_public.AppTest;
import com.lanrorio.anju365.mobile_public.fragments.HomeActivity;
import com.lanrorio.anju365.mobile_public.fragments.user.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class MainActivityTest extends AppTest {
    /**
     * JUnit makes a new test instance for each method, so each test starts from a fresh activity
     * at the state setup() reaches.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    @Test
    public void startsOnHomeAndAsksForPermissions() {
        assertTrue(main.mR1.isChecked());
        // The home page is loaded from the test domain with dev=android appended.
        assertEquals(D + "/mobile/index.jsp?dev=android", loaded(main.home.webView));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.CAMERA"));
    }

    @Test
    public void tabsMakeEachFragmentOnceThenHideAndShow() {
        HomeActivity home = main.home;
        // setChecked goes through the RadioGroup listener, so this commits a fragment transaction
        // that idle() then runs.
        main.mR2.setChecked(true);
        idle();
        assertTrue(home.isHidden());
        assertEquals(D + "/newhouse/mindex?dev=android", loaded(main.nhouse.webView));
        main.mR3.setChecked(true);
        idle();
        assertEquals(D + "/informationArticle/gotolist?dev=android", loaded(main.news.webView));
        assertTrue(main.nhouse.isHidden());
        main.mR4.setChecked(true);
        // Two tab changes happen before one idle: the user fragment is created, then hidden when
        // home is shown again.
        main.mR1.setChecked(true);
        idle();
        // The same home instance comes back, shown rather than rebuilt.
        assertSame(home, main.home);
        assertFalse(home.isHidden());
        assertTrue(main.user.isHidden());
    }

    @Test
    public void newIntentPicksTabAndUpdateRefreshesUserCentre() {
        // An "index" of 4 on a new intent selects the user tab and creates its fragment.
        controller.newIntent(new Intent().putExtra("index", 4));
        idle();
        UserCenterActivity user = main.user;
        assertEquals(D + "/authenticate/mgotouser?dev=android", loaded(user.webView));
        main.mR1.setChecked(true);
        // The activity is stopped and restarted around the new intent, which carries update=true
        // along with index 4.
        controller.pause().stop().newIntent(new Intent().putExtra("index", 4).putExtra("update", true)).start().resume();
        idle();
        assertTrue(main.mR4.isChecked());
        // With update set, the user page runs refreshData() instead of reloading its URL, and the
        // flag is cleared after use.
        assertEquals("javascript:refreshData()", loaded(user.webView));
        assertFalse(user.getArguments().getBoolean("update"));
    }

    @Test
    public void pickedImageGoesToPageAsSquareCopyThatDeleteFileRemoves() throws Exception {
        main.mR4.setChecked(true);
        idle();
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300x400 PNG in the cache is the picked image.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri[][] given = new Uri[1][];
        ValueCallback<Uri[]> page = value -> given[0] = value;
        // The user fragment's chrome client accepts the request and starts a picker.
        assertTrue(shadowOf(main.user.webView).getWebChromeClient().onShowFileChooser(main.user.webView, page, null));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File copy = new File(main.TempFile);
        // The page receives the URI of the copy whose path TempFile holds, not the URI of the
        // picked file.
        assertEquals(Uri.fromFile(copy), given[0][0]);
        Bitmap square = BitmapFactory.decodeFile(main.TempFile);
        // The copy is 300x300, a square made from the 300x400 original.
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        ((UserCenterActivity) shadowOf(main.user.webView).getJavascriptInterface("android")).DeleteFile();
        assertFalse(copy.exists());

        // A second chooser that is then cancelled answers the page with null.
        shadowOf(main.user.webView).getWebChromeClient().onShowFileChooser(main.user.webView, page, null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(given[0]);
    }

    @Test
    public void permissionOutcomes() {
        String camera = "android.permission.CAMERA";
        String[] asked = {camera};
        // All granted: no dialog is shown.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied while the system may still ask: the camera is requested again, still without a
        // dialog.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(camera, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Denied with no rationale left: a dialog names the camera in Chinese.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(camera, false);
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("相机"));
    }
}
