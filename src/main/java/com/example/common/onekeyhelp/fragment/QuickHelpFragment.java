/*
 * Hosts four help-record lists by status, one QuickHelpItemFragment per ViewPager page, switched
 * by four CheckBox tabs or by swiping. currentInsuranceIndex is the state both paths share: a tab
 * click checks its box and moves the pager, and a swipe reaches onPageSelected, which records the
 * position and checks the matching box. The index is saved in onSaveInstanceState, read back in
 * initDataWithSavedData, and used by initInsurance as the opening page, which needs the views
 * initView looked up.
 */
package com.example.common.onekeyhelp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.example.common.R;
import com.example.common.adapter.ViewPagerAdapter;
import com.renmeza.definelibrary.base.BaseNativeFragment;

import java.util.ArrayList;
import java.util.List;

public class QuickHelpFragment extends BaseNativeFragment implements View.OnClickListener {
    private LinearLayout insuranceLl;//顶部头部
    private FrameLayout flType;//承载顶部头部下面布局add

    private RadioGroup insuranceTypeRg;//顶部头部
    private CheckBox tvWaitAssignment, tvWaitDeal, tvDealing, tvDone;//顶部按钮
    private ViewPager viewPager;//下面Fragment的承载控件

    private ViewPagerAdapter pagerAdapterInsurance;
    private ViewPager.OnPageChangeListener pagerListenerInsurance;
    /**
     * Position of the selected page, 0 to 3; it starts at 0, the first tab, unless saved state
     * overrides it.
     */
    private int currentInsuranceIndex = 0;

    /**
     * Only looks up views and registers this fragment for tab clicks; the pager gets its adapter
     * later in initInsurance.
     */
    @Override
    public void initView() {
        insuranceLl = (LinearLayout) findViewById(R.id.insuranceLl);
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
    public void initData() {
        initInsurance();
    }

    private void initInsurance() {
        // Each page's constructor argument is its status code, one above its pager position, so
        // position 2 holds code 3.
        QuickHelpItemFragment waitAssignmentFragment = new QuickHelpItemFragment(1);       //待分派
        QuickHelpItemFragment waitDealFragment = new QuickHelpItemFragment(2);     //待处理
        QuickHelpItemFragment dealingFragment = new QuickHelpItemFragment(3);        //处理中
        QuickHelpItemFragment doneFragment = new QuickHelpItemFragment(4);         //已完成


        // The add order fixes each page's position, which the switch in onPageSelected and the
        // four select methods rely on.
        List<Fragment> fragListInsurance = new ArrayList<>();
        fragListInsurance.add(waitAssignmentFragment);
        fragListInsurance.add(waitDealFragment);
        fragListInsurance.add(dealingFragment);
        fragListInsurance.add(doneFragment);
        pagerAdapterInsurance = new ViewPagerAdapter(getChildFragmentManager(), fragListInsurance);

        pagerListenerInsurance = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recording here as well as in the click handlers means a swipe, too, is saved by
                // onSaveInstanceState.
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

        // A limit of 4 covers the 3 neighbours of any page, so no page is destroyed and recreated
        // while moving between tabs.
        viewPager.setOffscreenPageLimit(fragListInsurance.size());
        viewPager.setAdapter(pagerAdapterInsurance);
        viewPager.addOnPageChangeListener(pagerListenerInsurance);
        // Runs after setAdapter because the pager has no pages to select before that; a restored
        // index, say 2, opens on the third list.
        viewPager.setCurrentItem(currentInsuranceIndex);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in initDataWithSavedData.
        outState.putInt("currentPositionInsurance", currentInsuranceIndex);
    }

    @Override
    protected void initDataWithSavedData(Bundle bundle) {
        // getInt gives 0 when the key is missing, so absent state falls back to the first tab.
        currentInsuranceIndex = bundle.getInt("currentPositionInsurance");
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_quick_help;
    }




    @Override
    public void onClick(View view) {
        // Ids other than the four tabs fall through every branch and do nothing.
        int id = view.getId();
        if (id == R.id.tv_wait_assignment) {                 //待分派
            waitAssignmentSelected();
        } else if (id == R.id.tv_wait_deal) {               //待处理
            waitDealSelected();
        } else if (id == R.id.tv_dealing) {                 //处理中
            dealingSelected();
        } else if (id == R.id.tv_done) {                    //已完成
            doneSelected();
        }
    }


    /**
     * A CheckBox toggles itself before its click listener runs, so tapping the already checked tab
     * would uncheck it; setting true again keeps exactly one tab checked.
     */
    private void waitAssignmentSelected() {
        tvWaitAssignment.setChecked(true);
        tvWaitDeal.setChecked(false);
        tvDealing.setChecked(false);
        tvDone.setChecked(false);


        currentInsuranceIndex = 0;
        // When this changes the page, the pager's listener repeats the same checks and index,
        // which leaves the state unchanged.
        viewPager.setCurrentItem(currentInsuranceIndex);
    }



    private void waitDealSelected() {
        tvWaitAssignment.setChecked(false);
        tvWaitDeal.setChecked(true);
        tvDealing.setChecked(false);
        tvDone.setChecked(false);

        currentInsuranceIndex = 1;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }


    private void dealingSelected() {
        tvWaitAssignment.setChecked(false);
        tvWaitDeal.setChecked(false);
        tvDealing.setChecked(true);
        tvDone.setChecked(false);

        currentInsuranceIndex = 2;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }


    private void doneSelected() {
        tvWaitAssignment.setChecked(false);
        tvWaitDeal.setChecked(false);
        tvDealing.setChecked(false);
        tvDone.setChecked(true);

        currentInsuranceIndex = 3;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

}
