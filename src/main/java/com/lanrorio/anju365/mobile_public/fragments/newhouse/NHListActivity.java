/*
 * Shows the new-house list page in the inherited WebView, calling LoadBaseUrl with baseUrl on
 * resume and whenever the fragment is unhidden. It keeps the default layout type because it does
 * not override setLayoutType. Building links open NHouseActivity with the domain-stripped path,
 * and every other link is loaded back into the same WebView. The back button checks the first tab
 * of the MainActivity host.
 */
package com.lanrorio.anju365.mobile_public.fragments.newhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHouseActivity;
import com.lanrorio.anju365.mobile_public.fragments.WebViewFragment;

public class NHListActivity extends WebViewFragment
{
    public NHListActivity() { }

    public static NHListActivity newInstance(String url) {
        NHListActivity fragment = new NHListActivity();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Throws if no arguments were set, so create the fragment through newInstance or setUrl.
        baseUrl = args.getString("url");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unlike the sibling fragments, this also updates baseUrl at once, so the next onResume or
     * unhide loads the new URL without waiting for onCreateView.
     */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
        baseUrl = url;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LoadBaseUrl(baseUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView view, String url) {
        // url is overwritten with the domain-stripped value, which is the extra; loadUrl receives
        // the full link, rawUrl.
        String rawUrl = url;
        url = url.replace(getString(R.string.domain), "");
        String action = url;
        int index = action.indexOf("?");
        if (index >= 0) {
            // For example, domain + "/newhouse/gotobuiding?id=3" gives action
            // "/newhouse/gotobuiding" and the extra "/newhouse/gotobuiding?id=3".
            action = url.substring(0, index);
        }

        Intent i = null;
        switch (action) {
            case "/newhouse/gotobuiding":
                i = new Intent(getContext(), NHouseActivity.class);
                break;
        }

        if (i != null) {
            i.putExtra("baseUrl", url);
            startActivity(i);
        }
        else {
            // Any other link, tel: included, loads the full link in this WebView.
            view.loadUrl(rawUrl);
        }

        return true;
    }

    /**
     * The host must be a MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void btnBackClick() {
        ((MainActivity) mActivity).mR1.setChecked(true);
    }
}
