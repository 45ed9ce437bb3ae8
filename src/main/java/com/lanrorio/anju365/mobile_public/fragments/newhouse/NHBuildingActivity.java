/*
 * Shows a new-house page in the inherited WebView with no title bar, and turns in-page links into
 * app navigation. newInstance or setUrl stores the URL in the arguments bundle, and onCreateView
 * copies it into baseUrl before the superclass builds the view. LoadBaseUrl is then called with
 * baseUrl on every resume and every unhide. redirectUrl dials phone links, checks a tab on the
 * host NHouseActivity, or opens another new-house activity with the domain-stripped path. Page
 * script can also push share data through the "android" bridge.
 */
package com.lanrorio.anju365.mobile_public.fragments.newhouse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHAlbumActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHDynamicDetailActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHDynamicListActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHRoomAlbumActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHRoundActivity;
import com.lanrorio.anju365.mobile_public.activities.newhouse.NHouseActivity;
import com.lanrorio.anju365.mobile_public.fragments.WebViewFragment;

public class NHBuildingActivity extends WebViewFragment
{
    public NHBuildingActivity() { }

    /**
     * Puts the URL under the key "url", the same key that onCreateView reads.
     */
    public static NHBuildingActivity newInstance(String url) {
        NHBuildingActivity fragment = new NHBuildingActivity();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getArguments must be non-null here, so the fragment has to be built with newInstance or
        // given setUrl before its view is created.
        baseUrl = args.getString("url");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only replaces the arguments. baseUrl picks up the new URL at the next onCreateView, not at
     * the next onResume.
     */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void InitView() {
        // Exposes this fragment to page script as window.android, which is how setShareInfo gets
        // called.
        webView.addJavascriptInterface(NHBuildingActivity.this, "android");
    }

    @JavascriptInterface
    public void setShareInfo(String url, String title, String imageUrl, String summary){
        ShareTitle = title;
        mActivity.ShareTitle = title;
        ShareUrl = url;
        mActivity.ShareUrl = url;
        ShareImageUrl = imageUrl;
        mActivity.ShareImageUrl = imageUrl;
        ShareSummary = summary;
        mActivity.ShareSummary = summary;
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
        // Strips the domain and any query to get the action. For example, domain +
        // "/newhouse/gotoalbum?id=7" gives path "/newhouse/gotoalbum?id=7" and action
        // "/newhouse/gotoalbum". Every tel: link collapses to the single "tel:" case.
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
                    // Dials the full original url. Any exception from starting the call is printed
                    // and swallowed, and the method returns without reaching the intent code
                    // below.
                    startActivity(new Intent(Intent.ACTION_CALL , Uri.parse(url)));
                }catch(Exception e){
                    e.printStackTrace();
                }
                return true;
            case "/newhouse/gotoround":
                i = new Intent(mActivity, NHRoundActivity.class);
                break;
            // These three cases only check a tab on the host, which must be an NHouseActivity or
            // the cast throws ClassCastException. i stays null, so no activity is started.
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
            case "/newhouse/gotoalbum":
                i = new Intent(mActivity, NHAlbumActivity.class);
                break;
            case "/newhouse/gotodynamics":
                i = new Intent(mActivity, NHDynamicListActivity.class);
                break;
            case "/newhouse/gotodynamic":
                i = new Intent(mActivity, NHDynamicDetailActivity.class);
                break;
        }
        // Unmatched actions also leave i null, so this method neither starts anything for them nor
        // loads them in the WebView. A started activity receives the query-bearing path as its
        // baseUrl extra.
        if (i != null) {
            i.putExtra("baseUrl", path);
            startActivity(i);
        }

        return true;
    }
}
