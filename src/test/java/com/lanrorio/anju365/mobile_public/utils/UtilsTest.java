/*
 * Tests for the Utils and StringUtil helpers. They cover converting a bitmap to square JPEG bytes,
 * storing and reading login values through an activity, showing an alert message, splitting a
 * comma list, guessing a string's encoding, and the null-or-empty check.
 */
package com.lanrorio.anju365.mobile_public.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrorio.anju365.mobile_public.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UtilsTest extends AppTest {
    @Test
    public void bitmapBecomesSquareJpeg() {
        byte[] jpeg = Utils.bmpToByteArray(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), true);
        // The output begins with the bytes 0xFF 0xD8, the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 300×400 bitmap comes back as 300×300, so the square side is the shorter of the two
        // sides.
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
    }

    @Test
    public void loginStorageAndMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Before anything is stored, reading a login key gives an empty string rather than null.
        assertEquals("", Utils.getLoginInfo(activity, "anju_login"));
        Utils.setLoginInfo(activity, "anju_login", "x");
        assertEquals("x", Utils.getLoginInfo(activity, "anju_login"));
        Utils.ShowMessage(activity, "msg");
        // ShowMessage shows an alert dialog whose message is the given text.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("msg", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void strListKeepsEmptyItems() {
        assertArrayEquals(new String[]{"a", "b"}, StringUtil.StrList("a,b"));
        // Empty fields are kept in place: "a,,b" gives three items, and a leading comma gives an
        // empty first item.
        assertArrayEquals(new String[]{"a", "", "b"}, StringUtil.StrList("a,,b"));
        assertArrayEquals(new String[]{"", "a"}, StringUtil.StrList(",a"));
    }

    @Test
    public void encodingAndEmptiness() {
        // Chinese text is reported as GB2312, "ñ" as ISO-8859-1, and the euro sign as UTF-8.
        assertEquals("GB2312", StringUtil.getEncoding("中文"));
        assertEquals("ISO-8859-1", StringUtil.getEncoding("ñ"));
        assertEquals("UTF-8", StringUtil.getEncoding("\u20ac"));
        assertTrue(StringUtil.IsEmpty(null));
        assertTrue(StringUtil.IsEmpty(""));
        assertFalse(StringUtil.IsEmpty("a"));
    }
}
