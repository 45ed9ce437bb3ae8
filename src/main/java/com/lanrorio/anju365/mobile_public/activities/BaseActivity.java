/*
 * Gives screens a shared title bar and navigation menu. setViewContent puts a title bar above the
 * screen's own layout and calls setContentView. That triggers onContentChanged, which finds the
 * bar and sends its back, share and menu taps to onClick. The share tap reads the four Share
 * fields at the moment of the tap. The menu tap builds a popup whose items start MainActivity with
 * an "index" extra, or the notice list. openOutside is the domain check that decides whether a
 * link leaves the app.
 */
package com.lanrorio.anju365.mobile_public.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.notice.NOTICEListActivity;
import com.lanrorio.anju365.mobile_public.components.PopupShare;

/**
 * Base for every screen. A layout that carries layout_titlebar gets its back, share and menu
 * buttons wired here; the title set with setTitle shows in that bar.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Stays null until a layout containing the title bar is set, so onTitleChanged must check it.
     */
    public TextView tvTitle;
    public RelativeLayout rlTitleBar;

    /**
     * Empty by default; since the share popup is built per tap, a subclass may update these at any
     * time before the tap.
     */
    public String ShareUrl = "";
    public String ShareTitle = "";
    public String ShareImageUrl = "";
    public String ShareSummary = "";

    /**
     * Shows the layout below a title bar, inside layout_base.
     */
    public void setViewContent(int layoutId) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so layout_base's root layout_* attributes are ignored;
        // setContentView gives the root full-screen params instead.
        RelativeLayout rlLayout = (RelativeLayout) inflater.inflate(R.layout.layout_base, null);
        // Attached at once, before the content, so the BELOW rule added later can find
        // rl_title_bar as a sibling.
        inflater.inflate(R.layout.layout_titlebar, rlLayout, true);
        View content = inflater.inflate(layoutId, rlLayout, false);
        RelativeLayout.LayoutParams RParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Without this rule RelativeLayout places both children at the top and the content covers
        // the bar.
        RParams.addRule(RelativeLayout.BELOW, R.id.rl_title_bar);
        rlLayout.addView(content, RParams);
        // This call fires onContentChanged, which wires the bar's buttons.
        setContentView(rlLayout);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Also runs for layouts without the bar; the early return keeps those screens from failing
        // on the button lookups. A layout that has rl_title_bar must also hold btn_back, btn_share
        // and btn_menu.
        rlTitleBar = findViewById(R.id.rl_title_bar);
        if (rlTitleBar == null)
            return;
        tvTitle = findViewById(R.id.text_title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                btnBackClick();
                break;
            case R.id.btn_share:
                new PopupShare(this, ShareTitle, ShareUrl, ShareImageUrl, ShareSummary).show();
                break;
            case R.id.btn_menu:
                PopupMenu(v);
                break;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    /**
     * Subclasses may override this; by default the back button closes the screen.
     */
    public void btnBackClick() {
        finish();
    }

    /**
     * A link outside the domain (neither the domain nor the domain followed by "/" or "?") opens in
     * another app, away from the pages' "android" bridge; returns whether the link was outside.
     */
    public boolean openOutside(String url) {
        String domain = getString(R.string.domain);
        // With domain D, the links D, D + "/a" and D + "?q=1" stay in the app, but D + ".other/a"
        // goes out. It starts with D, yet neither "/" nor "?" follows.
        if (url.equals(domain) || url.startsWith(domain + "/") || url.startsWith(domain + "?"))
            return false;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the error is only logged, and true is still returned.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shared with PopupButtonClickListener; each PopupMenu call replaces it with a new window.
     */
    private PopupWindow mPopupWindow;

    /**
     * The navigation menu of every title bar, an activity's or a fragment's.
     */
    public void PopupMenu(View v) {
        LayoutInflater inflater=(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_popup_menu, null, false);
        mPopupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Below N the popup drops from the button, shifted 20px left and raised half the button's
        // height: a 96px button gives a 48px rise. From N on it sits 20px from the window's right
        // edge and one button height (96px) below its top.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopupWindow.showAsDropDown(v,
                    -20,
                    -v.getHeight() / 2);
        }else{
            mPopupWindow.showAtLocation(v, Gravity.RIGHT|Gravity.TOP, 20, v.getHeight());
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A touch that reaches the popup's root without being taken by an item dismisses it.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return false;
            }
        });
        PopupButtonClickListener listener = new PopupButtonClickListener();
        LinearLayout home = layout.findViewById(R.id.btn_home);
        LinearLayout nhouse = layout.findViewById(R.id.btn_newhouse);
        LinearLayout news = layout.findViewById(R.id.btn_news);
        LinearLayout notice = layout.findViewById(R.id.btn_notice);
        LinearLayout user = layout.findViewById(R.id.btn_user);
        home.setOnClickListener(listener);
        nhouse.setOnClickListener(listener);
        news.setOnClickListener(listener);
        notice.setOnClickListener(listener);
        user.setOnClickListener(listener);
    }

    private class PopupButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(!(v instanceof LinearLayout))
                return;
            int id = v.getId();
            try {
                Intent intent = null;
                // Items open MainActivity with "index" 1 to 4, or the notice list with a relative
                // path as "baseUrl". Any other id leaves intent null, so nothing starts.
                switch (id) {
                    case R.id.btn_home:
                        intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.putExtra("index", 1);
                        break;
                    case R.id.btn_newhouse:
                        intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.putExtra("index", 2);
                        break;
                    case R.id.btn_news:
                        intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.putExtra("index", 3);
                        break;
                    case R.id.btn_notice:
                        intent = new Intent(BaseActivity.this, NOTICEListActivity.class);
                        intent.putExtra("baseUrl", "/announcement/gotolist");
                        break;
                    case R.id.btn_user:
                        intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.putExtra("index", 4);
                        break;
                }
                // The popup is closed and forgotten before the new screen starts, so it does not
                // stay over the old one.
                if (mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                if (intent!=null) {
                    startActivity(intent);
                }
            }catch (Exception e){}
        }
    }
}
