/*
 * Album screen with the title bar hidden; it reads its start URL from the "baseUrl" extra and
 * loads it on resume. Its redirectUrl strips the domain and query into a command path, but the
 * switch has no cases, so each intercepted URL is loaded in place unchanged.
 */
package com.lanrorio.anju365.mobile_public.activities.newhouse;

import android.view.View;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class NHAlbumActivity extends WebViewActivity {

    @Override
    public void InitView() {
        //隐藏标题栏
        rlTitleBar.setVisibility(View.GONE);
        baseUrl = getIntent().getStringExtra("baseUrl");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView view, String url) {
        String rawUrl = url;
        url = url.replace(getString(R.string.domain), "");
        int index = url.indexOf("?");
        String cmd = url;
        if (index >= 0)
            cmd = url.substring(0, index);
        switch (cmd) {
            default:
                break;
        }
        view.loadUrl(rawUrl);
        return true;
    }
}
