/*
 * Tabbed house screen in which three radio buttons swap fragments in one container: building list,
 * room types and details. Each fragment is created the first time its tab is selected, from the
 * "baseUrl" extra. The room and detail URLs come from rewriting the gotobuiding path, and later
 * selections only hide and show fragments. Back, from the hardware key or the title button,
 * returns to the first tab before closing the screen.
 */
package com.lanrorio.anju365.mobile_public.activities.newhouse;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrorio.anju365.mobile_public.R;
import com.lanrorio.anju365.mobile_public.activities.BaseActivity;
import com.lanrorio.anju365.mobile_public.fragments.newhouse.NHBuildingActivity;
import com.lanrorio.anju365.mobile_public.fragments.newhouse.NHDetailActivity;
import com.lanrorio.anju365.mobile_public.fragments.newhouse.NHRoomActivity;

public class NHouseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private FrameLayout mFragment;
    private RadioGroup mGroup;

    public RadioButton mR1;
    public RadioButton mR2;
    public RadioButton mR3;

    public NHBuildingActivity building;
    public NHRoomActivity room;
    public NHDetailActivity detail;

    /**
     * Replaced in onCreate by the extra; without the gotobuiding pattern the replace calls leave
     * it as is and every tab gets the same URL.
     */
    private String baseUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nhouse);

        baseUrl = getIntent().getStringExtra("baseUrl");
        initView();
    }

    private void initView() {
        mFragment = findViewById(R.id.fl);
        mGroup = findViewById(R.id.ra_group);
        mR1 = findViewById(R.id.ra_1);
        mR2 = findViewById(R.id.ra_2);
        mR3 = findViewById(R.id.ra_3);
        // Attached before checking the first tab, so that check fires onCheckedChanged and adds
        // the building fragment at startup.
        mGroup.setOnCheckedChangeListener(this);
        mR1.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction ft = fm.beginTransaction();
        //先隐藏所有fragment
        hideAllFragment(ft);
        switch (checkedId) {
            case R.id.ra_1:     //楼栋列表
                if (building == null) {
                    // Created once and kept in its field; after that it is only hidden and shown,
                    // so its page survives tab switches.
                    building = NHBuildingActivity.newInstance(baseUrl);
                    ft.add(R.id.fl, building);
                } else
                    ft.show(building);
                break;
            case R.id.ra_2:     //户型列表
                if (room == null) {
                    // For example "/newhouse/gotobuiding?id=7" becomes
                    // "/newhouse/gotoroom?properties_id=7".
                    room = NHRoomActivity.newInstance(baseUrl.replace("/newhouse/gotobuiding?id=", "/newhouse/gotoroom?properties_id="));
                    ft.add(R.id.fl, room);
                } else
                    ft.show(room);
                break;
            case R.id.ra_3:     //详细列表
                if (detail == null) {
                    // For example "/newhouse/gotobuiding?id=7" becomes
                    // "/newhouse/gotodetail?id=7".
                    detail = NHDetailActivity.newInstance(baseUrl.replace("/newhouse/gotobuiding", "/newhouse/gotodetail"));
                    ft.add(R.id.fl, detail);
                } else
                    ft.show(detail);
                break;
        }
        ft.commit();
    }

    /**
     * Hides only the fragments that exist; a null field means that tab was never opened.
     */
    public void hideAllFragment(FragmentTransaction ft) {
        if (building != null)
            ft.hide(building);
        if (room != null)
            ft.hide(room);
        if (detail != null)
            ft.hide(detail);
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a secondary tab, back returns to the building tab; on the building tab it closes the
        // screen, and either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mR1.isChecked()) {
                mR1.setChecked(true);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void btnBackClick() {
        if (!mR1.isChecked()) {
            mR1.setChecked(true);
        } else {
            finish();
        }
    }
}
