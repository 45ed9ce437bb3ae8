/*
 * Dynamic-detail page that loads its "baseUrl" extra on resume. Intercepted tel: links open the
 * phone dialer with the number filled in, and every other link is loaded in place with its full
 * URL.
 */
package com.lanrorio.anju365.mobile_public.activities.newhouse;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class NHDynamicDetailActivity extends WebViewActivity {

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
        // The unstripped URL is kept for the dial intent and for links loaded in place.
        String rawUrl = url;
        url = url.replace(getString(R.string.domain), "");
        int index = url.indexOf("?");
        String cmd = url;
        if (index >= 0)
            cmd = url.substring(0, index);
        // Collapses any number to one switch label, so "tel:123" matches the "tel:" case while
        // rawUrl keeps the number.
        if (cmd.startsWith("tel:"))
            cmd = "tel:";
        switch (cmd) {
            case "tel:":
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(rawUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                view.loadUrl(rawUrl);
                break;
        }
        return true;
    }
}
