/*
 * Hosts a customer screen with two order sets that share one ViewPager: four vehicle-insurance
 * lists and three other-insurance lists. A radio group switches between the sets by swapping the
 * pager's adapter, the search hint and the visible checkbox row. Tab checkboxes move the pager,
 * and page-change listeners check the matching checkbox. Both record the page in
 * currentInsuranceIndex or currentOtherIndex, so a set reopens on its last page and the indices
 * survive recreation. The search bar and the title's right button open a search activity for the
 * showing set, passing a type that matches the current page.
 */
package com.alvalia.fzbx.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.example.common.home.bean.HomeConfigBean;
import com.calbedex.otherinsurancelibrary.FzModelCustomerOtherInsuranceItemFragment;
import com.calbedex.otherinsurancelibrary.views.SearchOtherInsuranceActivity;
import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.example.common.adapter.ViewPagerAdapter;
import com.google.gson.Gson;
import com.sobot.chat.widget.kpswitch.util.StatusBarHeightUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerNativeFragment extends BaseNativeFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private TitleView titleView;

    private LinearLayout insuranceLl;

    private CheckBox tvWaitTb;

    private CheckBox tvWaitFk;

    private CheckBox tvWartYy;

    private CheckBox tvHasTb;

    private ViewPager viewPager;

    private LinearLayout otherInsuranceLl;

    private RadioGroup insuranceTypeRg;

    private CheckBox waitPayCb;

    private CheckBox hasPayCb;

    private CheckBox hasFailureCb;

    /**
     * Filled by the generated ViewBinder; initView sets its height to the status bar height.
     */
    @Bind(R.id.fake_status_bar)
    View statusBarView;

    @Bind(R.id.search_customer)
    MySearchView searchView;

    private ViewPagerAdapter pagerAdapterInsurance;

    private ViewPagerAdapter pagerAdapterOther;

    private ViewPager.OnPageChangeListener pagerListenerInsurance;

    private ViewPager.OnPageChangeListener pagerListenerOther;

    /**
     * Page last shown in the insurance set, 0 to 3; it equals the CustomerItemFragment type on
     * that page.
     */
    private int currentInsuranceIndex = 0;

    /**
     * Page last shown in the other-insurance set, 0 to 2.
     */
    private int currentOtherIndex = 0;



    /**
     * For the insurance set the pager position is passed straight on as type, because position 0
     * to 3 holds CustomerItemFragment type 0 to 3. For the other set, positions 0, 1 and 2 map to
     * 6, 7 and 4, the same TYPE values initOtherInsurance gives those pages; any other position
     * sends no type. The key extra is added only when the key is neither null nor empty.
     */
    void jump2Search(String key){
        Intent intent;
        if(insuranceTypeRg.getCheckedRadioButtonId() == R.id.rb_insurance){
            intent = new Intent(getActivity(),SearchCustomerActivity.class);
            intent.putExtra("type",viewPager.getCurrentItem());
        }else{
            intent = new Intent(getActivity(),SearchOtherInsuranceActivity.class);
            switch (viewPager.getCurrentItem()){
                case 0:
                    intent.putExtra("type",6);
                    break;
                case 1:
                    intent.putExtra("type",7);
                    break;
                case 2:
                    intent.putExtra("type",4);
                    break;
            }
        }
        if(!TextUtils.isEmpty(key)){
            intent.putExtra("key",key);
        }
        startActivity(intent);
    }

    @Override
    public void initView() {
        titleView = (TitleView) findViewById(R.id.title_customer);
        titleView.setLeftGone();
        titleView.setRightTitle("搜索");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button opens the search for whichever set is showing, with the type of
                // the current page and no key.
                jump2Search(null);
            }
        });
        insuranceLl = (LinearLayout) findViewById(R.id.insuranceLl);
        tvWaitTb = (CheckBox) findViewById(R.id.tv_wait_tb);
        tvWaitFk = (CheckBox) findViewById(R.id.tv_wait_fk);
        tvWartYy = (CheckBox) findViewById(R.id.tv_wait_yy);
        tvHasTb = (CheckBox) findViewById(R.id.tv_has_tb);
        viewPager = (ViewPager) findViewById(R.id.viewpager_customer);
        tvWaitTb.setOnClickListener(this);
        tvWaitFk.setOnClickListener(this);
        tvWartYy.setOnClickListener(this);
        tvHasTb.setOnClickListener(this);

        otherInsuranceLl = (LinearLayout) findViewById(R.id.otherInsuranceLl);
        insuranceTypeRg = (RadioGroup) findViewById(R.id.rg_insurance_type);
        waitPayCb = (CheckBox) findViewById(R.id.otherInsurance_waitFk);
        hasPayCb = (CheckBox) findViewById(R.id.otherInsurance_hasFk);
        waitPayCb.setOnClickListener(this);
        hasPayCb.setOnClickListener(this);
        hasFailureCb = (CheckBox) findViewById(R.id.otherInsurance_failure);
        hasFailureCb.setOnClickListener(this);
        insuranceTypeRg.setOnCheckedChangeListener(this);

        // searchView comes from the binder, not findViewById, so it must already be bound at this
        // point.
        searchView.setBackGone();
        searchView.setSearchButtonText("搜索");
        searchView.setSearchButtonTextColor(getResources().getColor(R.color.fonta3));
        searchView.setOnSearchListener(new MySearchView.SearchListener() {
            @Override
            public void doSearch(String key) {
                jump2Search(key);
            }

            @Override
            public void doCancel() {

            }
        });

        // The cast requires the fake status bar's parent to be a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = StatusBarHeightUtil.getStatusBarHeight(getActivity());
        statusBarView.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // initInsurance ends by attaching the insurance adapter, so that set shows first. The
        // other set's adapter is only built here and is attached when its radio button is checked.
        initInsurance();
        initOtherInsurance();

    }

    /**
     * Shows the title only when both goodsClass and recommend are null or empty; if either has
     * entries, the title is hidden.
     */
    private void getConfig(){
        VolleyUtils.requestString(progressDialog, "/accident/config", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                HomeConfigBean homeConfigBean = new Gson().fromJson(response,HomeConfigBean.class);
                if (
                                (homeConfigBean.getGoodsClass() == null || homeConfigBean.getGoodsClass().isEmpty())
                                        &&
                                        (homeConfigBean.getRecommend() == null || homeConfigBean.getRecommend().isEmpty())
                                ){
                    titleView.setVisibility(View.VISIBLE);
                }else
                    titleView.setVisibility(View.GONE);
            }
        });
    }

    private void initInsurance(){
        // The list order fixes the mapping: pager position n holds type n, which jump2Search and
        // the tab handlers rely on.
        CustomerItemFragment waitFragment = new CustomerItemFragment(0);
        CustomerItemFragment waitFkFragment = new CustomerItemFragment(1);
        CustomerItemFragment waitYyFragment = new CustomerItemFragment(2);
        CustomerItemFragment hasFragment = new CustomerItemFragment(3);
        List<Fragment> fragListInsurance = new ArrayList<>();
        fragListInsurance.add(waitFragment);
        fragListInsurance.add(waitFkFragment);
        fragListInsurance.add(waitYyFragment);
        fragListInsurance.add(hasFragment);

        // Both adapters use the activity's fragment manager, not this fragment's child manager.
        pagerAdapterInsurance = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), fragListInsurance);
        pagerListenerInsurance = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both listeners can be attached to the one pager after the sets are switched, so
                // each acts only while its own radio button is checked.
                if(insuranceTypeRg.getCheckedRadioButtonId() == R.id.rb_insurance){
                    currentInsuranceIndex = position;
                    switch (position){
                        case 0:
                            tvWaitTb.setChecked(true);
                            tvWaitFk.setChecked(false);
                            tvWartYy.setChecked(false);
                            tvHasTb.setChecked(false);
                            break;
                        case 1:
                            tvWaitTb.setChecked(false);
                            tvWaitFk.setChecked(true);
                            tvWartYy.setChecked(false);
                            tvHasTb.setChecked(false);
                            break;
                        case 2:
                            tvWaitTb.setChecked(false);
                            tvWaitFk.setChecked(false);
                            tvWartYy.setChecked(true);
                            tvHasTb.setChecked(false);
                            break;
                        case 3:
                            tvWaitTb.setChecked(false);
                            tvWaitFk.setChecked(false);
                            tvWartYy.setChecked(false);
                            tvHasTb.setChecked(true);
                            break;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        insuranceSelected();
    }

    private void insuranceSelected(){
        searchView.setHint("输入车牌号码、车主姓名、订单号");
        // The limit of 4 is at least the three other pages, so no list page is destroyed, and each
        // list keeps its loaded rows while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapterInsurance);
        viewPager.addOnPageChangeListener(pagerListenerInsurance);
        // Reopens the set on its remembered page, 0 on first show or the restored value after
        // recreation.
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    private void initOtherInsurance(){
        FzModelCustomerOtherInsuranceItemFragment waitPayFragment = new FzModelCustomerOtherInsuranceItemFragment();
        Bundle waitBundle = new Bundle();
        // TYPE 6, 7 and 4 for positions 0, 1 and 2 must stay in step with the switch in
        // jump2Search.
        waitBundle.putInt("TYPE", 6);
        waitPayFragment.setArguments(waitBundle);
        FzModelCustomerOtherInsuranceItemFragment hasPayFragment = new FzModelCustomerOtherInsuranceItemFragment();
        Bundle hasPayBundle = new Bundle();
        hasPayBundle.putInt("TYPE", 7);
        hasPayFragment.setArguments(hasPayBundle);
        FzModelCustomerOtherInsuranceItemFragment hasFailureFragment = new FzModelCustomerOtherInsuranceItemFragment();
        Bundle hasFailureBundle = new Bundle();
        hasFailureBundle.putInt("TYPE", 4);
        hasFailureFragment.setArguments(hasFailureBundle);

        List<Fragment> fragList = new ArrayList<>();
        fragList.add(waitPayFragment);
        fragList.add(hasPayFragment);
        fragList.add(hasFailureFragment);

        pagerAdapterOther = new ViewPagerAdapter(getActivity().getSupportFragmentManager() , fragList);
        pagerListenerOther = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(insuranceTypeRg.getCheckedRadioButtonId() == R.id.rb_otherInsurance){
                    currentOtherIndex = position;
                    switch (position){
                        case 0:
                            hasPayCb.setChecked(false);
                            waitPayCb.setChecked(true);
                            hasFailureCb.setChecked(false);
                            break;
                        case 1:
                            hasPayCb.setChecked(true);
                            waitPayCb.setChecked(false);
                            hasFailureCb.setChecked(false);
                            break;
                        case 2:
                            hasPayCb.setChecked(false);
                            waitPayCb.setChecked(false);
                            hasFailureCb.setChecked(true);
                            break;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    private void otherInsuranceSelected(){
        searchView.setHint("输入姓名、订单号");
        viewPager.setAdapter(pagerAdapterOther);
        // With three pages, a limit of 2 keeps all of them alive from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pagerListenerOther);
        viewPager.setCurrentItem(currentOtherIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both indices are saved whichever set is showing, so switching sets after recreation
        // still returns to the right page.
        outState.putInt("currentPositionInsurance", currentInsuranceIndex);
        outState.putInt("currentPositionOtherInsurance", currentOtherIndex);

    }

    @Override
    protected void initDataWithSavedData(Bundle bundle) {
        // Only the indices are restored here; they take effect when insuranceSelected or
        // otherInsuranceSelected next calls setCurrentItem. A missing key reads as 0.
        currentInsuranceIndex = bundle.getInt("currentPositionInsurance");
        currentOtherIndex = bundle.getInt("currentPositionOtherInsurance");
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_customer;
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to a handler that checks only its own box and moves the pager; the
        // page-change listener then repeats the same checks.
        switch (v.getId()) {
            case R.id.tv_wait_tb:
                waitTbSelected();
                break;
            case R.id.tv_wait_fk:
                waitFkSelected();
                break;
            case R.id.tv_wait_yy:
                waitYySelected();
                break;
            case R.id.tv_has_tb:
                hasTbSelected();
                break;
            case R.id.otherInsurance_waitFk:
                otherInsuranceWaitPayTbSelected();
                break;
            case R.id.otherInsurance_hasFk:
                otherInsuranceHasPayTbSelected();
                break;
            case R.id.otherInsurance_failure:
                otherInsuranceFailureTbSelected();
                break;
        }
    }


    /**
     * Checking the box directly keeps the tab row right even when the pager is already on that
     * page and no page-change callback fires.
     */
    private void waitTbSelected() {
        tvWaitTb.setChecked(true);
        tvWaitFk.setChecked(false);
        tvWartYy.setChecked(false);
        tvHasTb.setChecked(false);
        currentInsuranceIndex = 0;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    private void waitFkSelected() {
        tvWaitTb.setChecked(false);
        tvWaitFk.setChecked(true);
        tvWartYy.setChecked(false);
        tvHasTb.setChecked(false);
        currentInsuranceIndex = 1;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    private void waitYySelected() {
        tvWaitTb.setChecked(false);
        tvWaitFk.setChecked(false);
        tvWartYy.setChecked(true);
        tvHasTb.setChecked(false);
        currentInsuranceIndex = 2;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    private void hasTbSelected() {
        tvWaitTb.setChecked(false);
        tvWaitFk.setChecked(false);
        tvWartYy.setChecked(false);
        tvHasTb.setChecked(true);
        currentInsuranceIndex = 3;
        viewPager.setCurrentItem(currentInsuranceIndex);
    }

    /**
     * Position 1 of the other set holds the TYPE 7 page.
     */
    private void otherInsuranceHasPayTbSelected(){
        hasPayCb.setChecked(true);
        waitPayCb.setChecked(false);
        hasFailureCb.setChecked(false);
        currentOtherIndex = 1;
        viewPager.setCurrentItem(currentOtherIndex);
    }

    /**
     * Position 0 of the other set holds the TYPE 6 page.
     */
    private void otherInsuranceWaitPayTbSelected(){
        hasPayCb.setChecked(false);
        waitPayCb.setChecked(true);
        hasFailureCb.setChecked(false);
        currentOtherIndex = 0;
        viewPager.setCurrentItem(currentOtherIndex);
    }

    /**
     * Position 2 of the other set holds the TYPE 4 page.
     */
    private void otherInsuranceFailureTbSelected(){
        hasPayCb.setChecked(false);
        waitPayCb.setChecked(false);
        hasFailureCb.setChecked(true);
        currentOtherIndex = 2;
        viewPager.setCurrentItem(currentOtherIndex);
    }

    /**
     * Switching sets shows one checkbox row, hides the other and reattaches the matching adapter.
     * Any other checked id does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId){
            case R.id.rb_insurance:
                insuranceLl.setVisibility(View.VISIBLE);
                otherInsuranceLl.setVisibility(View.GONE);
                insuranceSelected();
                break;
            case R.id.rb_otherInsurance:
                insuranceLl.setVisibility(View.GONE);
                otherInsuranceLl.setVisibility(View.VISIBLE);
                otherInsuranceSelected();
                break;
        }
    }
}
