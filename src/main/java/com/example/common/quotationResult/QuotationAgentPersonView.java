/*
 * Shows the agent person, salesman and float rows of an order, either read-only for an existing
 * order or editable while quoting. setData(OrderDetailBean) fills the rows from the order and
 * disables the view. setData(OrderResultDetail, OrderPrepareBean) shows only the rows the result
 * asks for and keeps the prepare bean whose salesman list feeds the picker in onClick. checkInput
 * later copies the entered agent name and the picked salesman's code into the caller's request
 * map. selectSalesUser is set in onClick and read in checkInput.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderPrepareBean;
import com.example.common.bean.OrderResultDetail;
import com.example.common.bean.SalesUserBean;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;

import java.util.List;
import java.util.Map;

public class QuotationAgentPersonView extends FrameLayout implements View.OnClickListener{
    private LinearLayout llSalesUser;
    private OrderPrepareBean orderPrepareBean;
    private TextView tvSalesUser;
    private LinearLayout llAgentPerson;
    private EditText etAgentPerson;
    private LinearLayout llFloat;
    private TextView tvFloat;

    /**
     * Set only by the dialog's item listener and never cleared by either setData, so a pick
     * survives a refresh. While it is null, checkInput writes no salesmanId.
     */
    private SalesUserBean selectSalesUser;

    public QuotationAgentPersonView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_agent_person,this);

        llSalesUser = (LinearLayout) findViewById(R.id.ll_sales_user);
        tvSalesUser = (TextView) findViewById(R.id.tv_sales_user);
        llAgentPerson = (LinearLayout) findViewById(R.id.ll_agent_person);
        etAgentPerson = (EditText) findViewById(R.id.tv_agent_person);

        tvSalesUser.setOnClickListener(this);
        llFloat = (LinearLayout) findViewById(R.id.ll_float);
        tvFloat = (TextView) findViewById(R.id.tv_float);
    }

    /**
     * Only adds keys and never removes them. The agent name is trimmed first, so input of "  "
     * writes nothing and " abc " writes "abc". A row that is not VISIBLE contributes nothing, even
     * if its field holds text.
     */
    public void checkInput(Map<String, Object> map) {
        if (llAgentPerson.getVisibility() == VISIBLE && etAgentPerson.getText().toString().trim().length() > 0){
            map.put("agentPersonName", etAgentPerson.getText().toString().trim());
        }
        if(llSalesUser.getVisibility() == VISIBLE && selectSalesUser != null){
            map.put("salesmanId", selectSalesUser.getCode() );
        }
    }

    /**
     * In read-only mode the view hides when all three names are empty; otherwise each name and its
     * row are passed to the helper. disableViewGroup runs in both branches, so the view stays
     * disabled even while hidden.
     */
    public void setData(OrderDetailBean orderDetail) {
        if (TextUtils.isEmpty(orderDetail.getAgentPersonName()) && TextUtils.isEmpty(orderDetail.getSalesmanName()) && TextUtils.isEmpty(orderDetail.getFloatName())){
            setVisibility(View.GONE);
        }else{
            setVisibility(VISIBLE);
            EditUtils.setTextWithControlView(llAgentPerson,etAgentPerson,orderDetail.getAgentPersonName());
            EditUtils.setTextWithControlView(llSalesUser,tvSalesUser,orderDetail.getSalesmanName());
            EditUtils.setTextWithControlView(llFloat,tvFloat,orderDetail.getFloatName());
        }
        EditUtils.disableViewGroup(this);
    }

    /**
     * The sales row shows only when the prepare bean carries a non-empty salesman list. The bean
     * is stored even when null, and onClick reads that stored value.
     */
    public void setData(OrderResultDetail orderResultDetail,OrderPrepareBean orderPrepareBean) {
        this.orderPrepareBean = orderPrepareBean;
        if (orderPrepareBean != null && orderPrepareBean.getSalesUser() != null && orderPrepareBean.getSalesUser().size() > 0){
            llSalesUser.setVisibility(View.VISIBLE);
        }else{
            llSalesUser.setVisibility(View.GONE);
        }
        // When neither agent person nor float is required, the whole view hides, even if the sales
        // row was shown above. This method sets the view itself back to visible when either is required.
        if (orderResultDetail.getIsNeedAgentPersonName() || orderResultDetail.getIsNeedFloat()){//需要填写经办人或浮动下游
            setVisibility(VISIBLE);
            if (orderResultDetail.getIsNeedAgentPersonName()){
                llAgentPerson.setVisibility(View.VISIBLE);
                EditUtils.setText(etAgentPerson,orderResultDetail.getAgentPersonName());
            }else{
                this.llAgentPerson.setVisibility(View.GONE);
            }
            if (orderResultDetail.getIsNeedFloat()){
                llFloat.setVisibility(View.VISIBLE);
                EditUtils.setText(tvFloat,orderResultDetail.getFloatName());
            }else{
                this.llFloat.setVisibility(View.GONE);
            }
        }else{
            setVisibility(View.GONE);
        }
    }

    public QuotationAgentPersonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationAgentPersonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sales_user) {
            // Builds a searchable list dialog over the prepare bean's salesman list; the raw List
            // cast lets that typed list reach the dialog's setData. The listener uses the reported
            // position as an index into orderPrepareBean's own list and stores that bean for
            // checkInput.
            ListDialog<SalesUserBean> listDialog = new ListDialog<SalesUserBean>(getContext());
            listDialog.canSearch();
            listDialog.setData((List) orderPrepareBean.getSalesUser());
            listDialog.setOnListDialogItemClickListener(tvSalesUser, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    selectSalesUser = orderPrepareBean.getSalesUser().get(position);
                }
            });
            listDialog.show();
        }
    }
}
