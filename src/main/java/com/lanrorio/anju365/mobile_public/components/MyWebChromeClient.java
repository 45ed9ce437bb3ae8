package com.lanrorio.anju365.mobile_public.components;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a page's file-input request to the listener, which picks the file and answers the page.
 */
public class MyWebChromeClient extends WebChromeClient {
    private OnFileChooserListener listener;

    public MyWebChromeClient(Activity activity) {
    }

    public void setListener(OnFileChooserListener listener) {
        this.listener = listener;
    }

    public interface OnFileChooserListener {
        /**
         * The chosen files go to filePathCallback, or null when nothing is chosen.
         */
        void onFileChooser(ValueCallback<Uri[]> filePathCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Without a listener the page's request is declined.
        if (listener == null)
            return false;
        listener.onFileChooser(filePathCallback);
        return true;
    }
}
