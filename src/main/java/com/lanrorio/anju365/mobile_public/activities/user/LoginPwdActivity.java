/*
 * Runs a password login page and gives its script getUserInfo and saveUserInfo under the name
 * "android", both working on login data stored under "anju_login". Links to either login page or
 * the user page start that screen and close this one. Phone links start a call, and other links go
 * to openOutside first and load here only when it returns false.
 */
package com.lanrorio.anju365.mobile_public.activities.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.WebViewActivity;
import com.lanrorio.anju365.mobile_public.utils.Utils;

public class LoginPwdActivity extends WebViewActivity {

    @Override
    public void InitView() {
        baseUrl = getIntent().getStringExtra("baseUrl");
        webView.addJavascriptInterface(this, "android");
    }

    @JavascriptInterface
    public String getUserInfo() {
        // This returns whatever Utils holds under "anju_login" to the calling script.
        return Utils.getLoginInfo(this,"anju_login");
    }

    @JavascriptInterface
    public void saveUserInfo(String data) {
        Utils.setLoginInfo(this,"anju_login",data);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView view, String url) {
        String path = url.replace(getString(R.string.domain), "");
        int index = path.indexOf("?");
        String act = path;
        if (index >= 0) {
            act = path.substring(0, index);
        }
        if(act.startsWith("tel:")){
            act = "tel:";
        }
        Intent intent = null;
        switch (act) {
            case "tel:":
                intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning early keeps the shared block below from starting the call intent again
                // and finishing this screen.
                return true;
            case "/authenticate/mgotologin2":
                // "/authenticate/mgotologin2" opens a fresh instance of this same class before
                // this one finishes.
                intent = new Intent(this, LoginPwdActivity.class);
                break;
            case "/authenticate/mgotologin":
                intent = new Intent(this, LoginSmsActivity.class);
                break;
            case "/authenticate/mgotouser":
                intent = new Intent(this, MainActivity.class);
                // MainActivity gets update set to true and index set to 4, and it receives baseUrl
                // below like the other targets.
                intent.putExtra("update",true);
                intent.putExtra("index",4);
                break;
        }
        if (intent != null) {
            intent.putExtra("baseUrl", path);
            startActivity(intent);
            // Finishing here takes the login screen off the back stack once any target screen has
            // been started.
            finish();
        } else if (!openOutside(url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
