/*
 * Prints the first screen's state instead of asserting it: which tab buttons are checked, the URL
 * the home fragment's WebView last loaded, and the permissions requested at start.
 */
package com.lanrorio.anju365.mobile_public;

import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import com.lanrorio.anju365.mobile_public.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Starts the app as a phone does and prints what its first screen shows (README: the start). */
public class StartApp extends AppTest {
    @Test
    public void start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RadioButton[] tabs = {main.mR1, main.mR2, main.mR3, main.mR4};
        for (RadioButton tab : tabs)
            if (tab.isChecked())
                System.out.println("Checked tab: " + tab.getText());
        // main.home already exists because onCreate checks tab 1.
        System.out.println("Home page loads: " + loaded(main.home.webView));
        System.out.println("Permissions asked: "
                + String.join(", ", shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }
}
