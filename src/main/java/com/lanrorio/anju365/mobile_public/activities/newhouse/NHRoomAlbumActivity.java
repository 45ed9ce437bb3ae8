/*
 * Room album screen with the title bar hidden; it loads its "baseUrl" extra on resume. It maps
 * intercepted paths to screens: album and building paths open another instance of this activity,
 * and room and detail paths open the house screen. Other links load in place.
 */
package com.lanrorio.anju365.mobile_public.activities.newhouse;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class NHRoomAlbumActivity extends WebViewActivity {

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
        Intent intent;
        String rawUrl = url;
        // Only the domain string is removed, so a link to another host keeps its scheme and host,
        // matches no case and loads in place.
        url = url.replace(getString(R.string.domain), "");
        int index = url.indexOf("?");
        String cmd = url;
        if (index >= 0)
            cmd = url.substring(0, index);
        switch (cmd) {
            case "/newhouse/gotoalbum":
                intent = new Intent(this, NHRoomAlbumActivity.class);
                break;
            // Labels must equal the stripped path exactly, spelling included.
            case "/newhouse/gotobuiding":
                intent = new Intent(this, NHRoomAlbumActivity.class);
                break;
            // Room types and details are tabs of the house screen, which loads this path.
            case "/newhouse/gotoroom":
            case "/newhouse/gotodetail":
                intent = new Intent(this, NHouseActivity.class);
                break;
            default:
                intent = null;
        }
        if (intent != null) {
            // Each opened screen receives the stripped path plus query as its start URL.
            intent.putExtra("baseUrl", url);
            startActivity(intent);
        } else
            view.loadUrl(rawUrl);
        return true;
    }
}
