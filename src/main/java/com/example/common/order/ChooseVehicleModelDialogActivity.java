/*
 * Dialog-style activity that lets the user pick one vehicle model for an order and sends the
 * choice to the server. onCreate reads an OrderResultBean from the "bean" extra and lists its
 * models through NewCarModelAdapter, which tracks the selected model. The buy button runs
 * chooseModel, which posts the selection; the cancel button just finishes. After a successful
 * response, a ReChooseVehicleModel event is posted on EventBus and the activity closes, right away
 * or after the user confirms the returned memos.
 */
package com.example.common.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.common.R;
import com.example.common.adapter.NewCarModelAdapter;
import com.example.common.bean.CarModel;
import com.example.common.bean.ChooseVehicleModelResultBean;
import com.example.common.bean.OrderResultBean;
import com.example.common.bean.ReChooseVehicleModel;
import com.renmeza.definelibrary.RecyclerViewDivider;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseVehicleModelDialogActivity extends Activity {

    private RecyclerView recyclerView;
    private Button btnOfferNow;
    /**
     * Holds the user's selection, which chooseModel reads with getSelectModel.
     */
    private NewCarModelAdapter newCarModelAdapter;
    private List<CarModel> list;
    private Button btnCancel;
    private Button btnBuy;
    /**
     * Comes from the "bean" extra and supplies both the model list and the vehicleId sent in the
     * request.
     */
    private OrderResultBean orderResultBean;
    /**
     * Set from each server response, parsed with Gson into ChooseVehicleModelResultBean.
     */
    private ChooseVehicleModelResultBean bean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_choose_car_model);
        // initView must run first, because the adapter is attached to the recyclerView field it
        // assigns.
        initView();
        // The activity relies on the "bean" extra being present; without it the next line would
        // fail on a null bean.
        orderResultBean = (OrderResultBean) getIntent().getSerializableExtra("bean");
        list = orderResultBean.getVehicleModels();
        newCarModelAdapter = new NewCarModelAdapter(this, list);
        recyclerView.setAdapter(newCarModelAdapter);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_car_models);
        btnOfferNow = (Button) findViewById(R.id.btn_offer_now);
        // A grid with one column lays the models out as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Tells RecyclerView that content changes don't resize the list itself, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseModel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void chooseModel() {
        if (newCarModelAdapter == null) {
            newCarModelAdapter = new NewCarModelAdapter(this, list);
        }
        // With no model selected, only a toast is shown and no request is sent.
        if (newCarModelAdapter.getSelectModel() == null) {
            ToastUtil.showTextToastCenterShort("请选择车型");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("vehicleId", orderResultBean.getVehicleId());
            map.put("modelCode", newCarModelAdapter.getSelectModel().getRbCode());
            map.put("modelName", newCarModelAdapter.getSelectModel().getStandardName());
            // paCode is added only when non-empty, so the server gets no key at all rather than an
            // empty value.
            if (!TextUtils.isEmpty(newCarModelAdapter.getSelectModel().getPaCode())) {
                map.put("paCode", newCarModelAdapter.getSelectModel().getPaCode());
            }
            VolleyUtils.requestString(btnOfferNow, "/vehicle/model/choose/module/{vehicleId}", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    bean = new Gson().fromJson(response, ChooseVehicleModelResultBean.class);
                    // Memos must be confirmed before the activity closes; e.g. memos "A" and "B"
                    // build the message "1、A\n2、B\n".
                    if (bean.getMemoList() != null && bean.getMemoList().size() > 0) {
                        IosNotifyDialog dialog = new IosNotifyDialog(ChooseVehicleModelDialogActivity.this);
                        dialog.setTitle("提示");
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < bean.getMemoList().size(); i++) {
                            stringBuffer.append(i + 1).append("、").append(bean.getMemoList().get(i)).append("\n");
                        }
                        dialog.setMessage(stringBuffer.toString());
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new ReChooseVehicleModel());
                                finish();
                            }
                        });
                        // No listener is attached here, so choosing this button neither posts the
                        // event nor finishes the activity, leaving the user free to choose again.
                        dialog.setNegativeButton("取消");
                        dialog.dialog.show();
                    } else {
                        // Without memos, this branch has the same effect as confirming the dialog,
                        // but with no prompt.
                        EventBus.getDefault().post(new ReChooseVehicleModel());
                        finish();
                    }
                }
            }, map);
        }
    }
}
