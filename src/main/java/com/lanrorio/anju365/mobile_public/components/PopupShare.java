/*
 * Builds a plain-text ACTION_SEND intent from the title, summary and link given at construction,
 * then starts it through a chooser titled with the page title.
 */
package com.lanrorio.anju365.mobile_public.components;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page's title, summary and link through Android's share sheet.
 */
public class PopupShare {
    private Activity mActivity;
    private String title;
    private String url;
    private String summary;

    public PopupShare(Activity activity, String title, String url, String imageUrl, String summary) {
        this.mActivity = activity;
        this.title = title;
        this.url = url;
        this.summary = summary;
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text has three lines: title "t", summary "s" and link "u" give "t\ns\nu", and empty
        // fields leave empty lines, as in "\n\n".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + url);
        mActivity.startActivity(Intent.createChooser(intent, title));
    }
}
