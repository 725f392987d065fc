/*
 * Shows up to two action links under an order, one opening the chosen special agreements and one
 * opening photo upload, and hides itself when neither applies. The constructors inflate the layout
 * and look up both links. setData then decides each link's visibility, attaches click handlers
 * that capture the beans passed in, and finally sets the whole view's visibility.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.OrderResultDetail;
import com.example.common.order.photoCheck.CheckPhotoActivity;
import com.example.common.specialagreement.ChosenAgreementsActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;

public class OrderOtherView extends FrameLayout {
    private TextView tvAgreements;
    private TextView tvUploadCert;

    public OrderOtherView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_order_other, this);

        tvAgreements = (TextView) findViewById(R.id.tv_agreements);
        tvUploadCert = (TextView) findViewById(R.id.tv_upload_cert);
    }

    /**
     * A non-empty bizId hides the upload link. An empty or null bizId leaves the link as the
     * layout or an earlier call set it, so once hidden it stays hidden on later calls.
     */
    public void setData(final OrderDetailBean orderDetail,final OrderResultDetail orderResultDetail,String bizId){
        tvAgreements.setVisibility(orderDetail.isShowAgreementList() ? VISIBLE : GONE);
        if(!TextUtils.isEmpty(bizId)){
            tvUploadCert.setVisibility(GONE);
        }

        tvAgreements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ChosenAgreementsActivity.class)
                        .putExtra(CommonConstanse.ORDER_DETAIL,orderDetail));
            }
        });
        tvUploadCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderId always goes into the intent. vehicleId is added only when the result
                // detail passed to setData is non-null, so the receiver may get orderId alone.
                Intent intentCert = new Intent(getContext(), CheckPhotoActivity.class);
                intentCert.putExtra("orderId", orderDetail.getOrderId());
                if (orderResultDetail != null) {
                    intentCert.putExtra("vehicleId", orderResultDetail.getVehicleId() );
                }
                getContext().startActivity(intentCert);

            }
        });

        // This check runs after both links are settled, so the container hides only when both are
        // gone; for example, no agreement list together with a non-empty bizId.
        if (tvAgreements.getVisibility() == GONE && tvUploadCert.getVisibility() == GONE){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
    }

    public OrderOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
