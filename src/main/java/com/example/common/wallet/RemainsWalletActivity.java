/*
 * Shows the user's change balance, with pull-to-refresh and a promotion image. Balance data is
 * fetched from /account/balance on every resume and every refresh, stored in walletBean and
 * written into the text views. The promotion is fetched once in initData; only its first entry is
 * shown, and a click opens its target page and reports the click. walletBean survives recreation
 * through the saved instance state, and the withdrawal entry only reacts once it is set.
 */
package com.example.common.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.PromotionBean;
import com.example.common.bean.WalletBean;
import com.example.common.utils.FzbxRouter;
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

public class RemainsWalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMoneyToday;
    private TextView tvAllIn;
    private TextView tvCanOut;
    private TextView tvHasOutMonth, tvCanOutMonth;
    private TextView tvTotalOutPromotion, tvTotalPromotion, tvTotalOutPromotionMonth, tvTotalOutPromotionToday;
    /**
     * Null until the first successful balance load or a restore from saved state.
     */
    private WalletBean walletBean;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llPromotion1, llPromotion2;
    private ImageView ivAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remains_wallet;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initData() {
        // The right title opens the detail list with type 2.
        titleView.setRightTitle("零钱明细");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletDetailActivity.go2WalletDetail(context, 2);
            }
        });

        getAdImg();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the withdrawal button still has data right after recreation, before the next
        // balance reply.
        outState.putSerializable("wallet", walletBean);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        walletBean = (WalletBean) bundle.getSerializable("wallet");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the figures current after returning from a withdrawal or
        // another screen.
        getWalletData();
    }

    private void getAdImg(){
        VolleyUtils.requestString("/insuer/promotion", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // 图片广告
                final PromotionBean promotionBean = new Gson().fromJson(response, PromotionBean.class);
                // The image is hidden when there is no reply object or the promotion list is null
                // or empty; otherwise only element 0 is used.
                if(promotionBean == null || CollectionUtils.isEmpty(promotionBean.getPromotions())){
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
                            // Opens the promotion's target URL in a web page with the share data
                            // above; the page title and share text are fixed strings.
                            CommonUtil.jump2View(true, context, promotionBean.getPromotions().get(0).getTargetUrl(), "免费办理招行金卡", wxShareBean, 1);
                            //上报广告点击量
                            saveRecord(promotionBean.getPromotions().get(0).getTargetUrl());
                        }
                    });
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ivAd.setVisibility(View.GONE);
            }
        });
    }

    //保存广告点击量
    private void saveRecord(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("type", "03");
        // Both listeners are empty, so success or failure of the report has no effect on the
        // screen.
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


    //获取钱包内的钱
    private void getWalletData() {
        VolleyUtils.requestString("/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Stopped in both callbacks; otherwise the pull-to-refresh spinner would keep
                // turning after a pull.
                swipeRefreshLayout.setRefreshing(false);
                walletBean = new Gson().fromJson(response, WalletBean.class);
                // Gson returns null for an empty body, which lands in the failure toast.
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
                // A null message ends the refresh silently.
                if (errorMessage != null) {
                    ToastUtil.showTextToastCenterShort(errorMessage);
                }
            }
        });
    }

    private void updateUI() {
        // Today's income, available amount and accumulated total are shown exactly as the server
        // sends them.
        tvMoneyToday.setText(walletBean.getToday());
        tvCanOut.setText(walletBean.getAvailable());
        tvAllIn.setText(walletBean.getAccumulated());

        // The withdrawn and remaining amounts for this month go through EditUtils.setText.
        EditUtils.setText(tvHasOutMonth, walletBean.getWithdrawMonth());
        EditUtils.setText(tvCanOutMonth, walletBean.getLeftWithdrawMonth());
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_wallet);
        tvMoneyToday = findViewById(R.id.tv_money_today);
        tvAllIn = findViewById(R.id.tv_all_in);
        tvCanOut = findViewById(R.id.tv_remains_money);
        tvHasOutMonth = findViewById(R.id.tv_has_out_month);

        findViewById(R.id.ll_apply_out).setOnClickListener(this);
        llPromotion1 = findViewById(R.id.ll_promotion_1);
        llPromotion2 = findViewById(R.id.ll_promotion_2);
        tvTotalOutPromotion = findViewById(R.id.tv_total_out_promotion);
        tvTotalPromotion = findViewById(R.id.tv_total_promotion);
        tvTotalOutPromotionMonth = findViewById(R.id.tv_total_out_promotion_month);
        tvTotalOutPromotionToday = findViewById(R.id.tv_total_out_promotion_today);
        tvCanOutMonth = findViewById(R.id.tv_can_out_month);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A pull reloads only the balance, not the promotion.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWalletData();
            }
        });

        // 图片广告
        ivAd = findViewById(R.id.iv_ad);
        ViewTreeObserver vto = ivAd.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                ivAd.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAd.getLayoutParams();
                params.width = SociaxUIUtils.getWindowWidth(context);
                // Keeps a 75:13 ratio across the full window width, e.g. 1080 px wide gives 1080 *
                // 13 / 75 = 187 px high after integer division.
                params.height = params.width * 13 / 75;
                ivAd.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_apply_out) {
            if (walletBean != null) {
                // Passes the displayed available amount (trimmed text) together with this month's
                // remaining withdrawal limit from walletBean.
                FzbxRouter.jump2WithOut(context, tvCanOut.getText().toString().trim(), walletBean.getLeftWithdrawMonth());
            }
        }
    }
}
