/*
 * Loads its "baseUrl" extra on resume and routes intercepted links three ways. A
 * /newhouse/gotobuiding path opens the house screen with that path, tel: links open the phone
 * dialer, and anything else loads in place.
 */
package com.lanrorio.anju365.mobile_public.activities.newhouse;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class NHRoundActivity extends WebViewActivity {

    @Override
    public void InitView() {
        baseUrl = getIntent().getStringExtra("baseUrl");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView view, String url) {
        Intent intent;
        String rawUrl = url;
        url = url.replace(getString(R.string.domain), "");
        int index = url.indexOf("?");
        String cmd = url;
        if (index >= 0)
            cmd = url.substring(0, index);
        // For example "tel:4001234" collapses to "tel:" to reach the dial case, while rawUrl still
        // carries the number for the intent.
        if (cmd.startsWith("tel:"))
            cmd = "tel:";
        switch (cmd) {
            case "/newhouse/gotobuiding":
                intent = new Intent(this, NHouseActivity.class);
                break;
            case "tel:":
                try {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse(rawUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here keeps the dial intent out of the baseUrl handoff below, which
                // would otherwise start it a second time.
                return true;
            default:
                intent = null;
        }
        if (intent != null) {
            // The house screen derives all three tab URLs from this gotobuiding path.
            intent.putExtra("baseUrl", url);
            startActivity(intent);
        } else
            view.loadUrl(rawUrl);
        return true;
    }
}
