/*
 * Builds the rows of the outgoing wallet history list. onCreateViewHolder inflates a row and wraps
 * it in WalletDetailViewHolder, which looks up its views once, and onBindViewHolder fills them
 * from the WalletDetailBean at that position. The record's reason code picks the icon, the amount
 * color and which extra text lines show; withdrawals then branch on withdraw mode and on status
 * "00", while refund, commission and endorse records branch on a code of "0" or "1". Rows are
 * reused, so visibility set by one bind stays until a later bind changes it. A detail link appears
 * only for records carrying reward or withdraw breakdowns, and it opens the matching dialog.
 */
package com.example.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletDetailBean;
import com.example.common.wallet.dialog.RewardDetai4OutlDialog;
import com.example.common.wallet.dialog.WithdrawDetailDialog;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.EditUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Description:钱包明细适配器-支出
 */

public class LcbWalletDetailOutAdapter extends BaseRecyclerAdapter<WalletDetailBean> {

    /**
     * The list is handed to the base adapter, and binding reads rows back from mList.
     */
    public LcbWalletDetailOutAdapter(Context context, List<WalletDetailBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_wallet_detail_out_lcb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // holder caches the child views so binding skips repeated lookups.
        return new WalletDetailViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base-class binding runs first; the cast below holds because onCreateViewHolder only ever
        // returns WalletDetailViewHolder.
        super.onBindViewHolder(holder, position);
        WalletDetailViewHolder viewHolder = (WalletDetailViewHolder) holder;
        final WalletDetailBean walletDetailBean = mList.get(position);
        // Reason name, date and amount are set for every record before the switch; several
        // branches later overwrite the date text with a "时间：" labelled form.
        viewHolder.tvReasonName.setText(walletDetailBean.getReasonName());
        viewHolder.tvTime.setText(walletDetailBean.getTransDate());
        viewHolder.tvMoney.setText(walletDetailBean.getAmount());
        // The reason code decides the layout; a code matching no case falls to default, which
        // shows only the labelled time.
        switch (walletDetailBean.getReason()) {
            case "withdraw":
            case "withdrawCommission":
                // Both withdrawal kinds hide the third line; the rest depends on whether the
                // withdraw mode equals the literal 微信 label, and any other mode is drawn as a bank
                // card.
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                if ("微信".equals(walletDetailBean.getWithdrawMode())) {
                    viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                    // Status "00" takes the success icon and success amount color, and only the
                    // status line is shown because there is no failure reason to display.
                    if ("00".equals(walletDetailBean.getStatus())) {
                        viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_out_wechat);
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_out_success));
                        viewHolder.tvSecondLine.setVisibility(View.GONE);
                        // setColor4Part receives the full "状态：" label, the status name and a hex
                        // color; any exception it throws is printed and binding carries on.
                        try {
                            EditUtils.setColor4Part(viewHolder.tvFirstLine, "状态：" + walletDetailBean.getStatusName(),
                                    walletDetailBean.getStatusName(), "#60b61f");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any status other than "00" is drawn as failed, with the error icon, the
                        // fail color and the status passed in red.
                        viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_out_wechat_error);
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_out_fail));
                        try {
                            EditUtils.setColor4Part(viewHolder.tvFirstLine, "状态：" + walletDetailBean.getStatusName(),
                                    walletDetailBean.getStatusName(), "#f23030");
                            // The second line carries the failure reason only when a message
                            // exists; otherwise it is hidden so a recycled row does not keep an
                            // older record's reason.
                            if (TextUtils.isEmpty(walletDetailBean.getMessage())) {
                                viewHolder.tvSecondLine.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                                EditUtils.setColor4Part(viewHolder.tvSecondLine, "失败原因：" + walletDetailBean.getMessage(),
                                        walletDetailBean.getMessage(), "#f23030");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Bank-card withdrawals use the first line for the card number and the second
                    // for status, so both are made visible up front.
                    viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                    if ("00".equals(walletDetailBean.getStatus())) {
                        viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_out_bank);
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_out_success));
                        viewHolder.tvFirstLine.setText(String.format("卡号：%s", walletDetailBean.getCardNo()));
                        try {
                            EditUtils.setColor4Part(viewHolder.tvSecondLine, "状态：" + walletDetailBean.getStatusName(),
                                    walletDetailBean.getStatusName(), "#60b61f");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Failed bank withdrawals keep the card number on the first line and put
                        // the status and, when present, the reason into the second line.
                        viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_out_bank_error);
                        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_out_fail));
                        viewHolder.tvFirstLine.setText(String.format("卡号：%s", walletDetailBean.getCardNo()));
                        if (TextUtils.isEmpty(walletDetailBean.getMessage())) {
                            EditUtils.setColor4Part(viewHolder.tvSecondLine, "状态：" + walletDetailBean.getStatusName(),
                                    walletDetailBean.getStatusName(), "#f23030");
                        } else {
                            // Status and reason share one TextView split by a newline, and both
                            // substrings are passed together with a single color.
                            EditUtils.setColor4Parts(viewHolder.tvSecondLine, "状态：" + walletDetailBean.getStatusName() + "\n失败原因：" + walletDetailBean.getMessage(),
                                    new String[]{walletDetailBean.getStatusName(), walletDetailBean.getMessage()},
                                    "#f23030");
                        }
                    }
                }


                break;
            case "reward":
                // Rewards paid out show the rewarded person and, when given, the reason, and they
                // use the success color.
                viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_out_reward);
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_out_success));
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                viewHolder.tvFirstLine.setText(String.format("被打赏人：%s", walletDetailBean.getRewardedPerson()));
                // TextUtils.isEmpty is true for both null and "", so either hides the second line.
                if (TextUtils.isEmpty(walletDetailBean.getRewardReason())) {
                    viewHolder.tvSecondLine.setVisibility(View.GONE);
                } else {
                    viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondLine.setText("原因：" + walletDetailBean.getRewardReason());
                }
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                break;
            case "refund":
                // Refunds use their own icon and color and show the labelled time; the inner
                // switch on source code then fills the goods or plate line.
                viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_reverse);
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_reverse));
                // "0" fills the goods name and "1" the plate number; for any other code no line
                // text is set here.
                switch (walletDetailBean.getSourceCode()) {
                    case "0":
                        //平单
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("商品名称：%s", walletDetailBean.getGoodsName()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        // The order user line is shown only when a name is present; otherwise it
                        // is hidden.
                        if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                            viewHolder.tvThirdLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                            viewHolder.tvThirdLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tvThirdLine.setVisibility(View.GONE);
                        }
                        break;
                    case "1":
                        //车单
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
                        break;
                }
                break;
            case "revision":
                // Revision records show the order user name and the order id, hide the third line,
                // and use their own amount color.
                viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_revision);
                viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                viewHolder.tvFirstLine.setText(String.format("出单员：%s", walletDetailBean.getOrderUserName()));
                viewHolder.tvSecondLine.setText(String.format("订单号：%s", walletDetailBean.getOrderId()));

                viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_revision));
                break;
            case "commission":
                // Commission records share their icon and amount color with endorse records, but
                // they branch on plan code rather than source code.
                viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_out_pidan);
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_out_pidan));
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                // Only "0" (goods name) and "1" (plate number) fill the lines, and each adds the
                // labelled time.
                switch (walletDetailBean.getPlanCode()) {
                    case "0":
                        //平单
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("商品名称：%s", walletDetailBean.getGoodsName()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        break;
                    case "1":
                        //车单
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("车牌号码：%s", walletDetailBean.getLicenseNo()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        break;
                }
                break;
            case "endorse":
                // Endorse records mirror commission records but branch on source code; neither
                // kind shows the third line.
                viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_out_pidan);
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_out_pidan));
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                switch (walletDetailBean.getSourceCode()) {
                    case "0":
                        //平单
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("商品名称：%s", walletDetailBean.getGoodsName()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        break;
                    case "1":
                        //车单
                        viewHolder.tvFirstLine.setVisibility(View.VISIBLE);
                        viewHolder.tvSecondLine.setVisibility(View.VISIBLE);
                        viewHolder.tvTime.setVisibility(View.VISIBLE);
                        viewHolder.tvFirstLine.setText(String.format("车牌号码：%s", walletDetailBean.getLicenseNo()));
                        viewHolder.tvSecondLine.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                        viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                        break;
                }
                break;
            default:
                // Unknown reasons hide all the extra lines, keep only the labelled time, and draw
                // the amount in black.
                viewHolder.ivTypeOut.setImageResource(R.mipmap.wallet_in_ohter);
                viewHolder.tvFirstLine.setVisibility(View.GONE);
                viewHolder.tvSecondLine.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvThirdLine.setVisibility(View.GONE);
                viewHolder.tvTime.setText(String.format("时间：%s", walletDetailBean.getTransDate()));
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));

                break;
        }
        // The detail link is hidden only when both lists are empty, and CollectionUtils.isEmpty
        // treats null as empty.
        if (CollectionUtils.isEmpty(walletDetailBean.getRewardDetails()) && CollectionUtils.isEmpty(walletDetailBean.getWithdrawDetails())) {
            viewHolder.tvDetail.setVisibility(View.GONE);
        } else {
            viewHolder.tvDetail.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, so the click uses this row's record rather than
            // the one a recycled view showed before.
            viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reward details take priority, so a record with both lists opens only the
                    // reward dialog. Each click builds a fresh dialog from the double cash amount
                    // and the chosen list.
                    if (!CollectionUtils.isEmpty(walletDetailBean.getRewardDetails())) {
                        new RewardDetai4OutlDialog(inflater.getContext()).setData(walletDetailBean.getDoubleCashAmount(), walletDetailBean.getRewardDetails());
                    } else if (!CollectionUtils.isEmpty(walletDetailBean.getWithdrawDetails())) {
                        new WithdrawDetailDialog(inflater.getContext()).setData(walletDetailBean.getDoubleCashAmount(), walletDetailBean.getWithdrawDetails());
                    }
                }
            });
        }
    }


    /**
     * Holds one row's views, looked up once per inflated row and reused across binds.
     */
    private static class WalletDetailViewHolder extends BaseViewHolder {
        View convertView;
        ImageView ivTypeOut;
        TextView tvTime;
        TextView tvMoney;
        TextView tvReasonName;
        TextView tvFirstLine;
        TextView tvSecondLine;
        TextView tvThirdLine;
        TextView tvDetail;

        /**
         * Every child is found inside the inflated row, and the row itself is also kept as
         * convertView.
         */
        WalletDetailViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            ivTypeOut = (ImageView) convertView.findViewById(R.id.iv_wallet_out);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            tvReasonName = (TextView) convertView.findViewById(R.id.tv_reason);
            tvFirstLine = (TextView) convertView.findViewById(R.id.tv_out_first_line);
            tvSecondLine = (TextView) convertView.findViewById(R.id.tv_out_second_line);
            tvThirdLine = (TextView) convertView.findViewById(R.id.tv_out_third_line);
            tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
        }
    }
}
