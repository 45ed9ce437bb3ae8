/*
 * A fragment that hosts the ScrollWebView from layout_webview under a title bar. After the base
 * onViewCreated, it finds the web view, sends link navigation to redirectUrl and page titles to
 * setTitle, then calls the InitView hook. LoadBaseUrl turns relative paths into full domain URLs
 * tagged with dev=android. onDestroy detaches and destroys the web view.
 */
package com.lanrorio.anju365.mobile_public.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.components.ScrollWebView;

import java.lang.annotation.Annotation;

public class WebViewFragment extends BaseFragment implements JavascriptInterface {
    public String baseUrl;
    public ScrollWebView webView;

    /**
     * Hook called after the listeners are attached, when webView is non-null; subclasses use it to
     * add script interfaces and other setup.
     */
    public void InitView(){}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The content layout must contain a ScrollWebView with id webView, or InitWebView fails on
        // null.
        webView = view.findViewById(R.id.webView);
        InitWebView();
    }

    private void InitWebView(){
        webView.setOnshouldOverrideUrlLoadingListener(new ScrollWebView.OnshouldOverrideUrlLoadingListener() {
            @Override
            public boolean onRedirectUrl(WebView view, String url) {
                return redirectUrl(view, url);
            }
        });
        webView.setOnGetTitleListener(new ScrollWebView.OnGetTitleListener() {
            @Override
            public void onGetTitle(String title) {
                setTitle(title);
            }
        });
        InitView();
    }

    public void LoadBaseUrl(String url){
        LoadBaseUrl(url, false);
    }

    /**
     * Example: "/mobile/index.jsp" becomes domain + "/mobile/index.jsp?dev=android", and "/a?x=1"
     * gets "&dev=android". Relative loads are skipped when the view already shows that URL unless
     * reload is true; absolute http or https URLs are always loaded as given.
     */
    public void LoadBaseUrl(String url, boolean reload){
        String fullUrl;
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            char separator = '?';
            if(url.contains("?"))
                separator = '&';
            fullUrl = getString(R.string.domain)
                    + url + separator + "dev=android";
            if(!fullUrl.equals(webView.getUrl()) || reload) {
                webView.loadUrl(fullUrl);
            }
        }else{
            webView.loadUrl(url);
        }
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return null;
    }

    /**
     * The default consumes every navigation, so clicked links do nothing until a subclass
     * overrides this.
     */
    protected boolean redirectUrl(WebView view, String url){
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The clients are detached first so no page callbacks reach this fragment during
            // teardown. The page is then blanked and the history cleared before destroy, and the
            // field is nulled so the destroyed view is not reused.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.layout_webview;
    }   //使用内置webview

    @Override
    protected int setLayoutType() {
        return BaseFragment.VIEW_TYPE_TITLE_BAR;
    }   //带标题栏

}
