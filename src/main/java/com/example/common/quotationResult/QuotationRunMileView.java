/*
 * Collects the vehicle's run mileage and the date of its photo, or shows them read-only from a
 * saved order. setData(OrderPrepareBean) sets visibility from the prepare flag and starts the date
 * at today. onClick lets the user pick another date up to the end of today. checkInput copies both
 * values into the request only while the view is visible.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderPrepareBean;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.TimeHelper;

import java.util.Map;

public class QuotationRunMileView extends FrameLayout implements View.OnClickListener {
    private EditText etRunMile;
    private TextView tvPhotoDate;
    /**
     * timeStr is the date shown and preselected in the picker; currentTimeStr is today, set by
     * setData(OrderPrepareBean) and used as both fallback and upper bound.
     */
    private String timeStr;
    private String currentTimeStr;

    public QuotationRunMileView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationRunMileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationRunMileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_sales_user, this);
        etRunMile = (EditText) findViewById(R.id.et_run_mile);
        tvPhotoDate = (TextView) findViewById(R.id.tv_photo_date);
        tvPhotoDate.setOnClickListener(this);
    }

    public void setData(OrderPrepareBean orderPrepareBean) {
        if (orderPrepareBean == null) {
            setVisibility(GONE);
        } else {
            // Only a true run mileage flag shows the view, and both dates are reset to today on
            // every call.
            setVisibility(orderPrepareBean.getIsOpenRunMile() ? VISIBLE : GONE);
            currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
            timeStr = currentTimeStr;
            tvPhotoDate.setText(currentTimeStr);
        }
    }

    public void setData(OrderDetailBean orderDetailBean) {
        // Disables input first, then shows the view only when both mileage and photo date are
        // non-empty; a saved mileage without a date hides the whole view.
        EditUtils.disableViewGroup(this);
        if (!TextUtils.isEmpty(orderDetailBean.getRunMile()) && !TextUtils.isEmpty(orderDetailBean.getRunPicDate())) {
            setVisibility(VISIBLE);
            EditUtils.setText(etRunMile, orderDetailBean.getRunMile());
            EditUtils.setText(tvPhotoDate, orderDetailBean.getRunPicDate());
        } else {
            setVisibility(GONE);
        }
    }

    public void checkInput(Map<String, Object> paramsMap) {
        // A hidden view sends nothing even if its fields hold text, and each value is sent only
        // when its trimmed text is non-empty.
        if (getVisibility() == VISIBLE) {
            if (etRunMile.getText().toString().trim().length() > 0)
                paramsMap.put("runMile", etRunMile.getText().toString().trim());
            if (tvPhotoDate.getText().toString().trim().length() > 0)
                paramsMap.put("runPicDate", tvPhotoDate.getText().toString().trim());
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_photo_date) {
            // 时间选择器
            if (TextUtils.isEmpty(timeStr))
                timeStr = currentTimeStr;
            // The handler also stores the pick in timeStr, so reopening the picker starts from the
            // last choice. The upper bound adds 86,400,000 ms as a long.
            TimeSelector timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    timeStr = time;
                    tvPhotoDate.setText(timeStr);
                }
            }, "1979-01-01 00:00",
                    /***最晚可选时间：当天日期加一天再减一毫秒，即当天最后时刻***/
                    TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000L - 1), timeStr);
            // With year-month-day mode and this callback format, a picked value arrives as text in
            // the form yyyy-MM-dd.
            timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
            timeSelector.setCallbackFormat("yyyy-MM-dd");
            timeSelector.setIsLoop(false);//设置不循环滚动
            timeSelector.show();
        }
    }
}
