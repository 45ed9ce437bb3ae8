/*
 * Displays a notice page in the inherited web view and takes share title, link, image and summary
 * from page script via the "android" bridge. Phone links start a call, and all other links reload
 * in the same view.
 */
package com.lanrorio.anju365.mobile_public.activities.notice;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;

public class NOTICEDetailActivity extends WebViewActivity {

    @Override
    public void InitView() {
        webView.addJavascriptInterface(this, "android");
        baseUrl = getIntent().getStringExtra("baseUrl");
    }

    @Override
    @JavascriptInterface
    public void setShareInfo(String shareurl,String sharetitle,String imgurl,String summary)
    {
        // The four values go into inherited fields, and nothing else happens here.
        ShareTitle = sharetitle;
        ShareUrl = shareurl;
        ShareImageUrl = imgurl;
        ShareSummary = summary;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView view, String url) {
        // The domain and the query are stripped to get act, so domain + "/x?id=3" yields "/x", and
        // "tel:123" is normalised to "tel:".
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
                    e.printStackTrace();
                }
                break;
            default:
                view.loadUrl(url);
                break;
        }
        // Both the call branch and the load branch end here with true.
        return true;
    }
}
