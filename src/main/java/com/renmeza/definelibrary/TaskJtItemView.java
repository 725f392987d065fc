/*
 * Binds one task bean to an inflated card of progress bars. setData first fills a team-signing bar
 * whose scale comes from fixed tiers of the other-order premium. It then fills either one combined
 * personal bar or separate vehicle and accident bars, chosen by whether the bean has an
 * accident-minimum view text. Each personal bar fills toward its minimum, stops at full, and
 * switches between a reached drawable and a below-target drawable. An optional HTML point text is
 * shown below the bars, or hidden when empty.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeza.definelibrary.bean.TaskBean;

/**
 * 描述：极团活动
 */

public class TaskJtItemView extends LinearLayout {

    private View view;
    private TextView tvZyQd;
    private TextView tvZyRight;
    private ProgressBar progressBarZy;
    private TextView tvMyQd;
    private TextView tvMyRightVehicle;
    private ProgressBar progressBarMyQdVehicle;
    private TextView tvAddition;
    private TextView tvMyRightAccident;
    private ProgressBar progressBarAccident;
    private LinearLayout llAccident;
    private TextView tvMyQdAcc;

    /**
     * Scale of the team bar, set from the tier chosen in setData.
     */
    private double zyMax;
    private double myMaxVehicle;
    private double myMaxAccident;

    public TaskJtItemView(Context context) {
        super(context);
        initView();
    }

    public TaskJtItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TaskJtItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as the parent returns this view, so view.findViewById and the
        // plain findViewById calls below search the same children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.task_jt_item, this);
        tvZyQd = (TextView) view.findViewById(R.id.tv_zy_qd);
        tvZyRight = (TextView) view.findViewById(R.id.tv_zy_right);
        progressBarZy = (ProgressBar) view.findViewById(R.id.progressBar);
        tvMyQd = (TextView) view.findViewById(R.id.tv_my_qd);
        tvMyRightVehicle = (TextView) view.findViewById(R.id.tv_my_right);
        progressBarMyQdVehicle = (ProgressBar) view.findViewById(R.id.progressBarMyQd);
        tvAddition = (TextView) view.findViewById(R.id.tv_addition);
        llAccident = (LinearLayout) findViewById(R.id.ll_accident);
        tvMyRightAccident = (TextView) findViewById(R.id.tv_my_right_accident);
        progressBarAccident = (ProgressBar) findViewById(R.id.progressBarAccident);
        tvMyQdAcc = (TextView) findViewById(R.id.tv_my_qd_acc);

    }

    public void setData(TaskBean taskBean) {

        String type;
        // Only the exact type "addDirect" gets the direct label; any other value, including null,
        // gets the indirect one.
        if (TextUtils.equals("addDirect", taskBean.getType())) {
            type = "直接增员签单：";
        } else {
            type = "间接增员签单：";
        }
        tvZyQd.setText(String.format("%s%s元", type, taskBean.getOtherOrderPremium()));
        // Picks the first tier the amount is below. For example, 30000 is not below 10000 but is
        // below 50000, so the label reads 5万 and the scale is 50000.
        if (taskBean.getOtherOrderPremium() < 10000) {
            tvZyRight.setText("1万");
            zyMax = 10000;
        } else if (taskBean.getOtherOrderPremium() < 50000) {
            tvZyRight.setText("5万");
            zyMax = 50000;
        } else if (taskBean.getOtherOrderPremium() < 100000) {
            tvZyRight.setText("10万");
            zyMax = 100000;
        } else if (taskBean.getOtherOrderPremium() < 1000000) {
            tvZyRight.setText("100万");
            zyMax = 1000000;
        } else if (taskBean.getOtherOrderPremium() < 5000000) {
            tvZyRight.setText("500万");
            zyMax = 5000000;
        } else {
            tvZyRight.setText("∞");
            // At five million or more the label shows ∞ and the scale is fixed at 100000000, so
            // the bar grows slowly; 5000000 gives a progress of 5.
            zyMax = 100000000;
        }
        // Percentage of the tier scale, truncated to int: 30000 * 100 / 50000 gives 60.
        progressBarZy.setProgress((int) (taskBean.getOtherOrderPremium() * 100 / zyMax));

        // A null accident-minimum text selects the combined layout; any non-null value, even an
        // empty one, selects the split layout.
        if (taskBean.getOriginalMinAccPremiumView() == null) {//车险和非车险没有分开
            llAccident.setVisibility(GONE);
            // Each call recomputes these maximums, so the fields only hold values from the latest
            // bean.
            myMaxVehicle = taskBean.getMinPremium();
            tvMyQd.setText("我的签单：" + taskBean.getSelfOrderPremium() + "元");
            tvMyRightVehicle.setText(taskBean.getMinPremiumView());
            // At or above the minimum, the bar is pinned at 100 and uses the reached drawable.
            // Below it, the bar shows the percentage: 800 against a minimum of 1000 gives 80 with
            // the below-target drawable.
            if (taskBean.getSelfOrderPremium() >= myMaxVehicle) {
                progressBarMyQdVehicle.setProgress(100);
                progressBarMyQdVehicle.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bar_color));
            } else {
                progressBarMyQdVehicle.setProgress((int) (taskBean.getSelfOrderPremium() * 100.0 / myMaxVehicle));
                progressBarMyQdVehicle.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bar_color_below_100));
            }
        } else {//车险和非车险分开
            llAccident.setVisibility(VISIBLE);
            myMaxVehicle = taskBean.getMinVehiclePremium();
            tvMyQd.setText("我的车险签单：" + taskBean.getVehiclePremium() + "元");
            tvMyQdAcc.setText("我的非车险签单：" + taskBean.getAccPremium() + "元");
            tvMyRightVehicle.setText(taskBean.getMinVehiclePremiumView());
            if (taskBean.getVehiclePremium() >= myMaxVehicle) {
                progressBarMyQdVehicle.setProgress(100);
                progressBarMyQdVehicle.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bar_color));
            } else {
                progressBarMyQdVehicle.setProgress((int) (taskBean.getVehiclePremium() * 100.0 / myMaxVehicle));
                progressBarMyQdVehicle.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bar_color_below_100));
            }

            // The accident bar follows the same rule, using its own minimum and amount.
            myMaxAccident = taskBean.getMinAccPremium();
            tvMyRightAccident.setText(taskBean.getMinAccPremiumView());
            if (taskBean.getAccPremium() >= myMaxAccident) {
                progressBarAccident.setProgress(100);
                progressBarAccident.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bar_color));
            } else {
                progressBarAccident.setProgress((int) (taskBean.getAccPremium() * 100.0 / myMaxAccident));
                progressBarAccident.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bar_color_below_100));
            }
        }

        // The point text is parsed as HTML, so tags in it are rendered rather than shown as
        // literal text.
        if (!TextUtils.isEmpty(taskBean.getPoint())) {
            tvAddition.setVisibility(VISIBLE);
            tvAddition.setText(Html.fromHtml(taskBean.getPoint()));
        } else {
            tvAddition.setVisibility(GONE);
        }
    }
}
