/*
 * Binds each one-key help record to a list row showing vehicle, question, answer and timing
 * details, with a status icon and controls chosen by the record's status string. Rows in status 2
 * or 3 offer a done button, and rows in status 4 or any unmatched status offer a star rating. Both
 * controls post to /onekeyhelp/submit and change the list only after the request succeeds. Tapping
 * a row opens OneKeyHelpCommitActivity for a result with request code 1000.
 */
package com.example.common.onekeyhelp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.onekeyhelp.aty.OneKeyHelpCommitActivity;
import com.example.common.onekeyhelp.bean.QuickHelpBean;
import com.renmeza.definelibrary.JustifyTextView;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：一键救援信息item的adapter
 */
public class QuickHelpAdapter extends BaseRecyclerAdapter<QuickHelpBean> {

    public QuickHelpAdapter(Context ctx, List<QuickHelpBean> datas) {
        super(ctx, datas);
    }

    public int getLayoutId() {
        return R.layout.layout_quick_help_item;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself; the
     * holder looks up the child views once so later binds reuse them.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new QuickHelperViewHolder(v);
    }

    /**
     * Holders are recycled, so every bind must set visibility, icon, rating and listeners afresh;
     * each branch of the switch below therefore assigns both tvDone and llScore, so no state is
     * left over from a previously bound record.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        QuickHelperViewHolder viewHolder = (QuickHelperViewHolder) holder;
        final QuickHelpBean bean = mList.get(position);

        // 车辆信息
        EditUtils.setText(viewHolder.tvOwnerName, bean.getOwnerName());
        EditUtils.setText(viewHolder.tvLicenseNo, bean.getLicenseNo());
        EditUtils.setText(viewHolder.tvVin, bean.getVin());

        // 求助信息
        EditUtils.setText(viewHolder.tvDesc, bean.getQuestion());
        EditUtils.setText(viewHolder.tvBuildTime, bean.getCreateTime());

        // 反馈信息
        EditUtils.setTextWithControlView(viewHolder.llFankui, viewHolder.tvFankui, bean.getAnswer());

        // 完成状态信息
        EditUtils.setTextWithControlView(viewHolder.llCompleteTime, viewHolder.tvCompleteTime, bean.getUpdateTime());

        // 状态以及相应的操作
        switch (bean.getHelpStatus()) {
        case "1":
            viewHolder.tvDone.setVisibility(View.GONE);
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_quick_help_wait_assignment);
            viewHolder.llScore.setVisibility(View.GONE);
            break;
        case "2":
            viewHolder.tvDone.setVisibility(View.VISIBLE);
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_quick_help_wait_deal);
            viewHolder.llScore.setVisibility(View.GONE);
            break;
        case "3":
            viewHolder.tvDone.setVisibility(View.VISIBLE);
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_quick_help_dealing);
            viewHolder.llScore.setVisibility(View.GONE);

            break;
        case "4":
        // Status 4 and any unmatched value, such as "5", fall through to the done layout with the
        // rating row visible.
        default:
            viewHolder.tvDone.setVisibility(View.GONE);
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_quick_help_done);
            viewHolder.llScore.setVisibility(View.VISIBLE);
            // Cleared before any setRating call; otherwise a recycled holder's old listener would
            // fire on the change and submit a score for the record it was bound to before.
            viewHolder.ratingBar.setOnRatingBarChangeListener(null);
            // A stored score above zero is shown read-only, since setIsIndicator(true) stops the
            // user from changing it, so a rated record cannot be re-rated here.
            if (bean.getScore() > 0) {
                viewHolder.ratingBar.setRating(bean.getScore());
                viewHolder.ratingBar.setIsIndicator(true);
            } else {
                // Unrated records get an editable bar reset to zero, and the listener is attached
                // only after the reset, so setRating(0) does not itself trigger a submission.
                viewHolder.ratingBar.setIsIndicator(false);
                viewHolder.ratingBar.setRating(0);
                viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The float rating is cast to int, so a fractional rating such as 3.5
                        // submits as 3.
                        setHelpRating(position, (int)rating);
                    }
                });
            }
            break;
        }

        // item点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras identify the record and its flow for the commit screen. The context is
                // cast to Activity so that the result returns to the hosting activity's
                // onActivityResult, which matches code 1000; this adapter therefore needs an
                // Activity context.
                Intent intent = new Intent(inflater.getContext(), OneKeyHelpCommitActivity.class);
                intent.putExtra("isFromList", true);
                intent.putExtra("helpId", bean.getHelpId());
                intent.putExtra("flowFlag", bean.getFlowFlag());
                intent.putExtra("vehicleId", bean.getVehicleId());
                intent.putExtra("quotationId", bean.getQuotationId());
                intent.putExtra("orderId", bean.getOrderId());
                intent.putExtra("status", bean.getHelpStatus());
                // The position at bind time travels out and back in the result, so the receiver
                // knows which row to refresh.
                intent.putExtra("position", position);
                ((Activity) inflater.getContext()).startActivityForResult(intent, 1000);
            }
        });

        // 已办理点击事件
        viewHolder.tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHelpDone(position);
            }
        });
    }

    /**
     * 对应helpId提交评分
     *
     * @param position 位置
     * @param rate     评分
     */
    private void setHelpRating(final int position, final int rate) {
        // Posts helpId and the integer score. Only the success callback touches the list: it
        // stores the score in the bean and rebinds, so the row switches to its read-only
        // indicator. Until then the bar keeps the user's stars but stays editable.
        Map<String, String> map = new HashMap<>();
        map.put("helpId", mList.get(position).getHelpId());
        map.put("score", String.valueOf(rate));

        VolleyUtils.requestString("/onekeyhelp/submit",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        mList.get(position).setScore(rate);
                        QuickHelpAdapter.this.notifyDataSetChanged();
                    }
                }, map);
    }

    /**
     * 对应helpId标记为已办理
     *
     * @param position 位置
     */
    private void setHelpDone(final int position) {
        // Sends solveFlag 1 with the record's helpId to the same endpoint used for ratings;
        // nothing changes locally until the response succeeds.
        Map<String, String> map = new HashMap<>();
        final QuickHelpBean doneBean = mList.get(position);
        map.put("helpId", doneBean.getHelpId());
        map.put("solveFlag", "1");

        VolleyUtils.requestString("/onekeyhelp/submit",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The row leaves this status list. It is removed by identity, so a
                        // position that has since shifted cannot remove another row.
                        mList.remove(doneBean);
                        QuickHelpAdapter.this.notifyDataSetChanged();
                    }
                }, map);
    }

    /**
     * 刷新数据
     *
     * @param position       位置
     * @param quickHelpBean  bean
     */
    public void refreshPositionItem(int position, QuickHelpBean quickHelpBean) {
        // Swaps in the updated record and rebinds only that row. The position must be a valid list
        // index; set throws IndexOutOfBoundsException for a value such as -1.
        mList.set(position, quickHelpBean);
        notifyItemChanged(position);
    }

    /**
     * Looks up every child view once per inflated row, so onBindViewHolder only writes to cached
     * references; the casts must match the view types in layout_quick_help_item.
     */
    private class QuickHelperViewHolder extends RecyclerView.ViewHolder {
        // 我要救援信息
        private ImageView             ivStatus;
        private TextView              tvOwnerName;
        private TextView              tvLicenseNo;
        private TextView              tvVin;
        private TextView              tvDesc;
        private LinearLayout          llFankui;
        private JustifyTextView       tvFankui;
        private TextView              tvBuildTime;
        private TextView              tvDone;

        // 描述状态时间
        private LinearLayout          llCompleteTime;
        private TextView              tvCompleteTime;

        // 评分
        private LinearLayout          llScore;
        private AppCompatRatingBar    ratingBar;

        QuickHelperViewHolder(View convertView) {
            super(convertView);
            ivStatus = (ImageView)convertView.findViewById(R.id.iv_status);
            tvOwnerName = (TextView)convertView.findViewById(R.id.tv_owner_name);
            tvLicenseNo = (TextView)convertView.findViewById(R.id.tv_license_no);
            tvVin = (TextView)convertView.findViewById(R.id.tv_vin);
            tvDesc = (TextView)convertView.findViewById(R.id.tv_desc);
            llFankui = (LinearLayout)convertView.findViewById(R.id.ll_fankui);
            tvFankui = (JustifyTextView)convertView.findViewById(R.id.tv_fankui);
            tvBuildTime = (TextView)convertView.findViewById(R.id.tv_build_time);
            tvDone = (TextView)convertView.findViewById(R.id.tv_done);

            llCompleteTime = (LinearLayout)convertView.findViewById(R.id.ll_complete_time);
            tvCompleteTime = (TextView)convertView.findViewById(R.id.tv_complete_time);

            llScore = (LinearLayout)convertView.findViewById(R.id.ll_score);
            ratingBar = (AppCompatRatingBar)convertView.findViewById(R.id.ratingBar);
        }
    }
}
