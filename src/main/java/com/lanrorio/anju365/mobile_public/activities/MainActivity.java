/*
 * Hosts the four tab fragments in one frame and swaps them when the RadioGroup's check changes;
 * onCheckedChanged and hideAllFragment share the four fragment fields. It also handles image
 * uploads from web pages. onFileChooserListener stores the page's callback and opens a picker, and
 * onActivityResult answers that stored callback. Permissions are requested in onCreate through
 * PermissionUtil, and its verdict comes back through onRequestPermissionsResult to the three
 * PermissionCallBack methods.
 */
package com.lanrorio.anju365.mobile_public.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.webkit.ValueCallback;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.components.MyWebChromeClient;
import com.lanrorio.anju365.mobile_public.fragments.HomeActivity;
import com.lanrorio.anju365.mobile_public.fragments.newhouse.NHListActivity;
import com.lanrorio.anju365.mobile_public.fragments.news.NEWSListActivity;
import com.lanrorio.anju365.mobile_public.fragments.user.UserCenterActivity;
import com.lanrorio.anju365.mobile_public.utils.Constants;
import com.lanrorio.anju365.mobile_public.utils.PermissionUtil;
import com.lanrorio.anju365.mobile_public.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The launcher: four tabs (home, new houses, news, user centre) sharing one frame. Each fragment
 * is created on first selection and afterwards only hidden and shown. The extra "index" (1 to 4)
 * picks the tab, at launch and when the screen is started again.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        PermissionUtil.PermissionCallBack {
    /**
     * Request codes that tell the permission request apart from the image pick; onActivityResult
     * acts only on REQUEST_FILE.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_FILE = 2;

    public RadioButton mR1;
    public RadioButton mR2;
    public RadioButton mR3;
    public RadioButton mR4;

    public HomeActivity home;
    public NHListActivity nhouse;
    public NEWSListActivity news;
    public UserCenterActivity user;

    //转换后的上传文件
    public String TempFile = "";
    /**
     * The page's pending answer. onFileChooser sets it and onActivityResult clears it after
     * answering, so each callback is answered at most once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient.OnFileChooserListener onFileChooserListener = new MyWebChromeClient.OnFileChooserListener() {
        @Override
        public void onFileChooser(ValueCallback<Uri[]> callback) {
            filePathCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Any image type may be picked; the result returns to onActivityResult under
            // REQUEST_FILE.
            startActivityForResult(intent, REQUEST_FILE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mR1 = findViewById(R.id.ra_1);
        mR2 = findViewById(R.id.ra_2);
        mR3 = findViewById(R.id.ra_3);
        mR4 = findViewById(R.id.ra_4);
        ((RadioGroup) findViewById(R.id.ra_group)).setOnCheckedChangeListener(this);
        // At launch the default is tab 1. Checking a button fires onCheckedChanged, which builds
        // that fragment, so the listener must be set before this call.
        checkTab(getIntent().getIntExtra("index", 1));
        // Asked on each creation; the outcome arrives through onRequestPermissionsResult.
        PermissionUtil.getInstance().requestPermissions(this, REQUEST_PERMISSIONS, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls read the new extras.
        setIntent(intent);
        // After login the user centre refreshes its page data instead of reloading.
        if (user != null && intent.getBooleanExtra("update", false))
            user.getArguments().putBoolean("update", true);
        // The default here is 0, which is outside 1 to 4, so an intent without "index" keeps the
        // current tab; only at launch does it fall back to home.
        checkTab(intent.getIntExtra("index", 0));
    }

    private void checkTab(int index) {
        RadioButton[] tabs = {mR1, mR2, mR3, mR4};
        // Maps 1 to 4 onto mR1 to mR4, e.g. 3 checks tabs[2]; other values are ignored.
        if (index >= 1 && index <= tabs.length)
            tabs[index - 1].setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // All existing fragments are hidden first, and the chosen one is then added or shown in
        // the same transaction, so only that tab is visible after the commit.
        hideAllFragment(ft);
        switch (checkedId) {
            case R.id.ra_1:     //首页
                // The first selection creates and adds the fragment; later ones only show it, so
                // each tab keeps one fragment instance.
                if (home == null) {
                    home = new HomeActivity();
                    ft.add(R.id.fl, home);
                } else
                    ft.show(home);
                break;
            case R.id.ra_2:     //新房
                if (nhouse == null) {
                    nhouse = NHListActivity.newInstance(Constants.URL_NEW_HOUSE);
                    ft.add(R.id.fl, nhouse);
                } else
                    ft.show(nhouse);
                break;
            case R.id.ra_3:     //资讯
                if (news == null) {
                    news = NEWSListActivity.newInstance(Constants.URL_NEWS_LIST);
                    ft.add(R.id.fl, news);
                } else
                    ft.show(news);
                break;
            case R.id.ra_4:     //个人中心
                if (user == null) {
                    user = UserCenterActivity.newInstance(Constants.URL_USER_CENTER);
                    ft.add(R.id.fl, user);
                } else
                    ft.show(user);
                break;
        }
        ft.commit();
    }

    public void hideAllFragment(FragmentTransaction ft) {
        if (home != null)
            ft.hide(home);
        if (nhouse != null)
            ft.hide(nhouse);
        if (news != null)
            ft.hide(news);
        if (user != null)
            ft.hide(user);
    }

    /**
     * The picked image is saved as a square JPEG copy, whose path TempFile keeps, and that copy
     * goes to the page. A cancelled pick gives the page null, so its input can open again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results with no pending page callback, are ignored.
        if (requestCode != REQUEST_FILE || filePathCallback == null)
            return;
        Uri[] result = null;
        // A cancelled or empty pick skips the copy and leaves result null.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                // Each pick gets a new cache file, named from the current time in milliseconds.
                File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Utils.bmpToByteArray supplies the bytes written; a 300x400 pick comes out as
                    // a 300x300 image.
                    out.write(Utils.bmpToByteArray(bmp, true));
                }
                // Kept so the user centre page can later remove this copy through its DeleteFile
                // call.
                TempFile = file.getAbsolutePath();
                result = new Uri[]{Uri.fromFile(file)};
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The callback is answered and then cleared on each REQUEST_FILE result, which lets the
        // page open its file input again.
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().requestResult(this, permissions, grantResults, this);
    }

    //所有权限都已获取
    @Override
    public void onPermissionSuccess() {
    }

    //勾选了再也不提示，告诉用户哪些权限被拒绝
    @Override
    public void onPermissionReject(String cNames) {
        // cNames holds the refused permissions by the names PermissionUtil gives; for the camera
        // the message includes its Chinese name.
        Utils.ShowMessage(this, "以下权限已被拒绝，请在系统设置中开启：" + cNames);
    }

    //有权限被拒绝但仍可再次请求
    @Override
    public void onPermissionFail() {
        // Asks again at once, with the same request code as onCreate.
        PermissionUtil.getInstance().requestPermissions(this, REQUEST_PERMISSIONS, this);
    }
}
