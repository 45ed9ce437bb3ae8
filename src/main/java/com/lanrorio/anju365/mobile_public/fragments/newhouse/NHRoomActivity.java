/*
 * Shows a new-house room page in the inherited WebView with no title bar. The URL comes from the
 * arguments bundle set by newInstance or setUrl and is read into baseUrl in onCreateView;
 * LoadBaseUrl is then called with it on resume and whenever the fragment is unhidden. redirectUrl
 * dials phone links, checks a tab on the host NHouseActivity, or opens NHRoomAlbumActivity with
 * the domain-stripped path. Any link that starts no activity, tab links included, is then loaded
 * in the WebView.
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
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHRoomAlbumActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHouseActivity;
import com.lanrorio.anju365.mobile_public.fragments.WebViewFragment;

public class NHRoomActivity extends WebViewFragment
{
    public NHRoomActivity() { }

    public static NHRoomActivity newInstance(String url) {
        NHRoomActivity fragment = new NHRoomActivity();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Throws NullPointerException if no arguments were set, so build the fragment with
        // newInstance or call setUrl first.
        baseUrl = args.getString("url");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * baseUrl keeps its old value until onCreateView runs again.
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
        // For example, domain + "/newhouse/gotoroomalbum?id=9" gives action
        // "/newhouse/gotoroomalbum", and NHRoomAlbumActivity receives
        // "/newhouse/gotoroomalbum?id=9" as baseUrl.
        String path = url.replace(getString(R.string.domain), "");
        String action = path;
        int index = action.indexOf("?");
        if (index >= 0) {
            action = path.substring(0, index);
        }
        if (action.startsWith("tel:")) {
            action = "tel:";
        }

        Intent i = null;
        switch (action) {
            case "tel:":
                try {
                    // Calls the full url, and any failure is printed. Returning here keeps tel:
                    // links away from loadUrl below.
                    startActivity(new Intent(Intent.ACTION_CALL , Uri.parse(url)));
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            // Host must be NHouseActivity; i stays null here, so the link is also loaded below.
            case "/newhouse/gotobuiding":
                ((NHouseActivity)getActivity()).mR1.setChecked(true);
                break;
            case "/newhouse/gotoroom":
                ((NHouseActivity)getActivity()).mR2.setChecked(true);
                break;
            case "/newhouse/gotodetail":
                ((NHouseActivity)getActivity()).mR3.setChecked(true);
                break;
            case "/newhouse/gotoroomalbum":
                i = new Intent(mActivity, NHRoomAlbumActivity.class);
                break;
        }
        if (i != null) {
            i.putExtra("baseUrl", path);
            startActivity(i);
        }
        else {
            // Loads the original, domain-bearing url rather than the stripped path.
            view.loadUrl(url);
        }

        return true;
    }
}
