/*
 * Shows a wallet's income and outcome records as two swipeable pages, with a pair of radio buttons
 * kept in step with them. The wallet type from the intent (all, remains or allowance) sets the
 * title. It is also passed to both WalletDetailFragment pages and to SearchWalletActivity, which
 * use it to pick a fee filter. Checking a radio button moves the pager, and selecting a page
 * checks its button, so either control drives the other. The title's right action opens search for
 * whichever side is checked.
 */
package com.example.common.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.common.R;
import com.example.common.adapter.ViewPagerAdapter;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细
 */
public class WalletDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key for the wallet type. The values below are read here, by each fragment page and by
     * the search screen, where they choose the feeType filter.
     */
    public static final String KEY_WALLET_TYPE = "WALLET_TYPE";
    public static final int WALLET_DETAIL_ALL = 1;
    public static final int WALLET_DETAIL_REMAINS = 2;
    public static final int WALLET_DETAIL_ALLOWANCE = 3;

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private List<Fragment> fragList;
    private WalletDetailFragment inFragment;
    private WalletDetailFragment outFragment;
    RadioGroup radioGroup;
    private RadioButton rbIn;
    private RadioButton rbOut;

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initIntentData() {
        type = getIntent().getIntExtra(KEY_WALLET_TYPE, WALLET_DETAIL_ALL);
    }

    /**
     * Callers should pass one of the WALLET_DETAIL_* values. Any other value leaves the title
     * unset, because the switch in initData has no case for it.
     */
    public static void go2WalletDetail(Activity at, int type) {
        at.startActivity(new Intent(at, WalletDetailActivity.class).putExtra(KEY_WALLET_TYPE, type));
    }

    @Override
    protected void initData() {
        // Depends on type set by initIntentData and on titleView, radioGroup and the buttons found
        // in initView.
        switch (type) {
            case WALLET_DETAIL_ALL:
                titleView.setTitle("钱包明细");
                break;
            case WALLET_DETAIL_REMAINS:
                titleView.setTitle("零钱明细");
                break;
            case WALLET_DETAIL_ALLOWANCE:
                titleView.setTitle("佣金明细");
                break;
            default:
                break;
        }
        titleView.setRightTitle("搜索");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets "in" or "out" from the checked button. If neither is
                // checked, nothing opens.
                if (rbIn.isChecked()) {
                    startActivity(new Intent(WalletDetailActivity.this, SearchWalletActivity.class).putExtra("type", "in").putExtra(WalletDetailActivity.KEY_WALLET_TYPE, type));
                } else if (rbOut.isChecked()) {
                    startActivity(new Intent(WalletDetailActivity.this, SearchWalletActivity.class).putExtra("type", "out").putExtra(WalletDetailActivity.KEY_WALLET_TYPE, type));
                }

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectItem(checkedId);
            }
        });

        // Page order matters: index 0 is income (fragment type 0) and index 1 is outcome.
        // selectItem and onPageSelected rely on these indices.
        fragList = new ArrayList<Fragment>();
        inFragment = new WalletDetailFragment(0, type);
        outFragment = new WalletDetailFragment(1, type);
        fragList.add(inFragment);
        fragList.add(outFragment);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // A FROM extra of "ApplyOut" opens on the outcome page, and anything else opens on income.
        if ("ApplyOut".equals(getIntent().getStringExtra("FROM"))) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedData) {
    }


    @Override
    protected boolean shouldInitDialog() {
        return false;
    }


    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_wallet_detail);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        rbIn = (RadioButton) findViewById(R.id.rb_in);
        rbOut = (RadioButton) findViewById(R.id.rb_out);
        viewPager = (ViewPager) findViewById(R.id.viewpager_wallet_detail);
    }


    private void selectItem(int position) {

        // The group reports the checked view id, not an index, so each id is mapped to page 0 or 1
        // here.
        if (position == R.id.rb_in) {
            viewPager.setCurrentItem(0);
        } else if (position == R.id.rb_out) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Checking a button fires the group listener, which calls setCurrentItem for the page
        // already shown.
        switch (position) {
            case 0:
                rbIn.setChecked(true);
                break;
            case 1:
                rbOut.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
