/*
 * A base for fragments whose view is a RelativeLayout from layout_base, holding an optional title
 * bar and the subclass's content layout below it. onCreateView builds this from the two abstract
 * hooks and looks up the title-bar buttons. onViewCreated then attaches click handlers to the
 * buttons it found, so subclasses that override it must call super. onAttach keeps the host
 * activity, which the menu button and the share popup use.
 */
package com.lanrorio.anju365.mobile_public.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.BaseActivity;
import com.lanrorio.anju365.mobile_public.components.PopupShare;

public abstract class BaseFragment extends Fragment {
    public static final int VIEW_TYPE_TITLE_BAR = 0;
    public static final int VIEW_TYPE_SEARCH_BAR = 1;
    public static final int VIEW_TYPE_NO_TITLE = -1;
    /**
     * Set from setLayoutType() on each onCreateView. Only VIEW_TYPE_TITLE_BAR adds a bar; any
     * other value leaves the content alone in the base layout.
     */
    private int viewType = VIEW_TYPE_TITLE_BAR;

    /**
     * 内容区页
     */
    protected View mRootView;
    protected abstract int setLayoutResouceId();//设置布局ID
    protected abstract int setLayoutType();//设置布局样式

    protected BaseActivity mActivity;
    /**
     * These are reset to empty strings on every onCreateView, so subclasses must fill them after
     * the view is built for a share to carry content.
     */
    protected String ShareUrl;
    protected String ShareTitle;
    protected String ShareImageUrl;
    protected String ShareSummary;

    /**
     * Stored only when this fragment has its own title bar.
     */
    public String Title;
    public TextView tvTitle;
    public ImageButton btnBack;
    public ImageButton btnShare;
    public ImageButton btnMenu;
    public RelativeLayout rlTitleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rlLayout = (RelativeLayout) inflater.inflate(R.layout.layout_base, container, false);
        viewType = setLayoutType();
        if(viewType == VIEW_TYPE_TITLE_BAR){
            // The title bar is inflated before the content so the content can be positioned below
            // it.
            rlTitleBar = (RelativeLayout) inflater.inflate(R.layout.layout_titlebar, container, false);
            findViews(rlTitleBar);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlLayout.addView(rlTitleBar);
        }
        // The subclass's content layout fills the rest of the base layout.
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        RelativeLayout.LayoutParams RParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        if(rlTitleBar != null) {
            // This relies on the inflated title bar carrying the id rl_title_bar; without it the
            // content would sit at the top under the bar.
            RParams.addRule(RelativeLayout.BELOW, R.id.rl_title_bar);
        }
        rlLayout.addView(mRootView, RParams);
        ShareUrl = "";
        ShareTitle = "";
        ShareImageUrl = "";
        ShareSummary = "";
        return rlLayout;
    }

    private void findViews(View rootView){
        // Any id missing from the title-bar layout leaves that field null, and onViewCreated then
        // skips wiring that button.
        tvTitle=rootView.findViewById(R.id.text_title);
        btnBack = rootView.findViewById(R.id.btn_back);
        btnShare=rootView.findViewById(R.id.btn_share);
        btnMenu=rootView.findViewById(R.id.btn_menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(btnBack != null){
            btnBack.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    btnBackClick();
                }
            });
        }
        if(btnShare != null){
            btnShare.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    btnShareClick();
                }
            });
        }
        if(btnMenu != null){
            btnMenu.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Uses mActivity, which onAttach sets before any view exists.
                    mActivity.PopupMenu(btnMenu);
                }
            });
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a BaseActivity, or this cast throws.
        this.mActivity = (BaseActivity) getActivity();
    }

    /**
     * Does nothing by default; subclasses override it to react to the back button.
     */
    public void btnBackClick(){

    }

    public void btnShareClick(){
        // Passes whatever share fields are current, which are empty strings unless a subclass set
        // them.
        PopupShare ps = new PopupShare(mActivity, ShareTitle, ShareUrl, ShareImageUrl, ShareSummary);
        ps.show();
    }

    /**
     * Prefers this fragment's own title bar and, without one, falls back to the host activity's
     * title view when it has one.
     */
    public void setTitle(String title){
        if(tvTitle != null) {
            tvTitle.setText(title);
            Title = title;
        }
        else if(this.mActivity != null){
            if(this.mActivity.tvTitle != null){
                this.mActivity.tvTitle.setText(title);
            }
        }
    }

    private int getStatusBarHeight() {
        try
        {
            Resources res = mActivity.getApplication().getResources();
            int statusBarHeight = 0;
            // Looks up the system status-bar dimension by name; a lookup id of 0 or any exception
            // yields 0.
            int resId = res.getIdentifier("status_bar_height", "dimen", "Android");
            if (resId != 0){
                statusBarHeight = res.getDimensionPixelSize(resId);
            }
            return statusBarHeight;
        }
        catch (Exception e)
        {
            return 0;
        }
    }
}
