/*
 * A WebView screen that shows the news list page and opens news-detail links in a separate
 * activity. newInstance stores the page URL in the fragment arguments, and onCreateView copies it
 * into baseUrl before the base view is built. onResume, and onHiddenChanged when the fragment is
 * shown again, reload baseUrl each time it becomes visible. redirectUrl strips the domain and
 * query string to find the path, and any link that is not a detail path stays in this WebView.
 */
package com.lanrorio.anju365.mobile_public.fragments.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.news.NEWSDetailActivity;
import com.lanrorio.anju365.mobile_public.fragments.WebViewFragment;
import com.lanrorio.anju365.mobile_public.utils.Constants;

public class NEWSListActivity extends WebViewFragment
{
    public NEWSListActivity()
    {
    }

    /**
     * Keeping the URL in the argument bundle lets the framework restore it when the fragment is
     * recreated.
     */
    public static NEWSListActivity newInstance(String url)
    {
        NEWSListActivity fragment = new NEWSListActivity();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance or setUrl first.
        baseUrl = getArguments().getString("url");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setUrl(String url)
    {
        Bundle args = new Bundle();
        args.putString("url", url);
        this.setArguments(args);
        baseUrl = url;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
            LoadBaseUrl(baseUrl);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView webView, String url)
    {
        String rawUrl = url;
        // Example: "<domain>/informationArticle/gotodetail?id=5" becomes
        // "/informationArticle/gotodetail?id=5", and the path matched below is
        // "/informationArticle/gotodetail".
        url = url.replace(getString(R.string.domain), "");
        int index = url.indexOf("?");
        String path = url;

        if (index >= 0)
        {
            path = url.substring(0, index);
        }

        Intent intent = null;
        int iPath = -1;

        switch (path)
        {
            case Constants.URL_NEWS_DETAIL:
                iPath = 0;
                break;
        }

        switch (iPath)
        {
            case 0:
                intent = new Intent(getContext(), NEWSDetailActivity.class);
                break;
        }

        if (intent != null)
        {
            // The detail screen gets the domain-stripped URL with its query string, not rawUrl.
            intent.putExtra("baseUrl", url);
            startActivity(intent);
        } else
            webView.loadUrl(rawUrl);
        return true;
    }

    @Override
    public void btnBackClick()
    {
        ((MainActivity) mActivity).mR1.setChecked(true);
    }
}
