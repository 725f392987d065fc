/*
 * Shows a quotation's vehicle-inspection date and code inside a frame that inflates its own
 * layout. Each constructor runs initView to bind the two text views. setData then posts the
 * order's quotation id to /order/checkVehicleCode and fills the text views from the JSON reply. It
 * hides the whole view when the reply has no usable code.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价详情验车码展示
 */
public class QuotationVehicleCheckView extends FrameLayout {
    private TextView tvCheckVehicleDate;
    private TextView tvCheckVehicleCode;

    public QuotationVehicleCheckView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationVehicleCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationVehicleCheckView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout to the frame, so the returned view is
        // the frame itself and the lookups below search inside it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_vehicle_check, this);
        tvCheckVehicleDate = inflate.findViewById(R.id.tv_check_vehicle_date);
        tvCheckVehicleCode = inflate.findViewById(R.id.tv_check_vehicle_code);
    }

    public void setData(OrderResultDetail orderResultDetail) {
        HashMap<String, String> params = new HashMap<>();
        // Only the quotation id is sent, and orderResultDetail must be non-null or this line
        // throws before any request is made.
        params.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString("/order/checkVehicleCode", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The date is written before the code check, so it is set even when the view
                    // is then hidden. A reply lacking "day" makes getString throw, and the catch
                    // below leaves text and visibility as they were.
                    tvCheckVehicleDate.setText(String.format("(%s)", jsonObject.getString("day")));
                    if (!jsonObject.has("checkVehicleCode") || TextUtils.isEmpty(jsonObject.getString("checkVehicleCode"))) {
                        QuotationVehicleCheckView.this.setVisibility(GONE);
                        return;
                    }
                    QuotationVehicleCheckView.this.setVisibility(VISIBLE);
                    tvCheckVehicleCode.setText(jsonObject.getString("checkVehicleCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }
}
