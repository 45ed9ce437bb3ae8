/*
 * Checks that AnjuIntentService is declared as a service and that starting it with a "clientid"
 * extra logs the received id under the GTIntentService tag.
 */
package com.lanrorio.anju365.mobile_public.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.lanrorio.anju365.mobile_public.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AnjuIntentServiceTest extends AppTest {
    @Test
    public void receivesPushClientId() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, AnjuIntentService.class).putExtra("clientid", "cid42");
        // resolveService returns null unless the app's manifest declares a service matching this
        // intent.
        assertNotNull(app.getPackageManager().resolveService(push, 0));
        Robolectric.buildService(AnjuIntentService.class, push).create().startCommand(0, 1);
        // startCommand runs onStartCommand, which passes the "clientid" extra to
        // onReceiveClientId. The first log entry under this tag must carry the id "cid42" in
        // exactly this format.
        assertEquals("onReceiveClientId -> clientid = cid42", ShadowLog.getLogsForTag("GTIntentService").get(0).msg);
    }
}
