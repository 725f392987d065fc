/*
 * Draws a milestone progress row for a TaskBean: each price rule becomes a node with a dot, a
 * price label, a premium label and a triangle. Each goes into its own RelativeLayout row, placed
 * at an even fraction of the control's width. setData stores the bean and builds everything one
 * second later, so getWidth() is read at that later time. Nodes whose lower bound the current
 * premium has reached are drawn in the progress colours, and the bar's progress is filled segment
 * by segment, with the first unreached segment filled in proportion. When the build ends, the
 * optional OnProgressDoneListener is told.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.bean.TaskBean;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.mylibrary.SociaxUIUtils;

import java.util.ArrayList;
import java.util.List;

public class CxProgressBar extends LinearLayout {

    private TaskBean mTaskBean;
    private ProgressBar progressBar;
    private View view;
    private RelativeLayout rlCircle;
    private RelativeLayout rlTriangle;
    private RelativeLayout rlBaofei;
    private RelativeLayout rlPrice;
    private TextView tvQiandan;
    private TextView tvRight;
    /**
     * Holds the bean's own order premium; every rule is compared against it.
     */
    private double currentBaofei;

    /**
     * Parallel lists, one entry per node in the order added; the build uses their last entries to
     * recolour the node added just before a reached one. They and the rows are never cleared, so
     * each further setData call appends a new set of views.
     */
    private List<TextView> baofeiViewList = new ArrayList<>();
    private List<ImageView> circleViewList = new ArrayList<>();
    private List<ImageView> triangleViewList = new ArrayList<>();
    private List<TextView> priceViewList = new ArrayList<>();

    private List<TaskBean.TaskRuleBean> mList;
    private OnProgressDoneListener mOnProgressDoneListener;

    public CxProgressBar(Context context) {
        super(context);
        initView();
    }

    public CxProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CxProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mList = new ArrayList<>();
        // Inflated with this as root and attached, so the finds below search the inflated
        // children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_xc_progress, this);
        tvQiandan = (TextView) view.findViewById(R.id.tv_qiandan);
        rlCircle = (RelativeLayout) view.findViewById(R.id.rl_circle);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        rlTriangle = (RelativeLayout) view.findViewById(R.id.rl_triangle);
        rlBaofei = (RelativeLayout) view.findViewById(R.id.rl_baofei);
        rlPrice = (RelativeLayout) view.findViewById(R.id.rl_price);
        tvRight = (TextView) view.findViewById(R.id.tv_right);

    }

    public void setData(final TaskBean taskBean) {
        this.mTaskBean = taskBean;
        // The build runs after 1000 ms on the view's queue; avgWidth is computed from getWidth()
        // then, and a zero width would place every node at the left edge.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1000);
    }

    private void setData() {
        // The rule list replaces the empty list made in initView; if the bean returns null, no
        // nodes are built but the listener is still called.
        mList = mTaskBean.getPriceRule();
        tvQiandan.setText("我的签单：" + mTaskBean.getSelfOrderPremium() + "元");
        currentBaofei = mTaskBean.getSelfOrderPremium();
        if (mList != null) {
            // One more segment than rules: with 3 rules num is 4, nodes sit at 1/4, 2/4 and 3/4 of
            // the width, and each segment is worth 1000 / 4 = 250 progress units.
            int num = mList.size() + 1;
            int avgWidth = getWidth() / num;
            int imageWidth = SociaxUIUtils.dip2px(getContext(), 14);
            boolean isDone = true;
            int persent = 0;
            int persent_avg = 1000 / num;
            int triangleWidth = SociaxUIUtils.dip2px(getContext(), 12);
            int triangleHeight = SociaxUIUtils.dip2px(getContext(), 9);
            for (int i = 1; i < num; i++) {//第i个节点对应规则列表中的第i-1项

                String price = String.valueOf(mList.get(i - 1).getAmount());
                String rule = mList.get(i - 1).getRule();
                String ruleView = mList.get(i - 1).getRuleView();
                // The lower bound is the text between the first character and the first comma:
                // "[5000,10000)" gives "5000". A rule with no comma makes substring throw.
                String Baofei = rule.substring(1, rule.indexOf(","));
                String BaofeiView = ruleView.substring(1, ruleView.indexOf(","));
                CircularImage circularImage = new CircularImage(getContext());
                TextView textPrice = new TextView(getContext());
                TextView textBaofei = new TextView(getContext());
                ImageView imageTriangle = new ImageView(getContext());

                // A node counts as reached if the premium is above its lower bound, or equal to it
                // when the rule starts with "[".
                if (currentBaofei > Float.parseFloat(Baofei) || (rule.startsWith("[") && currentBaofei == Float.parseFloat(Baofei))) {
                    textPrice.setTextColor(getContext().getResources().getColor(R.color.progress));
                    circularImage.setImageResource(R.color.progress);
                    textBaofei.setBackgroundResource(R.drawable.bg_radius_progress_blue);
                    imageTriangle.setImageResource(R.mipmap.task_triangle_blue);

                    //更新前一个
                    if (baofeiViewList.size() > 0) {
                        baofeiViewList.get(baofeiViewList.size() - 1).setBackgroundResource(R.drawable.bg_radius_progress_gray);
                    }
                    if(circleViewList.size()>0){
                        circleViewList.get(circleViewList.size() - 1).setImageResource(R.color.progress_undo);
                    }
                    if(triangleViewList.size()>0){
                        triangleViewList.get(triangleViewList.size() - 1).setImageResource(R.mipmap.task_triangle_gray);
                    }
                    if(priceViewList.size()>0){
                        priceViewList.get(priceViewList.size() - 1).setTextColor(getContext().getResources().getColor(R.color.progress_undo_01));
                    }
                } else {
                    textPrice.setTextColor(getContext().getResources().getColor(R.color.progress_undo_01));
                    circularImage.setImageResource(R.color.progress_undo);
                    textBaofei.setBackgroundResource(R.drawable.bg_radius_progress_gray);
                    imageTriangle.setImageResource(R.mipmap.task_triangle_gray);
                }

                //圆点
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
                // The dot is centred on x = avgWidth * i and then shifted 7dp to the left.
                params.setMargins(avgWidth * i - imageWidth / 2 - SociaxUIUtils.dip2px(getContext(), 7), 0, 0, 0);
                circularImage.setLayoutParams(params);
                rlCircle.addView(circularImage);
                circleViewList.add(circularImage);

                //价格
                textPrice.setTextSize(12);
                textPrice.setText(price);
                TextPaint paintPrice = textPrice.getPaint();
                RelativeLayout.LayoutParams paramsPrice = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The price is centred on the node by half of its measured text width, then
                // shifted 6dp left.
                paramsPrice.setMargins(avgWidth * i - (int) paintPrice.measureText(price) / 2 - SociaxUIUtils.dip2px(getContext(), 6), 0, 0, 0);
                textPrice.setLayoutParams(paramsPrice);
                priceViewList.add(textPrice);
                rlPrice.addView(textPrice);

                //保费
                textBaofei.setTextColor(getContext().getResources().getColor(R.color.white));
                textBaofei.setTextSize(12);
                textBaofei.setText(BaofeiView);
                textBaofei.setPadding(SociaxUIUtils.dip2px(getContext(), 4), 0, SociaxUIUtils.dip2px(getContext(), 4), 0);
                TextPaint paintBaofei = textBaofei.getPaint();
                RelativeLayout.LayoutParams paramsBaofei = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The offset uses half the measured width of Baofei, the lower-bound text, while
                // the label shows BaofeiView; it is then shifted 3dp left.
                paramsBaofei.setMargins(avgWidth * i - (int) paintBaofei.measureText(Baofei) / 2 - SociaxUIUtils.dip2px(getContext(), 3), 0, 0, 0);
                textBaofei.setLayoutParams(paramsBaofei);
                rlBaofei.addView(textBaofei);
                baofeiViewList.add(textBaofei);

                //三角形
                RelativeLayout.LayoutParams paramsTriangle2 = new RelativeLayout.LayoutParams(triangleWidth, triangleHeight);
                // The triangle is offset like the dot and raised 10 px with a negative top margin.
                paramsTriangle2.setMargins(avgWidth * i - triangleWidth / 2 - SociaxUIUtils.dip2px(getContext(), 7), -10, 0, 0);
                imageTriangle.setLayoutParams(paramsTriangle2);
                rlTriangle.addView(imageTriangle);
                triangleViewList.add(imageTriangle);
                // Progress stops growing after the first unreached node, because isDone then stays
                // false for all later nodes.
                if (isDone) {
                    if (currentBaofei > Float.parseFloat(Baofei) || (rule.startsWith("[") && currentBaofei == Float.parseFloat(Baofei))) {
                        persent = persent + persent_avg;
                    } else {
                        isDone = false;
                        float grade_current = Float.parseFloat(Baofei);
                        float grade_last = 0;
                        if (i > 1) {
                            String rule_last = mList.get(i - 2).getRule();
                            grade_last = Float.parseFloat(rule_last.substring(1, rule_last.indexOf(",")));
                        }

                        // Partial fill is linear between the previous node's lower bound, or 0 for
                        // the first node, and this one's. With bounds 0, 5000 and 10000, a premium
                        // of 7000 and 250 per segment, the progress is 250 + 250 + 250 * 2000 /
                        // 5000 = 600.
                        persent = (int) (persent + persent_avg * (currentBaofei - grade_last) / (grade_current - grade_last));
                    }


                }

            }
            if (isDone) {
                // When every node is reached, a third of a segment is added past the last node:
                // 750 + 83 = 833 for four segments.
                persent = persent + persent_avg / 3;
            }
            progressBar.setProgress(persent);

            if (!mList.isEmpty()) {
                // The right-hand label is the last rule view between the comma and the final
                // character: "[5000,10000)" gives "10000".
                String lastRule = mList.get(mList.size() - 1).getRuleView();
                tvRight.setText(lastRule.substring(lastRule.indexOf(",") + 1, lastRule.length() - 1));
            }

        }
        // Called at the end of every build, whether or not any nodes were drawn.
        if (mOnProgressDoneListener != null) {
            mOnProgressDoneListener.onProgressDone();
        }
    }

    public void setmOnProgressDoneListener(OnProgressDoneListener mOnProgressDoneListener) {
        this.mOnProgressDoneListener = mOnProgressDoneListener;
    }

    public interface OnProgressDoneListener {

        void onProgressDone();

    }
}
