/*
 * Turns wallet income records into list rows, choosing for each record an icon, an amount colour,
 * up to three detail lines and a time line from its reason code. For policy, commission and
 * endorsement income, a nested switch on the source or plan code picks a car or non-car layout.
 * Two private helpers give the fallback layouts: one for unrecognised codes, and one that shows
 * only the time. A record that carries reward details also shows a detail link, and tapping it
 * builds a dialog chosen by the reason. The view holder looks up its child views once, and every
 * bind writes into those cached views.
 */
package com.example.common.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletDetailBean;
import com.example.common.wallet.dialog.HoldDetailDialog;
import com.example.common.wallet.dialog.RewardDetail4InDialog;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.EditUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 钱包收入的适配器
 */
public class LcbWalletDetailInAdapter extends BaseRecyclerAdapter<WalletDetailBean> {
    /**
     * Passes the context and the record list to the base adapter. onBindViewHolder later reads
     * records from the inherited mList by adapter position.
     */
    public LcbWalletDetailInAdapter(Context context, List<WalletDetailBean> list) {
        super(context, list);
    }

    /**
     * Every view type uses this one layout, so all reasons share the same child views and differ
     * only in which lines each bind fills, shows or hides.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_wallet_detail_in_lcb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Inflating with attachToRoot false lets the RecyclerView attach the
        // row itself while the parent's layout params still apply.
        return new WalletDetailViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast relies on onCreateViewHolder above being the only source of holders for this
        // adapter; any other holder type would throw ClassCastException.
        WalletDetailViewHolder viewHolder = (WalletDetailViewHolder) holder;
        // Declared final so the click listener built near the end of this method can capture this
        // record.
        final WalletDetailBean walletDetailBean = mList.get(position);
        //统一显示原因的名字
        EditUtils.setText(viewHolder.tvReason, walletDetailBean.getReasonName());
        // The amount text is set here for every reason, but its colour is chosen later inside each
        // branch.
        viewHolder.tvMoney.setText(walletDetailBean.getAmount());
        // Holders are recycled, so branches set the visibility of the lines they use or hide
        // instead of trusting layout defaults. A line shown for an earlier record would otherwise
        // stay visible. Switching on a String calls equals on the reason, so a null reason throws
        // NullPointerException before any branch runs.
        switch (walletDetailBean.getReason()) {
            //车险费用
            case "priceSale":
                viewHolder.ivType.setImageResource(R.mipmap.cxfy_03);
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                // String.format renders a null licence number as the word null, giving 车牌号码：null.
                viewHolder.tvFirstLine.setText(String.format("车牌号码：%s", walletDetailBean.getLicenseNo()));
                // TextUtils.isEmpty treats both null and a zero-length string as empty, so the
                // order line is hidden in both cases.
                if (TextUtils.isEmpty(walletDetailBean.getOrderId())) {
                    viewHolder.tvSecondLine.setVisibility(View.GONE);
                } else {
                    viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondLine.setText(String.format("订单号：%s", walletDetailBean.getOrderId()));
                }
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                // Unlike the other branches, this one shows the raw transaction date without the
                // 时间： prefix.
                viewHolder.tvTime.setText(walletDetailBean.getTransDate());
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_cxfy));
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                break;

            //保单奖励 policy
            case "policy":
                //无车保险  保单
                switch (walletDetailBean.getSourceCode()) {
                    // Source code 0 selects the non-car layout and 1 the car layout; any other
                    // value falls to showOther. A null source code throws from this inner switch
                    // in the same way as a null reason.
                    case "0":
                        viewHolder.ivType.setImageResource(R.mipmap.wallet_in_non_car);
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("商品名称：%s", walletDetailBean.getGoodsName()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        // The issuer line appears only when a name is present. The else branch
                        // hides it, which clears an issuer line left by a recycled row.
                        if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                            viewHolder.tvThirdLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                            viewHolder.tvThirdLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvThirdLine.setVisibility(View.GONE);
                        }
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_no_car));
                        break;
                    //有车保险  保单
                    case "1":
                        // Same lines as case 0, except the first line shows the licence number
                        // instead of the goods name, and the amount takes the car colour.
                        viewHolder.ivType.setImageResource(R.mipmap.wallet_in_car);
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("车牌号码：%s", walletDetailBean.getLicenseNo()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                            viewHolder.tvThirdLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                            viewHolder.tvThirdLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvThirdLine.setVisibility(View.GONE);
                        }
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_car));
                        break;
                    default:
                        // A policy with an unrecognised source code is drawn exactly like an
                        // unrecognised reason: the generic icon, a black amount and the time only.
                        showOther(viewHolder, walletDetailBean);
                        break;
                }
                break;

            //货币退回
            case "back":
                // Refunds show only the goods name. The second line, third line and time are all
                // hidden, so no date appears for this reason.
                viewHolder.ivType.setImageResource(R.mipmap.wallet_in_back);
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                viewHolder.tvSecondLine.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.GONE);
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                viewHolder.tvFirstLine.setText(String.format("商品名称：%s", walletDetailBean.getGoodsName()));
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_back));
                break;

            //被打赏 hold
            case "hold":
                viewHolder.ivType.setImageResource(R.mipmap.wallet_in_hold);
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_in_hold));
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                // The hold branch names the person who was rewarded. The reward branch below names
                // the giver instead.
                viewHolder.tvFirstLine.setText(String.format("被打赏人：%s", walletDetailBean.getRewardedPerson()));
                // The reason line is hidden when the reward reason is empty. That check also keeps
                // a null from reaching the concatenation, which would print null.
                if (TextUtils.isEmpty(walletDetailBean.getRewardReason())) {
                    viewHolder.tvSecondLine.setVisibility(View.GONE);
                } else {
                    viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondLine.setText("原因：" + walletDetailBean.getRewardReason());
                }
                viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                break;

            //打赏入账 reward
            case "reward":
                viewHolder.ivType.setImageResource(R.mipmap.wallet_in_reward);
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                // Mirrors the hold branch, but with the giver's name, its own icon, and the colour
                // applied at the end rather than the start.
                viewHolder.tvFirstLine.setText(String.format("打赏人：%s", walletDetailBean.getRewardPerson()));
                if (TextUtils.isEmpty(walletDetailBean.getRewardReason())) {
                    viewHolder.tvSecondLine.setVisibility(View.GONE);
                } else {
                    viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondLine.setText("原因：" + walletDetailBean.getRewardReason());
                }
                viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_reward));
                break;

            //佣金奖励 commission
            case "commission":
                //无车保险  保单
                switch (walletDetailBean.getPlanCode()) {
                    // The commission branch switches on the plan code rather than the source code.
                    // Its two cases repeat the policy branch line for line, including the colours.
                    case "0":
                        viewHolder.ivType.setImageResource(R.mipmap.wallet_in_non_car);
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("商品名称：%s", walletDetailBean.getGoodsName()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                            viewHolder.tvThirdLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                            viewHolder.tvThirdLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvThirdLine.setVisibility(View.GONE);
                        }
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_no_car));

                        break;
                    //有车保险  保单
                    case "1":
                        // Car layout for commission: licence number, insured person, optional
                        // issuer and the prefixed time.
                        viewHolder.ivType.setImageResource(R.mipmap.wallet_in_car);
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("车牌号码：%s", walletDetailBean.getLicenseNo()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                            viewHolder.tvThirdLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                            viewHolder.tvThirdLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvThirdLine.setVisibility(View.GONE);
                        }
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_car));
                        break;
                    default:
                        // An unrecognised plan code also falls back to the generic row.
                        showOther(viewHolder, walletDetailBean);
                        break;
                }
                break;

            //批单奖励
            case "endorse":
                viewHolder.ivType.setImageResource(R.mipmap.wallet_in_pidan);
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_in_pidan));
                // Icon and money colour are set before this switch, so they apply for any source
                // code. Any other source code shows the time only.
                switch (walletDetailBean.getSourceCode()) {
                    //批单-无车
                    case "0":
                        // Non-car endorsement shows the same lines as the non-car policy, but the
                        // colour set above the switch stays in place.
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("商品名称：%s", walletDetailBean.getGoodsName()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                            viewHolder.tvThirdLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                            viewHolder.tvThirdLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvThirdLine.setVisibility(View.GONE);
                        }
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        break;
                    //批单-有车
                    case "1":
                        // Car endorsement shows the licence number instead of the goods name. The
                        // icon and colour come from the lines above the switch.
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("车牌号码：%s", walletDetailBean.getLicenseNo()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                            viewHolder.tvThirdLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                            viewHolder.tvThirdLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvThirdLine.setVisibility(View.GONE);
                        }
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        break;
                    default:
                        // This branch uses showTimeOnly rather than showOther, so the endorsement
                        // icon and colour set above the switch survive an unknown source code.
                        showTimeOnly(viewHolder, walletDetailBean);
                        break;
                }
                break;

            //修单奖励
            case "revision":
                viewHolder.ivType.setImageResource(R.mipmap.wallet_revision);
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                // The revision branch shows the issuer and the order id without an emptiness
                // check, so a missing value prints as null after the label.
                viewHolder.tvFirstLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                viewHolder.tvSecondLine.setText(String.format("订单号：%s", walletDetailBean.getOrderId()));
                viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_revision));
                break;

            //大额奖励
            case "prize":
                viewHolder.ivType.setImageResource(R.mipmap.wallet_price_icon);
                // Large-prize rows hide all three detail lines and show only the prefixed time
                // beside their own icon and colour.
                viewHolder.tvFirstLine.setVisibility(View.GONE);
                viewHolder.tvSecondLine.setVisibility(View.GONE);
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.walletPriceColor));
                break;

            //其他
            default:
                // Any reason not listed above, such as a new server code, gets the generic row.
                showOther(viewHolder, walletDetailBean);
                break;

        }
        //明细不为空时显示详情入口
        if (!CollectionUtils.isEmpty(walletDetailBean.getRewardDetails())) {
            viewHolder.tvDetail.setVisibility(View.VISIBLE);

            // Each bind installs a fresh listener bound to this record, replacing the one a
            // recycled holder had. A tap therefore acts on the record currently shown.
            viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only hold and reward build a dialog. For any other reason the link can be
                    // visible while a tap does nothing.
                    switch (walletDetailBean.getReason()) {
                        case "hold":
                            // The dialog is constructed with the inflater's context and given the
                            // detail list. Whether it then appears depends on
                            // HoldDetailDialog.setData.
                            new HoldDetailDialog(inflater.getContext()).setData(walletDetailBean.getRewardDetails());
                            break;
                        case "reward":
                            // The reward dialog also receives the double-cash amount, passed ahead
                            // of the detail list.
                            new RewardDetail4InDialog(inflater.getContext()).setData(
                                    walletDetailBean.getDoubleCashAmount(),
                                    walletDetailBean.getRewardDetails());

                            break;
                    }
                }
            });
        } else {
            // Hiding the link must happen on every bind without details, or a recycled holder
            // would keep the link from an earlier record.
            viewHolder.tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * The generic row: the "other" icon, a black amount and the time only.
     */
    private void showOther(WalletDetailViewHolder viewHolder, WalletDetailBean walletDetailBean) {
        // showOther sets the generic icon, then the time-only lines, then a black amount. Callers
        // only need to pass the holder and the record.
        viewHolder.ivType.setImageResource(R.mipmap.wallet_in_ohter);
        showTimeOnly(viewHolder, walletDetailBean);
        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
    }

    /**
     * Hides all three detail lines and shows the prefixed time. It does not touch the icon or the
     * amount colour, so each caller sets those, as showOther and the endorsement branch do.
     */
    private void showTimeOnly(WalletDetailViewHolder viewHolder, WalletDetailBean walletDetailBean) {
        viewHolder.tvFirstLine.setVisibility(View.GONE);
        viewHolder.tvSecondLine.setVisibility(View.GONE);
        viewHolder.tvThirdLine.setVisibility(View.GONE);
        viewHolder.tvTime.setVisibility(View.VISIBLE);
        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. Its fields cache the row's
     * child views, so binds avoid repeated lookups.
     */
    private static class WalletDetailViewHolder extends BaseViewHolder {
        View convertView;
        ImageView ivType;
        TextView tvTime, tvMoney, tvReason;
        TextView tvFirstLine;
        TextView tvSecondLine;
        TextView tvThirdLine;
        TextView tvDetail;

        /**
         * Looks up each child once. The casts assume the row layout's ids name an ImageView and
         * TextViews; a wrong view type throws here, and a missing id leaves a null field that
         * fails at the first bind.
         */
        WalletDetailViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            ivType = (ImageView) itemView.findViewById(R.id.iv_wallet_in);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvReason = (TextView) itemView.findViewById(R.id.tv_reason);
            tvFirstLine = (TextView) itemView.findViewById(R.id.tv_in_first_line);
            tvSecondLine = (TextView) itemView.findViewById(R.id.tv_in_second_line);
            tvThirdLine = (TextView) itemView.findViewById(R.id.tv_in_third_line);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }
}
