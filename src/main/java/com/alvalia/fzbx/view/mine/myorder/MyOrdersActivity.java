/*
 * Shows the user's orders on one ViewPager that switches between two sets of fragments: four
 * OrderFragment lists for insurance orders and three other-insurance lists, picked by the
 * rgInsuranceType tabs. Each set has its own row of radio buttons, its own adapter, page listener
 * and remembered page index. Buttons and pages drive each other: checking a button moves the
 * pager, and selecting a page checks the matching button. The search box opens a search screen for
 * the active set, and for other insurance it also passes the current page's status type. initView
 * must find the views before initData builds the adapters and listeners that use them.
 */
package com.alvalia.fzbx.view.mine.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbedex.otherinsurancelibrary.FzModelCustomerOtherInsuranceItemFragment;
import com.calbedex.otherinsurancelibrary.views.SearchOtherInsuranceActivity;
import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;
import com.example.common.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MySearchView.SearchListener {
    RadioGroup radioGroupVehicle;
    private RadioGroup radiogroupOther;
    private RadioButton rbInsurance, rbOtherInsurance, rbAll, rbHbing, rbWaitPay, rbDone, rbWaitOrderOther, rbPaidOther, rbInvalidationOther;
    private ViewPagerAdapter pagerAdapterInsurance, pagerAdapterOther;
    private ViewPager.OnPageChangeListener pagerListenerInsurance, pagerListenerOther;
    private ViewPager viewPager;
    /**
     * The remembered page of each set, so switching tabs returns to the page that was left. Both
     * are 0 unless set; currentInsuranceIndex can also come from the "index" extra.
     */
    private int currentInsuranceIndex, currentOtherIndex = 0;
    private MySearchView searchView;
    private RadioGroup rgInsuranceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_orders;
    }

    @Override
    protected void initIntentData() {
        // A missing "index" extra opens the insurance set on its first page. Values 0 to 3 match
        // the four pages built in initInsurance.
        currentInsuranceIndex = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
    }

    @Override
    protected void initData() {
        // Insurance is built first because initInsurance ends by attaching its adapter.
        // initOtherInsurance only prepares an adapter and a listener, and otherInsuranceSelected
        // attaches them later.
        initInsurance();
        initOtherInsurance();
    }

    private void initOtherInsurance() {
        FzModelCustomerOtherInsuranceItemFragment hasPayFragment = new FzModelCustomerOtherInsuranceItemFragment();
        Bundle hasPayBundle = new Bundle();
        // TYPE is the status code each list is built with. doSearch sends the same codes by page:
        // page 0 sends 6, page 1 sends 7 and page 2 sends 4.
        hasPayBundle.putInt("TYPE", 7);
        hasPayFragment.setArguments(hasPayBundle);

        FzModelCustomerOtherInsuranceItemFragment waitPayFragment = new FzModelCustomerOtherInsuranceItemFragment();
        Bundle waitBundle = new Bundle();
        waitBundle.putInt("TYPE", 6);
        waitPayFragment.setArguments(waitBundle);

        FzModelCustomerOtherInsuranceItemFragment hasFailureFragment = new FzModelCustomerOtherInsuranceItemFragment();
        Bundle hasFailureBundle = new Bundle();
        hasFailureBundle.putInt("TYPE", 4);
        hasFailureFragment.setArguments(hasFailureBundle);

        // The order of adding fixes the page positions. They must match the three buttons, the
        // cases in onPageSelected and the codes in doSearch.
        List<Fragment> fragList = new ArrayList<>();
        fragList.add(waitPayFragment);
        fragList.add(hasPayFragment);
        fragList.add(hasFailureFragment);
        pagerAdapterOther = new ViewPagerAdapter(getSupportFragmentManager(), fragList);
        pagerListenerOther = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab switch adds a page listener and none is removed, so both listeners can
                // be attached at once. This check lets only the listener of the checked tab act.
                if (rgInsuranceType.getCheckedRadioButtonId() == R.id.rb_otherInsurance) {//如果是其他保险tag
                    currentOtherIndex = position;
                    switch (position) {
                        case 0:
                            rbWaitOrderOther.setChecked(true);
                            rbPaidOther.setChecked(false);
                            rbInvalidationOther.setChecked(false);
                            break;
                        case 1:
                            rbWaitOrderOther.setChecked(false);
                            rbPaidOther.setChecked(true);
                            rbInvalidationOther.setChecked(false);
                            break;
                        case 2:
                            rbWaitOrderOther.setChecked(false);
                            rbPaidOther.setChecked(false);
                            rbInvalidationOther.setChecked(true);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private void initInsurance() {
        // The vehicle buttons need a listener of their own, because the activity's
        // onCheckedChanged only has cases for the tab ids and the other-insurance ids.
        radioGroupVehicle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //选择了机动车
                selectItem(checkedId);
            }
        });

        // The int given to OrderFragment picks the list it loads, so page position and type are
        // the same number, 0 to 3. These match cb_all, cb_hbing, cb_wait_pay and cb_done in
        // selectItem.
        List<Fragment> fragList = new ArrayList<>();
        OrderFragment allFragment = new OrderFragment(0);
        OrderFragment hbingFragment = new OrderFragment(1);
        OrderFragment waitPayFragment = new OrderFragment(2);
        OrderFragment doneFragment = new OrderFragment(3);
        fragList.add(allFragment);
        fragList.add(hbingFragment);
        fragList.add(waitPayFragment);
        fragList.add(doneFragment);
        pagerAdapterInsurance = new ViewPagerAdapter(getSupportFragmentManager(), fragList);
        pagerListenerInsurance = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (rgInsuranceType.getCheckedRadioButtonId() == R.id.rb_insurance) {//当前是投保单选择
                    // Saved so that coming back from the other tab reopens this page.
                    currentInsuranceIndex = position;
                    switch (position) {
                        case 0:
                            // Checking one button unchecks the others in its RadioGroup. The
                            // group's listener then calls selectItem with the same page.
                            rbAll.setChecked(true);
                            break;
                        case 1:
                            rbHbing.setChecked(true);
                            break;
                        case 2:
                            rbWaitPay.setChecked(true);
                            break;
                        case 3:
                            rbDone.setChecked(true);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.setCurrentItem(currentInsuranceIndex);
        // Attaches the insurance adapter and listener, so the insurance set is the one shown when
        // the screen opens.
        insuranceSelected();
    }

    @Override
    protected void initView() {
        // The left title icon closes the screen.
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroupVehicle = (RadioGroup) findViewById(R.id.radiogroup_vehicle);
        rbAll = (RadioButton) findViewById(R.id.cb_all);
        rbHbing = (RadioButton) findViewById(R.id.cb_hbing);
        rbWaitPay = (RadioButton) findViewById(R.id.cb_wait_pay);
        rbDone = (RadioButton) findViewById(R.id.cb_done);
        viewPager = (ViewPager) findViewById(R.id.viewpager_order);

        rgInsuranceType = (RadioGroup) findViewById(R.id.rg_insurance_type);
        rbInsurance = (RadioButton) findViewById(R.id.rb_insurance);
        rbOtherInsurance = (RadioButton) findViewById(R.id.rb_otherInsurance);
        radiogroupOther = (RadioGroup) findViewById(R.id.radiogroup_other);
        rbWaitOrderOther = (RadioButton) findViewById(R.id.rb_wait_order_other);
        rbPaidOther = (RadioButton) findViewById(R.id.rb_paid_other);
        rbInvalidationOther = (RadioButton) findViewById(R.id.rb_invalidation_other);

        // Both groups share the activity's onCheckedChanged, which tells them apart only by the
        // checked button id.
        rgInsuranceType.setOnCheckedChangeListener(this);
        radiogroupOther.setOnCheckedChangeListener(this);
        searchView = (MySearchView) findViewById(R.id.search_order);
        searchView.setBackGone();
        searchView.setSearchButtonText("搜索");
        searchView.setSearchButtonTextColor(getResources().getColor(R.color.fonta3));
        searchView.setOnSearchListener(this);
    }

    /**
     * Maps each vehicle button to its page, 0 to 3. Any other id leaves the pager where it is.
     */
    private void selectItem(int checkedId) {
        switch (checkedId) {
            case R.id.cb_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.cb_hbing:
                viewPager.setCurrentItem(1);
                break;
            case R.id.cb_wait_pay:
                viewPager.setCurrentItem(2);
                break;
            case R.id.cb_done:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab id swaps which button row is visible and rebuilds the pager for that set. An
        // other-insurance button id moves the pager to page 0, 1 or 2.
        switch (checkedId) {
            case R.id.rb_insurance:
                radioGroupVehicle.setVisibility(View.VISIBLE);
                radiogroupOther.setVisibility(View.GONE);
                insuranceSelected();
                break;
            case R.id.rb_otherInsurance:
                radioGroupVehicle.setVisibility(View.GONE);
                radiogroupOther.setVisibility(View.VISIBLE);
                otherInsuranceSelected();
                break;
            case R.id.rb_wait_order_other:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_paid_other:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_invalidation_other:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    private void insuranceSelected() {
        // A limit of 4 keeps every insurance page in memory while it is off screen.
        viewPager.setOffscreenPageLimit(4);
        // Setting an adapter moves the pager back to its first page, so the saved index has to be
        // applied after it.
        viewPager.setAdapter(pagerAdapterInsurance);
        viewPager.addOnPageChangeListener(pagerListenerInsurance);
        viewPager.setCurrentItem(currentInsuranceIndex);
        searchView.setHint("输入车牌号码、车主姓名、订单号");
    }

    private void otherInsuranceSelected() {
        viewPager.setAdapter(pagerAdapterOther);
        // A limit of 2 covers all three other-insurance pages, because each one is at most two
        // positions from any other.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pagerListenerOther);
        viewPager.setCurrentItem(currentOtherIndex);
        searchView.setHint("输入姓名、订单号");
    }

    @Override
    public void doSearch(String key) {
        // The checked tab decides which search screen opens. An insurance search passes only the
        // key. An other-insurance search also passes the current page's code, so searching on the
        // second page sends type 7, the same TYPE that page's fragment was given.
        if (rbInsurance.isChecked()) {
            startActivity(new Intent(this, SearchOrderActivity.class).putExtra("key", key));
        } else {
            Intent intent = new Intent(context, SearchOtherInsuranceActivity.class);
            switch (viewPager.getCurrentItem()) {
                case 0:
                    intent.putExtra("type", 6);
                    break;
                case 1:
                    intent.putExtra("type", 7);
                    break;
                case 2:
                    intent.putExtra("type", 4);
                    break;
            }
            intent.putExtra("key", key);
            startActivity(intent);
        }
    }

    @Override
    public void doCancel() {

    }
}
