/*
 * Lets the user pick a delivery address for a vehicle from a server-loaded list, add a new one, or
 * delete one by long press, and hands the choice back to the caller as an activity result. The
 * identifiers arrive as intent extras, are saved into the instance state bundle under the same
 * keys and restored from it, so a recreated page keeps querying the same vehicle and order.
 * onRefresh fills mList through getAddress, and every click handler reads mList by adapter
 * position, so the rows shown and mList must stay in step. When orderId is present, a selection is
 * first written to the order on the server; without it, the address is returned directly.
 */
package com.example.common.quotationResult.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.quotationResult.bean.AddressBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.RegionSummary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener,
        BaseRecyclerAdapter.OnRecyclerItemLongClickListener,
        PullCallback{

    private TitleView titleView;

    private PullToLoadView pullToLoadView;

    private AddressAdapter adapter;

    private Button btnAdd;

    /**
     * Backing list for the adapter: it is replaced on each successful load and shrunk in place on
     * delete, and the click callbacks read their positions against it.
     */
    private List<AddressBean> mList;

    private RegionSummary orderAddress;

    //选择的地址
    private AddressBean selectAddress;

    private String vehicleId;

    private String orderId;

    private String quotationId;

    /**
     * Lets an empty list open the add page only once per activity instance; after that, empty
     * results leave the adapter showing whatever it already had.
     */
    private boolean isFirst = true;//第一次进入列表页

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address_common;
    }

    @Override
    protected void initIntentData() {
        orderAddress = (RegionSummary) getIntent().getSerializableExtra("orderAddress");
        selectAddress = (AddressBean) getIntent().getSerializableExtra("address");
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");
        quotationId = getIntent().getStringExtra(CommonConstanse.QUOTATION_ID);
    }

    @Override
    protected void initData() {
        titleView.setTitle("选择配送地址");
        adapter.setOrderId(orderId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the extras read in initIntentData, so initDataWithSaveDate restores the
        // same fields whichever path first supplied them.
        outState.putSerializable("address",selectAddress);
        outState.putString("vehicleId",vehicleId);
        outState.putString("orderId",orderId);
        outState.putSerializable("orderAddress",orderAddress);
        outState.putString(CommonConstanse.QUOTATION_ID,quotationId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        selectAddress = (AddressBean) bundle.getSerializable("address");
        orderAddress = (RegionSummary) bundle.getSerializable("orderAddress");
        vehicleId = bundle.getString("vehicleId");
        orderId = bundle.getString("orderId");
        quotationId = bundle.getString(CommonConstanse.QUOTATION_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initLoad is called on every resume, not just once in initView, which includes coming
        // back from AddAddressActivity.
        pullToLoadView.initLoad();
    }

    private void getAddress() {
        Map<String, String> map = new HashMap<>();
        // The same vehicleId is sent as a parameter and is also the name of the placeholder in the
        // request path.
        map.put("vehicleId", vehicleId);
        VolleyUtils.requestString(progressDialog, "/delivery/list/{vehicleId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                pullToLoadView.setComplete();
                mList = new Gson().fromJson(response, new TypeToken<List<AddressBean>>() {
                }.getType());

                // A literal null body parses to null, and an empty array parses to an empty list;
                // both fall through to the else branch.
                if (mList != null && mList.size() > 0) {
                    adapter.setDate(mList);
                } else {
                    // For example, a vehicle with no saved addresses gets an empty adapter and is
                    // sent straight to AddAddressActivity through the add-button handler, with the
                    // same extras and request code. If it comes back still with none, isFirst is
                    // false and the page simply stays empty.
                    if (isFirst) {
                        adapter.setDate(new ArrayList<AddressBean>());
                        //直接跳转新增地址页面
                        onClick(btnAdd);
                        isFirst = false;
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // Errors only stop the refresh indicator; mList and the adapter keep their
                // previous contents.
                pullToLoadView.setComplete();
            }
        },map);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_add_address);

        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_address);

        adapter = new AddressAdapter(this, new ArrayList<AddressBean>());
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(this);

        btnAdd = (Button) findViewById(R.id.btn_add_address);
        btnAdd.setOnClickListener(this);

        adapter.setOnRecyclerItemClickListener(this);
        adapter.setOnRecyclerLongItemClickListener(this);


        //重写
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets the result; TitleView closes the page after this listener runs.
                backWithNoneOperate();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Serves both the add button and the automatic jump from getAddress; optional extras are
        // attached only when they hold a value.
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("vehicleId", vehicleId);
        if (orderAddress != null) {
            intent.putExtra("orderAddress", orderAddress);
        }
        if (!TextUtils.isEmpty(quotationId)) {
            intent.putExtra(CommonConstanse.QUOTATION_ID, quotationId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra(CommonConstanse.ORDER_ID, orderId);
        }
        startActivityForResult(intent, 1000);
    }

    /**
     * 地址列表的点击响应
     * @param position 位置
     */
    @Override
    public void onRecyclerItemClick(int position) {

        // Without an order, the tapped address is returned at once under "address"; with one, the
        // result waits until changeAddress has updated the order on the server.
        if (TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent();
            intent.putExtra("address", mList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            changeAddress(mList.get(position));
        }
    }

    @Override
    public void onBackPressed() {
        // Sets a result for the earlier selection before closing, if that address is still listed;
        // otherwise any result set before, such as the delete flag, stands.
        backWithNoneOperate();
        finish();
    }

    private void backWithNoneOperate() {

        // Looks up the earlier selection by addressId and returns the list's copy, so field values
        // fetched from the server replace the object passed in. If the address is gone from mList,
        // or the list never loaded, no result is set here.
        if (selectAddress != null && mList != null && !mList.isEmpty()) {
            for (AddressBean address : mList) {
                if (address.getAddressId().equals(selectAddress.getAddressId())) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    break;
                }
            }
        }
    }

    private void changeAddress(final AddressBean address) {

        Map<String, String> map = new HashMap<>();
        // The fixed "express" mode plus the address fields rewrite the order's delivery to this
        // address; the page closes and returns the address only from the success callback.
        map.put("deliveryMode", "express");
        map.put("orderId", orderId);
        map.put("deliveryRegionCode", address.getDeliveryRegionCode());
        map.put("addressee", address.getAddressee());
        map.put("addresseePhone", address.getAddresseePhone());
        map.put("deliveryAddress", address.getDeliveryAddress());
        map.put("remark", address.getRemark());

        VolleyUtils.requestString(progressDialog, "/delivery/editOrderAddress", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, map);

    }

    /**
     * 长按删除地址
     * @param position 位置
     */
    @Override
    public void onRecyclerLongItemClick(final int position) {

        final NotifyDialog dialog = new NotifyDialog(this);
        dialog.setTitle("提示：");
        dialog.setMessage("是否删除该地址？\n姓名：" + mList.get(position).getAddressee() + "\n地址：" + mList.get(position).getDeliveryAddress());
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the dialog opens and is used again both to build the
                // request and when the delete succeeds.
                deleteAddress(position);
            }
        });
        dialog.setNegativeButton("取消");

        dialog.show();
    }

    private void deleteAddress(final int position) {

        Map<String, String> map = new HashMap<>();
        final String addressId = mList.get(position).getAddressId();
        map.put("addressId", addressId);

        VolleyUtils.requestString(progressDialog, "/delivery/delete/{addressId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Removes the row locally instead of reloading, so later rows shift up by one; for
                // example, deleting position 1 of three moves the former position 2 to 1.
                mList.remove(position);
                adapter.setDate(mList);

                //删除成功,判断该地址中是否被选择，若是被选择
                //就设置返回码
                if (selectAddress != null) {
                    // If the deleted row was the current selection, the caller gets "delete"=true.
                    // A later backWithNoneOperate cannot find that id in mList, so this result is
                    // kept when the user goes back.
                    if (addressId.equals(selectAddress.getAddressId())) {
                        Intent intent = new Intent();
                        intent.putExtra("delete", true);
                        setResult(RESULT_OK, intent);
                    }
                }
            }
        },map);
    }

    /**
     * Empty because the whole list comes from one request; only a refresh calls getAddress.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getAddress();
    }
}
