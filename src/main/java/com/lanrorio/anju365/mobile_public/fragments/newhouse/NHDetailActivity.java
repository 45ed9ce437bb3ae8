/*
 * Shows a new-house detail page in the inherited WebView with no title bar. The URL travels
 * through the arguments bundle from newInstance or setUrl into baseUrl in onCreateView, and
 * LoadBaseUrl is called with it on resume and whenever the fragment is unhidden. redirectUrl
 * handles only phone links and the three tab-switching links of the host NHouseActivity.
 */
package com.lanrorio.anju365.mobile_public.fragments.newhouse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHouseActivity;
import com.lanrorio.anju365.mobile_public.fragments.WebViewFragment;

public class NHDetailActivity extends WebViewFragment
{
    public NHDetailActivity() { }

    public static NHDetailActivity newInstance(String url) {
        NHDetailActivity fragment = new NHDetailActivity();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must exist by now, supplied by newInstance or setUrl, or this line throws
        // NullPointerException.
        baseUrl = args.getString("url");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * baseUrl is not touched here, so the new URL only takes effect when onCreateView runs again.
     */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    protected int setLayoutType() {
        return VIEW_TYPE_NO_TITLE;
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
        // For example, domain + "/newhouse/gotoroom?x=1" yields action "/newhouse/gotoroom", which
        // checks mR2.
        String path = url.replace(getString(R.string.domain), "");
        String action = path;
        int index = action.indexOf("?");
        if (index >= 0) {
            action = path.substring(0, index);
        }
        if (action.startsWith("tel:")) {
            action = "tel:";
        }

        switch (action) {
            case "tel:":
                try {
                    // Uses the original url, not the stripped path. Errors from starting the call
                    // are only printed.
                    startActivity(new Intent(Intent.ACTION_CALL , Uri.parse(url)));
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            // The cast requires the host to be NHouseActivity.
            case "/newhouse/gotobuiding":
                ((NHouseActivity)getActivity()).mR1.setChecked(true);
                break;
            case "/newhouse/gotoroom":
                ((NHouseActivity)getActivity()).mR2.setChecked(true);
                break;
            case "/newhouse/gotodetail":
                ((NHouseActivity)getActivity()).mR3.setChecked(true);
                break;
        }

        // Every link, matched or not, returns true here without being loaded in the WebView.
        return true;
    }
}
