/*
 * A WebView that overlays a centred progress spinner, serves script requests under the configured
 * domain from the app's assets, and passes link navigation and page titles to listener callbacks.
 * It also turns scroll position and touch gestures into page-end, page-top and pull-down events.
 * initView builds the overlay and then initWebView wires the clients, the settings and a default
 * scroll listener; that listener calls the page's loadData() near the bottom and reloads on
 * pull-down. The refresh flag is set by onPageStarted and cleared by onPageFinished, and it keeps
 * a pull-down during a load from starting another reload.
 */
package com.lanrorio.anju365.mobile_public.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanrorio.anju365.mobile_public.R;

import java.io.IOException;

public class ScrollWebView extends WebView{

    /**
     * When false, the default pull-down handler returns at once, so a drag from the top never
     * reloads.
     */
    public boolean pullRefresh = true;
    private Context mContext;
    private ProgressBar progressBar;
    private OnScrollChangeListener listener;
    /**
     * Raw Y of the ACTION_DOWN that began at scroll 0. Otherwise it holds the 10000 sentinel, so
     * the 500-pixel pull threshold cannot be crossed on a normal screen.
     */
    private float startY;
    private boolean istop = false;
    /**
     * True from page start until page finish, and also from a pull-down until the reload's start;
     * it blocks repeated pull-down reloads.
     */
    private boolean refresh = false;
    private RelativeLayout scrollContainer;
    private OnshouldOverrideUrlLoadingListener urlLoadingListener;
    private OnGetTitleListener getTitleListener;

    /**
     * Each constructor clears the listener fields and then runs initView, so the default scroll
     * listener is already installed when construction ends. The field initialiser of
     * webChromeClient casts getContext() to Activity, so the context passed in must be an
     * Activity.
     */
    public ScrollWebView(Context context){
        super(context);
        scrollContainer = null;
        urlLoadingListener = null;
        getTitleListener = null;
        mContext = context;
        initView(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        scrollContainer = null;
        urlLoadingListener = null;
        getTitleListener = null;
        mContext = context;
        initView(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        scrollContainer = null;
        listener = null;
        urlLoadingListener = null;
        getTitleListener = null;
        mContext = context;
        initView(context);
    }

    private void initView(Context context){
        // The spinner's progress is driven by onProgressChanged with 0 to 100 values, so max is
        // set to 100 to match.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmallInverse);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The container fills the whole WebView (a ViewGroup) and centres the spinner, so the
        // spinner floats over the middle of the page.
        scrollContainer = new RelativeLayout(context);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollContainer.addView(progressBar, params);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        this.addView(scrollContainer, containerParams);
        initWebView();
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            refresh = false;
            progressBar.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon){
            refresh = true;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url){
            // Script URLs that start with the domain are served locally: the domain plus
            // "/mobile/" is stripped to get an asset path. For example, domain + "/mobile/js/a.js"
            // opens asset "js/a.js". If that asset is missing, the IOException is logged and the
            // request falls through to the network.
            String domain = mContext.getResources().getString(R.string.domain);
            if(url.endsWith(".js") && url.startsWith(domain)){
                String fileName = url.replace(domain + "/mobile/", "");
                try{
                    return new WebResourceResponse("application/x-javascript", "utf-8", mContext.getAssets().open(fileName));
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
            String url = request.getUrl().toString();
            // A listener that returns true consumes the navigation, and the WebView does not load
            // the URL itself. With no listener the WebView's default handling applies.
            if(urlLoadingListener != null){
                return urlLoadingListener.onRedirectUrl(view, url);
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request){
            // This request-based overload is the one the platform calls from API 21 on, so the
            // same asset mapping is repeated here for newer devices. The string overload above
            // covers older ones.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                String domain = mContext.getResources().getString(R.string.domain);
                if (url.endsWith(".js") && url.startsWith(domain)) {
                    try {
                        if (mContext == null)
                            return super.shouldInterceptRequest(view, request);
                        String fileName = url.replace(domain + "/mobile/", "");
                        return new WebResourceResponse("application/x-javascript", "utf-8", mContext.getAssets().open(fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            if(urlLoadingListener != null){
                return urlLoadingListener.onRedirectUrl(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    };

    private MyWebChromeClient webChromeClient = new MyWebChromeClient((Activity) getContext()) {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values arrive in 0 to 100, matching the spinner's max.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title){
            // The super call runs first so the base client's own title handling still happens
            // before the title is forwarded.
            super.onReceivedTitle(view, title);
            if(getTitleListener != null){
                getTitleListener.onGetTitle(title);
            }
        }
    };

    public void setFileChooseListener(MyWebChromeClient.OnFileChooserListener listener){
        webChromeClient.setListener(listener);
    }

    public interface OnshouldOverrideUrlLoadingListener{
        boolean onRedirectUrl(WebView view, String url);
    }

    public interface OnGetTitleListener{
        void onGetTitle(String title);
    }

    private void initWebView() {
        // Scroll bars are vertical only, with zoom and wide-viewport overview enabled. File access
        // is on, but pages loaded from file URLs may not read other files or other origins.
        setScrollContainer(true);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setWebChromeClient(webChromeClient);
        setWebViewClient(webViewClient);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // This default listener stays in effect only until a caller passes its own to
        // setOnScrollChangeListener, which replaces it.
        this.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {}
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                // Fires on every scroll event inside the bottom band, so the page's loadData() can
                // be called several times while the user lingers near the end.
                loadUrl("javascript:loadData()");
            }
            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {}
            @Override
            public void onPullDown(){
                if(!pullRefresh)
                    return;
                // Setting refresh before reload() means later move events in the same drag see the
                // flag and do not reload again.
                if(!refresh){
                    refresh = true;
                    reload();
                }
            }
        });
    }

    public interface OnScrollChangeListener{
        void onPageEnd(int l, int t, int oldl, int oldt);
        void onPageTop(int l, int t, int oldl, int oldt);
        void onScrollChanged(int l, int t, int oldl, int oldt);
        void onPullDown();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        try{
            // Content height is in page units, so it is multiplied by the scale to compare with
            // pixel scroll values. For example, content 2000, scrollY 1250 and height 700 give
            // |2000 - 1950| = 50, which is under 100, so the page end fires.
            float contentHeight = getContentHeight() * getScale();
            float scrollY = this.getScrollY();
            float viewHeight = this.getHeight();
            // The page-end test runs first, so a page barely taller than the view, such as content
            // 750 and height 700 at scrollY 0, reports page end rather than page top.
            if(Math.abs(contentHeight - (scrollY + viewHeight)) < 100){
                if(listener != null)
                    listener.onPageEnd(l, t, oldl, oldt);
            }else if(this.getScrollY() == 0){
                if(listener != null)
                    listener.onPageTop(l, t, oldl, oldt);
            }else if(listener != null)
                listener.onScrollChanged(l, t, oldl, oldt);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag can count as a pull-down only if it starts with the page already at the
                // top.
                if(getScrollY() == 0){
                    startY = event.getRawY();
                }else{
                    startY = 10000;
                }
                break;
            case MotionEvent.ACTION_UP:
                startY = 10000;
                break;
            case MotionEvent.ACTION_MOVE:
                if(getScrollY() == 0){
                    // Example: down at raw Y 300 and a move to 850 gives 550, which is over 500,
                    // so a pull-down fires. With the 10000 sentinel the difference is negative.
                    if(event.getRawY() - startY > 500) {
                        if(!refresh)
                            listener.onPullDown();
                    }
                }else{
                    // Scrolling away from the top mid-drag resets the start, so a later return to
                    // the top cannot finish the old gesture.
                    startY = 10000;
                }
                break;
        }
        // The event is always passed on, so normal scrolling and clicks still work during pull
        // detection.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the default listener from initWebView, dropping its loadData() and pull-to-refresh
     * behaviour unless the new one provides them.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        this.listener = listener;
    }

    public void setOnshouldOverrideUrlLoadingListener(OnshouldOverrideUrlLoadingListener urlLoadingListener){
        this.urlLoadingListener = urlLoadingListener;
    }

    public void setOnGetTitleListener(OnGetTitleListener getTitleListener){
        this.getTitleListener = getTitleListener;
    }

}
