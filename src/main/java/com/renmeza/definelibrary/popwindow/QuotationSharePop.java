/*
 * Shows a full-screen bottom sheet that shares a car-insurance quotation over WeChat in one of
 * three ways: as plain text, as a link card, or as a screenshot of a rendered quotation summary.
 * The constructor builds the popup and shows it. When a QuotationShareDetailBean is given, it
 * binds the summary views with initShareView and fills them with initDetailData. Without that bean
 * the image-share option is hidden. Each share button first records a click event through
 * CommonUtil.addClickMonitor and then calls ShareUtils.shareWX with fields read from the
 * QuotationWechatShareBean. Tapping the dimmed background or the cancel button only dismisses the
 * popup.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.QuotationShareDetailBean;
import com.renmeza.definelibrary.bean.QuotationWechatShareBean;
import com.renmeza.definelibrary.popwindow.adpater.OtherInsureRangeAdapter;
import com.renmeza.definelibrary.popwindow.adpater.ShareDetailListAdapter;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.CompanyUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 报价单分享
 */

public class QuotationSharePop extends PopupWindow {
    /**
     * Action buttons of the sheet: plain-text share, link share and cancel.
     */
    private TextView tvShareText, tvShareUrl, tvCancel;
    //图片分享相关
    private LinearLayout llSahreImage;
    private TextView tvShareImage;
    /**
     * The view that ImageUtils.shotScrollView captures when the quotation is shared as an image.
     */
    private ScrollView scrollView;
    //图片分享所用到的组件
    private ImageView ivLogo;
    private TextView tvCompanyName;
    private TextView tvLicenseAndVin;
    private TextView tvOwnerName;
    private TextView tvTotalAmount;
    private TextView tvShareTime;
    //商业险相关
    private LinearLayout llCommercialInfo;
    private TextView tvAmountCommercial;
    private TextView tvStartCommercial;
    private TextView tvEndCommercial;
    //保险明细列表
    private ListView4ScrollView lvMoneyDetail;
    //交强险相关
    private LinearLayout llCompulsoryInfo;
    private TextView tvAmountCompulsory;
    private TextView tvStartCompulsory;
    private TextView tvEndCompulsory;
    //车船税相关
    private LinearLayout llTaxInfo;
    private TextView tvAmountTax;
    //其他保险相关
    private LinearLayout llOtherInfo;
    private TextView tvOtherName;
    private TextView tvAmountOther;
    private TextView tvStartOther;
    private TextView tvEndOther;
    private RelativeLayout rlOtherInsureRange;
    private ListView4ScrollView lvOtherInsureRange;

    /**
     * Offers text and link sharing only: it passes a null detail bean, so the screenshot option is
     * hidden.
     */
    public QuotationSharePop(Context mContext, View parent, final QuotationWechatShareBean shareBean) {
        this(mContext, parent, shareBean, null);
    }

    /**
     * The popup shows itself from inside this constructor, so callers do not call a show method.
     * shareBean.getQuotationwechatDto() is read on each share click, not at construction.
     */
    public QuotationSharePop(final Context mContext, View parent, final QuotationWechatShareBean shareBean, final QuotationShareDetailBean detailBean) {
        View view = View.inflate(mContext, R.layout.layout_pop_quotation_share, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        final View viewBg = view.findViewById(R.id.view_pop_bg);
        // The full-screen background view acts as the area outside the sheet, so a tap on it
        // closes the popup.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Match-parent size lets the content cover the whole window so the background view can
        // catch taps. The non-null background drawable together with focusable and
        // outside-touchable lets PopupWindow close on the back key and on outside touches.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // The popup is shown before the child lookups below. Those lookups still work because the
        // content view is already set.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
        tvShareText = (TextView) view.findViewById(R.id.tv_share_text);
        tvShareUrl = (TextView) view.findViewById(R.id.tv_share_url);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        llSahreImage = (LinearLayout) view.findViewById(R.id.ll_share_image);
        tvShareImage = (TextView) view.findViewById(R.id.tv_share_image);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // initShareView must run before initDetailData, because initDetailData writes into the
        // fields it assigns. In the other order the first setText would hit a null field.
        if (detailBean != null) {
            llSahreImage.setVisibility(View.VISIBLE);
            initShareView(view);
            initDetailData(detailBean);
        } else {
            llSahreImage.setVisibility(View.GONE);
        }
        tvShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.addClickMonitor("PriceResultImageShare");
                try {
                    // The summary card is captured and saved to a file named "报价" plus the
                    // quotation title. That path is shared as an image along with the quote text.
                    // On FileNotFoundException the stack trace is printed and the popup stays
                    // open.
                    String uri = ImageUtil.saveFile("报价" + shareBean.getQuotationwechatDto().getTitle(), ImageUtils.shotScrollView(scrollView, false));
                    ShareUtils.shareWX(false, mContext, shareBean.getQuotationwechatDto().getTitle(), null, shareBean.getQuote(), uri, ShareUtils.SHARE_TYPE_IMAGE);
                    dismiss();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        tvShareText.setOnClickListener(new View.OnClickListener() {//微信分享
            @Override
            public void onClick(View v) {
                CommonUtil.addClickMonitor("PriceResultWechatShare");
                // Sends only the title and the quote text, with no URL and no image path.
                ShareUtils.shareWX(false, mContext, shareBean.getQuotationwechatDto().getTitle(), null, shareBean.getQuote(), null, ShareUtils.SHARE_TYPE_TEXT);
                dismiss();
            }
        });
        tvShareUrl.setOnClickListener(new View.OnClickListener() {//分享链接
            @Override
            public void onClick(View v) {
                CommonUtil.addClickMonitor("PriceResultWebShare");
                // The thumbnail at getPicUrl() loads asynchronously, and the link share runs
                // inside the loader callbacks. Because dismiss() comes right after this call,
                // sharing happens after the popup has already closed.
                ImageLoader.getInstance().loadImage(shareBean.getQuotationwechatDto().getPicUrl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // When the thumbnail fails to load, the link is still shared with a null
                        // image path, using share type 5 like the other link calls.
                        ShareUtils.shareWX(false, mContext, shareBean.getQuotationwechatDto().getTitle(), shareBean.getQuotationwechatDto().getUrl(),
                                shareBean.getQuotationwechatDto().getContent(), null, 5);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        try {
                            // The bitmap is saved under the current time in milliseconds, so each
                            // share gets a new file name. If saving throws, the catch block shares
                            // the same link without an image.
                            ShareUtils.shareWX(false, mContext, shareBean.getQuotationwechatDto().getTitle(), shareBean.getQuotationwechatDto().getUrl(),
                                    shareBean.getQuotationwechatDto().getContent(), ImageUtil.saveFile(System.currentTimeMillis() + "", bitmap), 5);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ShareUtils.shareWX(false, mContext, shareBean.getQuotationwechatDto().getTitle(), shareBean.getQuotationwechatDto().getUrl(),
                                    shareBean.getQuotationwechatDto().getContent(), null, 5);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                // Runs right after the load request is issued, without waiting for the loader's
                // result.
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {//取消分享
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the summary card from detailBean and shows or hides each optional section according to
     * its own flag or string. It needs initShareView to have run, and it needs the content view to
     * be set, because the adapters take their Context from getContentView().
     */
    private void initDetailData(QuotationShareDetailBean detailBean) {
        // The logo and the company name are both looked up from the same insurer id.
        ivLogo.setImageResource(CompanyUtils.getLogById(detailBean.getInsuerId(), R.mipmap.icon));
        EditUtils.setText(tvCompanyName, CompanyUtils.getCompanyNameById(detailBean.getInsuerId()));
        // Joins the licence number and the engine number with no separator: "A123" and "E9"
        // display as "A123E9".
        EditUtils.setText(tvLicenseAndVin, detailBean.getLicenseNo() + detailBean.getEngineNo());
        EditUtils.setText(tvOwnerName, detailBean.getOwner());
        EditUtils.setText(tvTotalAmount, FormatUtils.formatRMB(detailBean.getTotal()));
        EditUtils.setText(tvShareTime, detailBean.getQuotationShareDateTime());
        if (detailBean.isApplyCommercial()) {//是否有商业险报价
            llCommercialInfo.setVisibility(View.VISIBLE);
            EditUtils.setText(tvAmountCommercial, FormatUtils.formatRMB(detailBean.getCommercial()));
            EditUtils.setText(tvStartCommercial, detailBean.getCommercialStartTime());
            EditUtils.setText(tvEndCommercial, detailBean.getCommercialEndTime());
            List<QuotationShareDetailBean.DutyListBean> dutyListBeen = detailBean.getDutyList();
            if (!CollectionUtils.isEmpty(dutyListBeen)) {
                // Matching rows are collected first and removed after the loop. Removing them
                // inside the for-each would throw ConcurrentModificationException. The list
                // returned by getDutyList is changed in place.
                List<QuotationShareDetailBean.DutyListBean> removeList = new ArrayList<>();
                for (QuotationShareDetailBean.DutyListBean dutyListBean : dutyListBeen) {//去掉险种类型为3的
                    // TextUtils.equals tolerates a null coverage type, so rows with no type are
                    // kept.
                    if (TextUtils.equals("3", dutyListBean.getCoverageType())) {
                        removeList.add(dutyListBean);
                    }
                }
                dutyListBeen.removeAll(removeList);
            }
            // The adapter is still created when the duty list is null or empty; in that case only
            // the filtering step is skipped.
            ShareDetailListAdapter shareDetailListAdapter = new ShareDetailListAdapter(getContentView().getContext(), dutyListBeen);
            lvMoneyDetail.setAdapter(shareDetailListAdapter);
        } else {
            llCommercialInfo.setVisibility(View.GONE);
        }
        if (detailBean.isApplyCompulsory()) {
            llCompulsoryInfo.setVisibility(View.VISIBLE);
            EditUtils.setText(tvAmountCompulsory, FormatUtils.formatRMB(detailBean.getCompulsory()));
            EditUtils.setText(tvStartCompulsory, detailBean.getCompulsoryStartTime());
            EditUtils.setText(tvEndCompulsory, detailBean.getCompulsoryEndTime());
        } else {
            llCompulsoryInfo.setVisibility(View.GONE);
        }
        // Travel tax is a string. Null or "" hides the row, and any other value, including "0", is
        // formatted and shown.
        if (TextUtils.isEmpty(detailBean.getTravelTax())) {
            llTaxInfo.setVisibility(View.GONE);
        } else {
            llTaxInfo.setVisibility(View.VISIBLE);
            tvAmountTax.setText(FormatUtils.formatRMB(detailBean.getTravelTax()));
        }
        if (TextUtils.isEmpty(detailBean.getUnautoGoodsName())) {//没有其他报价
            llOtherInfo.setVisibility(View.GONE);
        } else {
            llOtherInfo.setVisibility(View.VISIBLE);
            tvOtherName.setText(detailBean.getUnautoGoodsName());
            // The amount displayed for the non-auto product is its accident premium.
            tvAmountOther.setText(FormatUtils.formatRMB(detailBean.getAccidentPremium()));
            EditUtils.setText(tvStartOther, detailBean.getUnautoBeginDate());
            EditUtils.setText(tvEndOther, detailBean.getUnautoEndDate());
            // The insurance-range list is hidden when getUnAutoDetails() is null or empty, even
            // though the rest of the non-auto block stays visible.
            if (CollectionUtils.isEmpty(detailBean.getUnAutoDetails())) {
                rlOtherInsureRange.setVisibility(View.GONE);
            } else {
                rlOtherInsureRange.setVisibility(View.VISIBLE);
                OtherInsureRangeAdapter rangeAdapter = new OtherInsureRangeAdapter(getContentView().getContext(), detailBean.getUnAutoDetails());
                lvOtherInsureRange.setAdapter(rangeAdapter);
            }
        }
    }

    /**
     * Looks up the summary-card views in the inflated layout and stores them in fields. It is
     * called only when a detail bean exists.
     */
    private void initShareView(View parent) {
        ivLogo = (ImageView) parent.findViewById(R.id.iv_logo);
        tvCompanyName = (TextView) parent.findViewById(R.id.tv_company_name);
        tvLicenseAndVin = (TextView) parent.findViewById(R.id.tv_license_and_vin);
        tvOwnerName = (TextView) parent.findViewById(R.id.tv_owner_name);
        tvTotalAmount = (TextView) parent.findViewById(R.id.tv_total_amount);
        tvShareTime = (TextView) parent.findViewById(R.id.tv_share_time);
        //商业险相关
        llCommercialInfo = (LinearLayout) parent.findViewById(R.id.ll_commercial_info);
        tvAmountCommercial = (TextView) parent.findViewById(R.id.tv_amount_commercial);
        tvStartCommercial = (TextView) parent.findViewById(R.id.tv_start_commercial);
        tvEndCommercial = (TextView) parent.findViewById(R.id.tv_end_commercial);
        lvMoneyDetail = (ListView4ScrollView) parent.findViewById(R.id.lv_money_detail);
        //交强险相关
        llCompulsoryInfo = (LinearLayout) parent.findViewById(R.id.ll_compulsory_info);
        tvAmountCompulsory = (TextView) parent.findViewById(R.id.tv_amount_compulsory);
        tvStartCompulsory = (TextView) parent.findViewById(R.id.tv_start_compulsory);
        tvEndCompulsory = (TextView) parent.findViewById(R.id.tv_end_compulsory);
        //车船税相关
        llTaxInfo = (LinearLayout) parent.findViewById(R.id.ll_tax_info);
        tvAmountTax = (TextView) parent.findViewById(R.id.tv_amount_tax);
        //非车险
        llOtherInfo = (LinearLayout) parent.findViewById(R.id.ll_other_info);
        tvOtherName = (TextView) parent.findViewById(R.id.tv_other_name);
        tvStartOther = (TextView) parent.findViewById(R.id.tv_start_other);
        tvEndOther = (TextView) parent.findViewById(R.id.tv_end_other);
        tvAmountOther = (TextView) parent.findViewById(R.id.tv_amount_other);
        rlOtherInsureRange = (RelativeLayout) parent.findViewById(R.id.rl_other_insure_range);
        lvOtherInsureRange = (ListView4ScrollView) parent.findViewById(R.id.lv_other_insure_range);
    }

}
