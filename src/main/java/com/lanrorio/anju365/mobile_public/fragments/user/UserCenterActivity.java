/*
 * A WebView screen for the user-center page that exposes this object to page scripts as "android".
 * Through it, scripts can read and save the stored login JSON and delete MainActivity's temporary
 * file. redirectUrl sends the login paths to native login activities, tel: links to the dialer,
 * the home path to the mR1 tab and the user-center path to a reload. Other URLs go to
 * mActivity.openOutside or load in place. On resume the page either runs its refreshData() script
 * once, when the arguments carry "update", or reloads baseUrl.
 */
package com.lanrorio.anju365.mobile_public.fragments.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.MainActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginPwdActivity;
import com.lanrorio.anju365.mobile_public.activities.user.LoginSmsActivity;
import com.lanrorio.anju365.mobile_public.fragments.WebViewFragment;
import com.lanrorio.anju365.mobile_public.utils.Constants;
import com.lanrorio.anju365.mobile_public.utils.Utils;

import java.io.File;

public class UserCenterActivity extends WebViewFragment
{
    public UserCenterActivity()
    {

    }

    public static UserCenterActivity newInstance(String url)
    {
        UserCenterActivity fragment = new UserCenterActivity();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        baseUrl = getArguments().getString("url");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void InitView()
    {
        //增加js方法接口
        webView.addJavascriptInterface(this, "android");
        webView.setFileChooseListener(((MainActivity) mActivity).onFileChooserListener);
        Log.d("UserCenterActivity", "InitView");
    }

    /**
     * This only replaces the arguments. baseUrl changes when onCreateView next reads them.
     */
    public void setUrl(String url)
    {
        Bundle args = new Bundle();
        args.putString("url", url);
        this.setArguments(args);
    }

    @JavascriptInterface
    public String getUserInfo()
    {
        // This reads the same "anju_login" entry that saveUserInfo writes, so a page can store the
        // login JSON and read it back later.
        return Utils.getLoginInfo(getContext(), "anju_login");
    }

    @JavascriptInterface
    public void saveUserInfo(String json)
    {
        Utils.setLoginInfo(getContext(), "anju_login", json);
    }

    @JavascriptInterface
    public void DeleteFile()
    {
        //删除转换后文件
        String filePath = ((MainActivity) mActivity).TempFile;
        // TempFile must be non-null. An empty string means there is no converted file to remove.
        if (filePath.equals(""))
            return;
        File file = new File(filePath);
        if (file.exists() && file.isFile())
        {
            //删除文件
            file.delete();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            LoadBaseUrl(baseUrl);
            Log.d("UserCenterActivity", "onHiddenChanged");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // getArguments() must be non-null. The "update" flag is removed after one use, so the next
        // resume reloads baseUrl instead.
        Bundle arg = getArguments();
        if (arg.getBoolean("update", false))
        {
            arg.remove("update");
            setArguments(arg);
            // This calls the page's own refreshData function, keeping the current page rather than
            // reloading it.
            webView.loadUrl("javascript:refreshData()");
        } else
            LoadBaseUrl(baseUrl);
    }

    @Override
    public boolean redirectUrl(WebView view, String url)
    {
        String shortUrl = url.replace(getString(R.string.domain), "");
        int index = shortUrl.indexOf("?");
        String path = shortUrl;
        if (index >= 0)
        {
            path = shortUrl.substring(0, index);
        }
        // "tel:" URLs have no domain and contain no path. Any URL starting with it, such as
        // "tel:123", is folded to "tel:" so it hits the URL_CALL case.
        if (path.startsWith(Constants.URL_CALL))
        {
            path = Constants.URL_CALL;
        }
        Intent intent = null;
        int iPath = -1;
        switch (path)
        {
            case Constants.URL_LOGIN_SMS:
                iPath = 1;
                break;
            case Constants.URL_LOGIN_PWD:
                iPath = 2;
                break;
            case Constants.URL_HOME:
                iPath = 3;
                break;
            case Constants.URL_USER_CENTER:
                iPath = 4;
                break;
            case Constants.URL_CALL:
                iPath = 0;
                break;
        }
        switch (iPath)
        {
            case 0:
                try
                {
                    // ACTION_DIAL gets the full tel URL and opens the dialer without placing the
                    // call. A failure to start it is only printed, and the method still returns
                    // true.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                return true;
            case 1:
                intent = new Intent(getContext(), LoginSmsActivity.class);
                break;
            case 2:
                intent = new Intent(getContext(), LoginPwdActivity.class);
                break;
            // After switching to the mR1 tab, intent stays null, so the URL still goes through
            // openOutside or loadUrl below.
            case 3:
                ((MainActivity) getActivity()).mR1.setChecked(true);
                break;
            case 4:
                webView.reload();
                return true;
        }
        if (intent != null)
        {
            // The login screens receive the domain-stripped URL with its query string.
            intent.putExtra("baseUrl", shortUrl);
            startActivity(intent);
        } else if (!mActivity.openOutside(url))
            view.loadUrl(url);
        return true;
    }

    @Override
    public void btnBackClick()
    {
        ((MainActivity) mActivity).mR1.setChecked(true);
    }

}
