/*
 * List page that loads its "baseUrl" extra on resume. A link whose path is /newhouse/gotodynamic
 * opens the detail screen instead of loading in place, and other links load in the view.
 */
package com.lanrorio.anju365.mobile_public.activities.newhouse;

import android.content.Intent;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class NHDynamicListActivity extends WebViewActivity {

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
        switch (cmd) {
            case "/newhouse/gotodynamic":
                intent = new Intent(this, NHDynamicDetailActivity.class);
                break;
            default:
                intent = null;
        }
        if (intent != null) {
            // Hands over the domain-stripped path with its query, for example
            // "/newhouse/gotodynamic?id=5", which the detail screen's LoadBaseUrl turns back into
            // a full URL.
            intent.putExtra("baseUrl", url);
            startActivity(intent);
        } else
            view.loadUrl(rawUrl);
        return true;
    }
}
