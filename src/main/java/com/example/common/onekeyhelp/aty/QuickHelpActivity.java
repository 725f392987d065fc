/*
 * Hosts four pages of one-key help records, one QuickHelpItemFragment per status 1 to 4, in a
 * ViewPager with four CheckBoxes acting as tabs. Tapping a tab checks only that box and moves the
 * pager, and swiping the pager checks the matching box, so each path leaves only the box for the
 * shown page checked. Results from the commit screen with request code 1000 are passed to the
 * fragment on the current page.
 */
package com.example.common.onekeyhelp.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.example.common.R;
import com.example.common.adapter.ViewPagerAdapter;
import com.example.common.onekeyhelp.fragment.QuickHelpItemFragment;
import com.renmeza.definelibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：一键救援界面
 */
public class QuickHelpActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox tvWaitAssignment; // 待分配
    private CheckBox tvWaitDeal;       // 待处理
    private CheckBox tvDealing;        // 处理中
    private CheckBox tvDone;           // 已办理

    private ViewPager           viewPager;

    /**
     * Indexed like the pager pages and checkboxes: positions 0 to 3 hold statuses 1 to 4.
     */
    private List<Fragment>      fragListInsurance;   // 四个状态的fragment集合
    private int currentInsuranceIndex = 0;           // 区分四个fragment的标志

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_help;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initView() {
        // These views must be assigned before initData runs, because initInsurance and the page
        // listener use them.
        tvWaitAssignment = (CheckBox) findViewById(R.id.tv_wait_assignment);
        tvWaitDeal = (CheckBox) findViewById(R.id.tv_wait_deal);
        tvDealing = (CheckBox) findViewById(R.id.tv_dealing);
        tvDone = (CheckBox) findViewById(R.id.tv_done);
        viewPager = (ViewPager) findViewById(R.id.viewpager_quick_help);

        tvWaitAssignment.setOnClickListener(this);
        tvWaitDeal.setOnClickListener(this);
        tvDealing.setOnClickListener(this);
        tvDone.setOnClickListener(this);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        initInsurance();
    }

    /**
     * 初始化四个状态的fragment
     */
    private void initInsurance() {
        // Fragment index i shows status i+1, matching the adapter's status codes: page 0 is
        // waiting for assignment and page 3 is done.
        QuickHelpItemFragment waitAssignmentFragment = new QuickHelpItemFragment(1);
        QuickHelpItemFragment waitDealFragment = new QuickHelpItemFragment(2);
        QuickHelpItemFragment dealingFragment = new QuickHelpItemFragment(3);
        QuickHelpItemFragment doneFragment = new QuickHelpItemFragment(4);

        fragListInsurance = new ArrayList<>();
        fragListInsurance.add(waitAssignmentFragment);
        fragListInsurance.add(waitDealFragment);
        fragListInsurance.add(dealingFragment);
        fragListInsurance.add(doneFragment);

        ViewPagerAdapter pagerAdapterInsurance = new ViewPagerAdapter(getSupportFragmentManager(), fragListInsurance);

        ViewPager.OnPageChangeListener pagerListenerInsurance = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls that change the page, keeping the
                // checkboxes in step with the visible page.
                currentInsuranceIndex = position;
                switch (position) {
                case 0:
                    tvWaitAssignment.setChecked(true);
                    tvWaitDeal.setChecked(false);
                    tvDealing.setChecked(false);
                    tvDone.setChecked(false);
                    break;

                case 1:
                    tvWaitAssignment.setChecked(false);
                    tvWaitDeal.setChecked(true);
                    tvDealing.setChecked(false);
                    tvDone.setChecked(false);
                    break;

                case 2:
                    tvWaitAssignment.setChecked(false);
                    tvWaitDeal.setChecked(false);
                    tvDealing.setChecked(true);
                    tvDone.setChecked(false);
                    break;

                case 3:
                    tvWaitAssignment.setChecked(false);
                    tvWaitDeal.setChecked(false);
                    tvDealing.setChecked(false);
                    tvDone.setChecked(true);
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        // A limit of 4 covers the other three pages from any position, so no page's fragment view
        // is torn down while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapterInsurance);
        viewPager.addOnPageChangeListener(pagerListenerInsurance);
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wait_assignment) {
            waitAssignmentSelected();
        } else if (id == R.id.tv_wait_deal) {
            waitDealSelected();
        } else if (id == R.id.tv_dealing) {
            dealingSelected();
        } else if (id == R.id.tv_done) {
            doneSelected();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the commit screen launched with code 1000 and RESULT_OK are handled. A
        // missing position extra comes through as -1, and the update goes to whichever fragment is
        // on the current page.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            ((QuickHelpItemFragment) fragListInsurance.get(viewPager.getCurrentItem()))
                    .refreshHelpInfo(data.getIntExtra("position", -1));
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so tapping the already-checked tab
     * would uncheck it; setting all four boxes explicitly restores a single checked box.
     */
    private void waitAssignmentSelected() {
        tvWaitAssignment.setChecked(true);
        tvWaitDeal.setChecked(false);
        tvDealing.setChecked(false);
        tvDone.setChecked(false);

        // When the page actually changes, setCurrentItem also fires onPageSelected, which sets the
        // same checkbox states again.
        currentInsuranceIndex = 0;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    /**
     * Same pattern as waitAssignmentSelected, for page 1 (status 2).
     */
    private void waitDealSelected() {
        tvWaitAssignment.setChecked(false);
        tvWaitDeal.setChecked(true);
        tvDealing.setChecked(false);
        tvDone.setChecked(false);

        currentInsuranceIndex = 1;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    /**
     * Same pattern, for page 2 (status 3).
     */
    private void dealingSelected() {
        tvWaitAssignment.setChecked(false);
        tvWaitDeal.setChecked(false);
        tvDealing.setChecked(true);
        tvDone.setChecked(false);

        currentInsuranceIndex = 2;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    /**
     * Same pattern, for page 3 (status 4, done).
     */
    private void doneSelected() {
        tvWaitAssignment.setChecked(false);
        tvWaitDeal.setChecked(false);
        tvDealing.setChecked(false);
        tvDone.setChecked(true);

        currentInsuranceIndex = 3;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }
}
