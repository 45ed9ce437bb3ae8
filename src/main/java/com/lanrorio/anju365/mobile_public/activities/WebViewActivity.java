/*
 * Hosts a ScrollWebView and sends its URL-intercept callback to the overridable redirectUrl and
 * its page-title callback to the activity title. onCreate sets the layout, finds the view and
 * wires both listeners, and only then calls the InitView hook. Subclasses read their start URL
 * into baseUrl there and load it later through LoadBaseUrl, which loads absolute URLs as given and
 * turns relative paths into full URLs. onDestroy tears the view down.
 */
package com.lanrorio.anju365.mobile_public.activities;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.components.ScrollWebView;

import java.lang.annotation.Annotation;

public class WebViewActivity extends BaseActivity implements JavascriptInterface {
    public ScrollWebView webView;
    /**
     * Left null here; subclasses fill it in InitView from the intent.
     */
    public String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewContent(R.layout.layout_webview);
        InitWebView();
    }

    private void InitWebView(){
        webView = findViewById(R.id.webView); // 获得WebView实例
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
        // Runs last, so overrides can rely on webView and the listeners being set.
        InitView();
    }

    /**
     * Exposed to page script; overwrites the inherited share fields with the values the page
     * passes.
     */
    @JavascriptInterface
    public void setShareInfo(String url, String title, String icon, String summary){
        ShareTitle = title;
        ShareUrl = url;
        ShareImageUrl = icon;
        ShareSummary = summary;
    }

    /**
     * 初始化View
     */
    public void InitView(){

    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return null;
    }

    /**
     * 重定向链接，根据自己需求重写 增加 自己所需要的
     * @param view
     * @param url
     * @return
     */
    protected boolean redirectUrl(WebView view, String url) {
        // The default reports every URL as handled without loading it.
        return true;
    }

    public void LoadBaseUrl(String url){
        if(url.startsWith("http://") || url.startsWith("https://"))
            webView.loadUrl(url);
        else {
            //增加动态参数
            String separator = "?";
            if(url.contains("?"))
                separator = "&";
            // Relative path only: "/a" becomes "/a?dev=android" and "/a?id=5" becomes
            // "/a?id=5&dev=android", then the domain string is prefixed; url must be non-null or
            // startsWith throws.
            url += separator + "dev=android";
            String fullUrl = getString(R.string.domain) + url;
            // Skipping the URL already shown keeps repeated onResume calls from reloading the
            // page.
            if(!fullUrl.equals(webView.getUrl()))
                webView.loadUrl(fullUrl);
        }
    }

    public void LoadBaseUrl(String url,boolean reLoad){
        if(url.startsWith("http://") || url.startsWith("https://"))
            webView.loadUrl(url);
        else {
            //增加动态参数
            String separator = "?";
            if(url.contains("?"))
                separator = "&";
            url += separator + "dev=android";
            String fullUrl = getString(R.string.domain) + url;
            // reLoad true forces the load even when the page is already showing.
            if(!fullUrl.equals(webView.getUrl()) || reLoad)
                webView.loadUrl(fullUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // The view is blanked and its history cleared before destroy, and the field is nulled
            // so the guard skips a second teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
