/*
 * Lists notices in the inherited web view. A link whose path is "/announcement/gotodetail" opens a
 * separate detail screen, and every other link loads in place.
 */
package com.lanrorio.anju365.mobile_public.activities.notice;

import android.content.Intent;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class NOTICEListActivity extends WebViewActivity {
    @Override
    public void InitView() {
        // Unlike the detail screens, this screen registers no script bridge.
        baseUrl = getIntent().getStringExtra("baseUrl");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView view, String url) {
        String path = url.replace(getString(R.string.domain),"");
        int index = path.indexOf("?");
        String act = path;
        if(index>=0){
            act = path.substring(0,index);
        }
        Intent intent = null;
        switch (act) {
            case "/announcement/gotodetail":
                intent = new Intent(NOTICEListActivity.this, NOTICEDetailActivity.class);
                break;
        }
        if (intent != null) {
            // The detail screen receives the domain-stripped path with its query as its own
            // baseUrl. For example, domain + "/announcement/gotodetail?id=7" passes
            // "/announcement/gotodetail?id=7".
            intent.putExtra("baseUrl", path);
            startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

}
