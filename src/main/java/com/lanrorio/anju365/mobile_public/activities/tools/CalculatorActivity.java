/*
 * Hosts a calculator web page whose start address comes from the intent's "baseUrl" extra. Links
 * load in place, except "tel:" ones, which are handed to the system as a call intent.
 */
package com.lanrorio.anju365.mobile_public.activities.tools;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class CalculatorActivity extends WebViewActivity {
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
        // When the url does not contain the domain, as with "tel:123", replace changes nothing,
        // and startsWith then sets act to "tel:".
        String path = url.replace(getString(R.string.domain), "");
        int index = path.indexOf("?");
        String act = path;
        if (index >= 0) {
            act = path.substring(0, index);
        }
        if(act.startsWith("tel:")){
            act = "tel:";
        }
        switch (act) {
            case "tel:":
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // A failed call start is printed and swallowed, so the page stays loaded.
                    e.printStackTrace();
                }
                break;
            default:
                view.loadUrl(url);
                return true;
        }
        return true;
    }
}
