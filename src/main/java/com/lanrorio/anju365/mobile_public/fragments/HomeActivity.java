/*
 * The home-page fragment: a web view with no title bar that loads "/mobile/index.jsp" when resumed
 * or shown, and exposes stored login data to page script. redirectUrl sends off-domain links to
 * outside apps through ACTION_VIEW. Known paths on the domain either switch MainActivity's tabs or
 * start an activity with the relative URL. Any other path on the domain loads in place, and every
 * navigation is consumed.
 */
package com.lanrorio.anju365.mobile_public.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHouseActivity;
import com.lanrorio.anju365.mobile_public.activities.notice.NOTICEListActivity;
import com.lanrorio.anju365.mobile_public.activities.presell.PresellFormActivity;
import com.lanrorio.anju365.mobile_public.activities.tools.CalculatorActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginPwdActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginSmsActivity;
import com.lanrorio.anju365.mobile_public.fragments.newhouse.NHListActivity;
import com.lanrorio.anju365.mobile_public.fragments.news.NEWSListActivity;
import com.lanrorio.anju365.mobile_public.utils.UrlParse;
import com.lanrorio.anju365.mobile_public.utils.Utils;

public class HomeActivity extends WebViewFragment {

    public HomeActivity(){ }

    @Override
    public void InitView(){
        // Registers this fragment under the name "android". Page script can reach only the
        // @JavascriptInterface methods below, which the bridge calls off the UI thread.
        webView.addJavascriptInterface(this,"android");
    }

    @JavascriptInterface
    public String getUserInfo(){
        // Returns whatever string is stored under "anju_login", and saveUserInfo overwrites it.
        return Utils.getLoginInfo(getContext(), "anju_login");
    }

    @JavascriptInterface
    public void saveUserInfo(String user){
        Utils.setLoginInfo(getContext(), "anju_login", user);
    }

    @Override
    public boolean redirectUrl(WebView view, String url){
        String domain = getString(R.string.domain);
        // The URL counts as on-domain only if it equals the domain or continues with "/" or "?",
        // so a longer host that merely starts with the domain text is treated as external.
        if(!url.equals(domain) && !url.startsWith(domain + "/") && !url.startsWith(domain + "?")){
            try{
                // true is returned even if no app can open the link; the failure is only logged.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }catch (ActivityNotFoundException e){
                e.printStackTrace();
            }
            return true;
        }
        // Example: domain + "/mobile/search?searchType=1" gives relativeUrl
        // "/mobile/search?searchType=1". The part before "?" is "/mobile/search", which maps to id
        // 0.
        String relativeUrl = url.substring(domain.length());
        int i = relativeUrl.indexOf("?");
        String urlSign = "";
        if(i >= 0){
            urlSign = relativeUrl.substring(0, i);
        }else{
            urlSign = relativeUrl;
        }
        // -1 marks a path with no route; it falls through to loading the full URL here.
        int id = -1;
        switch (urlSign){
            case "/newhouse/mindex":
                id = 1;
                break;
            case "/mobile/search":
                id = 0;
                break;
            case "/newhouse/gotobuiding":
                id = 2;
                break;
            case "/informationArticle/gotolist":
                id = 3;
                break;
            case "/announcement/gotolist":
                id = 4;
                break;
            case "/government/gotopresell":
                id = 5;
                break;
            case "/authenticate/mgotologin":
                id = 6;
                break;
            case "/authenticate/mgotologin2":
                id = 7;
                break;
            case "/authenticate/mgotouser":
                id = 8;
                break;
            case "/mobile/calculator.jsp":
                id = 9;
                break;
        }
        Intent intent = null;
        switch (id) {
            case 0:
                // searchType "1" selects the new-house tab and "2" the news tab, and each hands
                // relativeUrl to that tab's fragment if it already exists. Any other value does
                // nothing, and the link is still consumed. The host must be a MainActivity for
                // this and the other tab cases.
                String searchType = UrlParse.getUriParam(url, "searchType");
                if (searchType.equals("1")) {
                    ((MainActivity) getActivity()).mR2.setChecked(true);
                    NHListActivity nhListActivity = ((MainActivity) getActivity()).nhouse;
                    if (nhListActivity != null)
                        nhListActivity.setUrl(relativeUrl);
                } else if (searchType.equals("2")) {
                    ((MainActivity) getActivity()).mR3.setChecked(true);
                    NEWSListActivity newsListActivity = ((MainActivity) getActivity()).news;
                    if (newsListActivity != null)
                        newsListActivity.setUrl(relativeUrl);
                }
                break;
            case 1:
                ((MainActivity) getActivity()).mR2.setChecked(true);
                break;
            case 2:
                intent = new Intent(getContext(), NHouseActivity.class);
                break;
            case 3:
                ((MainActivity) getActivity()).mR3.setChecked(true);
                break;
            case 4:
                intent = new Intent(getContext(), NOTICEListActivity.class);
                break;
            case 5:
                intent = new Intent(getContext(), PresellFormActivity.class);
                break;
            case 6:
                intent = new Intent(getContext(), LoginSmsActivity.class);
                break;
            case 7:
                intent = new Intent(getContext(), LoginPwdActivity.class);
                break;
            case 8:
                ((MainActivity) getActivity()).mR4.setChecked(true);
                break;
            case 9:
                intent = new Intent(getContext(), CalculatorActivity.class);
                break;
        }
        // Routes with an activity receive relativeUrl as "baseUrl". Tab switches and unknown paths
        // load the full url in this same view.
        if(intent != null){
            intent.putExtra("baseUrl", relativeUrl);
            startActivity(intent);
        }else{
            view.loadUrl(url);
        }
        // Every URL is consumed here, so the WebView never follows a link on its own; on-domain
        // loads happen only through view.loadUrl above.
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not trigger onResume, so the home page is requested here
        // too. LoadBaseUrl skips the load when the view is already on that URL.
        if(!hidden){
            LoadBaseUrl("/mobile/index.jsp");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers first display and returning from an activity started above. The page reloads only
        // if the view has moved to another URL.
        LoadBaseUrl("/mobile/index.jsp");
    }

    @Override
    protected int setLayoutType() {
        return VIEW_TYPE_NO_TITLE;
    }   //不需要标题栏


}
