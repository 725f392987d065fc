/*
 * Shows the models available for one vehicle, lets the user pick one, submits that choice and then
 * moves on to the vehicle details form. The list is loaded from the server in initData and loaded
 * again whenever a RefreshInterfaceEvent arrives through EventBus. Each load also overwrites
 * vehicleId with the id the server returns. Submitting stores the reply in bean. If the reply
 * carries memo notes, they are shown in a confirm dialog before jumpNext, which reads bean and so
 * only runs after a successful submit. EventBus registration in initData is paired with
 * unregistration in onDestroy.
 */
package com.alvalia.fzbx.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.common.adapter.NewCarModelAdapter;
import com.example.common.bean.CarModel;
import com.example.common.bean.ChooseVehicleModelResultBean;
import com.example.common.bean.RefreshInterfaceEvent;
import com.renmeza.definelibrary.RecyclerViewDivider;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCarModelActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button btnOfferNow;
    private NewCarModelAdapter newCarModelAdapter;
    /**
     * Starts from the intent, then is replaced by the id in each model-list response, and that
     * replaced id is the one later requests send.
     */
    private String vehicleId;
    private List<CarModel> list;
    /**
     * Set only by a successful choose request; jumpNext depends on it being non-null.
     */
    private ChooseVehicleModelResultBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_car_model;
    }

    @Override
    protected void initIntentData() {
        vehicleId = getIntent().getStringExtra("vehicleId");
    }

    @Override
    protected void initData() {
        titleView.setTitle("选择车型");
        // greenrobot EventBus finds onEventMainThread by its name and calls it on the main thread;
        // the unregister in onDestroy keeps the bus from holding this activity.
        EventBus.getDefault().register(this);
        titleView.setRightIsBackHome();
        list = new ArrayList<>();
        newCarModelAdapter = new NewCarModelAdapter(this, list);
        // A one-column grid lays the models out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(newCarModelAdapter);

        getCarModelList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("vehicleId", vehicleId);
        Gson gson = new Gson();
        // The model list goes into the Bundle as a JSON string and is parsed back with the same
        // TypeToken in initDataWithSaveDate.
        outState.putString("list", gson.toJson(list));
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        vehicleId = bundle.getString("vehicleId");
        list = new Gson().fromJson(bundle.getString("list"), new TypeToken<List<CarModel>>() {
        }.getType());
        // The restored adapter starts with no selection, because the selected model is not saved.
        newCarModelAdapter = new NewCarModelAdapter(this, list);
        recyclerView.setAdapter(newCarModelAdapter);
    }

    private void getCarModelList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vehicleId", vehicleId);
        VolleyUtils.requestString(progressDialog, "/vehicle/model/query/{vehicleId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // A response missing either key throws JSONException, which is only logged, so
                    // vehicleId and the list keep their old values.
                    vehicleId = jo.getString("vehicleId");
                    list = new Gson().fromJson(jo.getString("vehicleModelList"), new TypeToken<List<CarModel>>() {
                    }.getType());
                    newCarModelAdapter.setDate(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_choose_model);
        recyclerView = (RecyclerView) findViewById(R.id.lv_car_models);
        btnOfferNow = (Button) findViewById(R.id.btn_offer_now);
        btnOfferNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Builds an adapter from the current list if none exists, so the selection check below has
        // something to ask.
        if (newCarModelAdapter == null) {
            newCarModelAdapter = new NewCarModelAdapter(this, list);
        }
        // An empty code means no model has been chosen yet.
        if (TextUtils.isEmpty(newCarModelAdapter.getSelectCode())) {
            ToastUtil.showTextToastCenterShort("请选择车型");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("vehicleId", vehicleId);
            // Code and name both come from the adapter's selected model, which the empty-code
            // check above guarantees is set.
            map.put("modelCode", newCarModelAdapter.getSelectModel().getRbCode());
            map.put("modelName", newCarModelAdapter.getSelectModel().getStandardName());
            VolleyUtils.requestString(btnOfferNow, progressDialog, "/vehicle/model/choose/module/{vehicleId}", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    bean = new Gson().fromJson(response, ChooseVehicleModelResultBean.class);
                    // Each memo becomes one numbered line, e.g. memos "a" and "b" give
                    // "1、a\n2、b\n". "下一步" continues to jumpNext and "取消" stays on this page.
                    if (bean.getMemoList() != null && bean.getMemoList().size() > 0) {
                        IosNotifyDialog dialog = new IosNotifyDialog(ChooseCarModelActivity.this);
                        dialog.setTitle("提示");
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < bean.getMemoList().size(); i++) {
                            stringBuffer.append(i + 1).append("、").append(bean.getMemoList().get(i)).append("\n");
                        }
                        dialog.setMessage(stringBuffer.toString());
                        dialog.setPositiveButton("下一步", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpNext();
                            }
                        });
                        dialog.setNegativeButton("取消");
                        dialog.dialog.show();
                    } else {
                        // With no memos there is nothing to confirm, so the form opens directly.
                        jumpNext();
                    }
                }
            }, map);
        }
    }

    private void jumpNext() {
        Intent intent = new Intent(this, FillCarMsgActivity.class);
        // Takes the vehicle id from the choose response, not from the field, and passes carTypes
        // through unchanged from this activity's own intent.
        intent.putExtra("vehicleId", bean.getVehicleId());
        intent.putExtra("carTypes", getIntent().getStringExtra("carTypes"));
        startActivity(intent);
    }

    /* Reloads the model list when a refresh event is posted */
    public void onEventMainThread(RefreshInterfaceEvent event) {
        if (event != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("vehicleId", vehicleId);
            // The request matches getCarModelList but runs without the progress dialog, so a
            // background refresh does not block the screen.
            VolleyUtils.requestString("/vehicle/model/query/{vehicleId}", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        vehicleId = jo.getString("vehicleId");
                        list = new Gson().fromJson(jo.getString("vehicleModelList"), new TypeToken<List<CarModel>>() {
                        }.getType());
                        newCarModelAdapter.setDate(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, map);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still happens before the activity is gone, so no
        // later event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
