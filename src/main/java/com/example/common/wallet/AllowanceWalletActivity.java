/*
 * Shows the commission wallet: today's, available and accumulated amounts, the monthly withdrawal
 * figures, and a list of per-policy commissions. These come from "/account/balance" with
 * source=commission. Balances are reloaded on every onResume and on pull-to-refresh. The latest
 * result is kept in walletBean, which is saved across instance state and handed to the withdrawal
 * screen. A banner from "/insuer/promotion" is loaded once; tapping it opens its target page with
 * share data and records the visit through "/pageView/record". The withdraw row refuses to open
 * until walletBean has loaded.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.PromotionBean;
import com.example.common.bean.WalletBean;
import com.example.common.lcb.LcbApplyOutAllowanceActivity;
import com.example.common.wallet.adapter.WalletAllowanceOrderAdapter;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import com.renmeza.mylibrary.ShareUtils;

public class AllowanceWalletActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvMoneyToday;
    private TextView tvCanOut;
    private TextView tvAllIn;
    private TextView tvHasOutMonth;
    private LinearLayout llPromotion1;
    private LinearLayout llPromotion2;
    private TextView tvTotalOutPromotion;
    private TextView tvTotalPromotion;
    private TextView tvTotalOutPromotionMonth;
    private TextView tvTotalOutPromotionToday;
    private TextView tvCanOutMonth;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rlMyAllowanceOrders;
    private ListView4ScrollView lvMyAllowanceOrders;
    /**
     * Last parsed balance response. It is null until the first successful load or restore, and
     * becomes null again if a response parses to null.
     */
    private WalletBean walletBean;
    private ImageView ivAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allowance_wallet;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initData() {
        titleView.setRightTitle("佣金明细");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletDetailActivity.go2WalletDetail(context, 3);
            }
        });
        // The banner loads once here, while the balance loads in onResume, so the banner is not
        // refetched on each return to the screen.
        getAdImg();
    }

    /**
     * 获取广告图
     */
    private void getAdImg() {
        VolleyUtils.requestString("/insuer/promotion", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                final PromotionBean promotionBean = new Gson().fromJson(response, PromotionBean.class);

                // A null bean or an empty promotion list hides the banner. Otherwise only the
                // first promotion is shown and used by the click handler.
                if (promotionBean == null || CollectionUtils.isEmpty(promotionBean.getPromotions())) {
                    ivAd.setVisibility(View.GONE);
                } else {
                    ivAd.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadWebImage(context, ivAd, promotionBean.getPromotions().get(0).getPhotoUrl());
                    ivAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WxShareBean wxShareBean = new WxShareBean();
                            wxShareBean.setShareType(ShareUtils.SHARE_TYPE_WEBPAGE);
                            wxShareBean.setShareUrl(promotionBean.getPromotions().get(0).getTargetUrl());
                            wxShareBean.setSharePyq(false);
                            wxShareBean.setShareTitle("免费办理招行金卡");
                            wxShareBean.setShareContent("免费办理招行金卡，转账免费、跨行异地取款免费");
                            CommonUtil.jump2View(true, context, promotionBean.getPromotions().get(0).getTargetUrl(), "免费办理招行金卡", wxShareBean, 1);
                            // The visit is recorded with the same target URL after the jump is
                            // started.
                            saveRecord(promotionBean.getPromotions().get(0).getTargetUrl());

                        }
                    });
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // A failed request also hides the banner, so no empty image area remains.
                ivAd.setVisibility(View.GONE);
            }
        });
    }

    private void saveRecord(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("type", "03");
        // Both listeners are empty, so the outcome of the record call never affects the screen.
        VolleyUtils.requestString("/pageView/record", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
            }
        }, map);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "wallet", the key that initDataWithSaveDate reads back.
        outState.putSerializable("wallet", walletBean);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
        // Restores the bean written by onSaveInstanceState, so the withdraw button works before
        // the next balance response.
        walletBean = (WalletBean) savedInstanceState.getSerializable("wallet");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means balances are current again after returning from the
        // withdrawal or detail screens.
        getWalletData();
    }

    private void getWalletData() {
        Map<String, String> map = new HashMap<>();
        map.put("source", "commission");
        VolleyUtils.requestString("/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Refreshing is stopped on both the success and the error path, so the
                // pull-to-refresh spinner never stays on.
                swipeRefreshLayout.setRefreshing(false);
                // The field is overwritten even when parsing yields null. After that the withdraw
                // row shows "loading" again.
                walletBean = new Gson().fromJson(response, WalletBean.class);
                if (walletBean != null) {
                    updateUI();
                } else {
                    ToastUtil.showTextToastCenterShort("获取信息失败");
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                swipeRefreshLayout.setRefreshing(false);
                // A null error message stops the spinner but shows no toast.
                if (errorMessage != null) {
                    ToastUtil.showTextToastCenterShort(errorMessage);
                }
            }
        }, map);
    }

    private void updateUI() {
        tvMoneyToday.setText(walletBean.getToday());
        tvCanOut.setText(walletBean.getAvailable());
        tvAllIn.setText(walletBean.getAccumulated());
        EditUtils.setText(tvHasOutMonth, walletBean.getWithdrawMonth());
        EditUtils.setText(tvCanOutMonth, walletBean.getLeftWithdrawMonth());


        /**
         * 我的收益
         */
        if (!CollectionUtils.isEmpty(walletBean.getPolicyCommissions())) {
            // The section is visible only for a non-empty commission list. A new adapter is built
            // on every refresh, replacing the old one.
            rlMyAllowanceOrders.setVisibility(View.VISIBLE);
            lvMyAllowanceOrders.setAdapter(new WalletAllowanceOrderAdapter(context, walletBean.getPolicyCommissions()));
        } else {
            rlMyAllowanceOrders.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        this.titleView = (TitleView) findViewById(R.id.title_wallet);
        tvMoneyToday = (TextView) findViewById(R.id.tv_money_today);
        tvAllIn = (TextView) findViewById(R.id.tv_all_in);
        tvCanOut = (TextView) findViewById(R.id.tv_remains_money);
        tvHasOutMonth = (TextView) findViewById(R.id.tv_has_out_month);
        findViewById(R.id.ll_apply_out).setOnClickListener(this);
        llPromotion1 = (LinearLayout) findViewById(R.id.ll_promotion_1);
        llPromotion2 = (LinearLayout) findViewById(R.id.ll_promotion_2);
        tvTotalOutPromotion = (TextView) findViewById(R.id.tv_total_out_promotion);
        tvTotalPromotion = (TextView) findViewById(R.id.tv_total_promotion);
        tvTotalOutPromotionMonth = (TextView) findViewById(R.id.tv_total_out_promotion_month);
        tvTotalOutPromotionToday = (TextView) findViewById(R.id.tv_total_out_promotion_today);
        tvCanOutMonth = (TextView) findViewById(R.id.tv_can_out_month);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same balance request, which stops the spinner when it
                // finishes.
                getWalletData();
            }
        });

        /**
         * 我的收益的加载
         */
        rlMyAllowanceOrders = (RelativeLayout) findViewById(R.id.rl_my_allowance_orders);
        lvMyAllowanceOrders = (ListView4ScrollView) findViewById(R.id.lv_my_allowance_orders);


        ivAd = (ImageView) findViewById(R.id.iv_ad);
        ivAd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                ivAd.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //宽度铺满屏幕，高度为宽度的13/75
                LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) ivAd.getLayoutParams();
                int w = SociaxUIUtils.getWindowWidth(context);
                parms.width = w;
                // Integer division truncates; on a 1080-pixel-wide window the height is 1080 * 13
                // / 75 = 187.
                parms.height = w * 13 / 75;
                ivAd.setLayoutParams(parms);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_apply_out) {
            // Without loaded data there is no amount to pass, so only a toast is shown.
            if (walletBean == null) {
                ToastUtil.showTextToastCenterShort("正在获取钱包数据");
            } else {
                Intent intent = new Intent(context, LcbApplyOutAllowanceActivity.class);
                // Passes the available amount and the remaining monthly withdrawal limit
                // separately, plus the whole bean.
                intent.putExtra("maxout", walletBean.getAvailable());
                intent.putExtra("maxOutMonth", walletBean.getLeftWithdrawMonth());
                intent.putExtra("bean", walletBean);
                startActivity(intent);
            }
        }
    }


}
