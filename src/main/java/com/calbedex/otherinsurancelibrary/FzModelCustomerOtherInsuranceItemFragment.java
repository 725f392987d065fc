/*
 * Lists accident-insurance orders page by page for the list picked by the TYPE argument, using its
 * own adapter for types 4, 6 and 7. initView chooses the adapter and connects the PullToLoadView,
 * whose refresh and load-more callbacks send a page number to getData. getData turns the type into
 * an endpoint plus status filter and posts the request. Its success callback either resets the
 * rows for page 1 or appends a later page, then toggles the empty-state image. The shared page
 * counter is advanced by load-more and reset by refresh, and the error callback may roll it back.
 */
package com.calbedex.otherinsurancelibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calbedex.otherinsurancelibrary.adapters.CustomerOtherInsurancesAdapter;
import com.calbedex.otherinsurancelibrary.adapters.FzModelCustomerOtherAdapter;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesItemBean;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FzModelCustomerOtherInsuranceItemFragment extends BaseNativeFragment implements PullCallback {
    private BaseRecyclerAdapter adapter;
    private ImageView noDataIv;

    PullToLoadView pullToLoadView;
    private ArrayList<OtherInsurancesItemBean> mData;
    /**
     * Comes from the "TYPE" argument and is kept across recreation under the key "type"; it drives
     * both the adapter choice and the request URL.
     */
    private int type;

    @Override
    public int setLayout() {
        return R.layout.layout_frag_customer_other_insurance_item;
    }

    @Override
    public void initView() {
        pullToLoadView = (PullToLoadView) findViewById(R.id.lv_customer_otherInsurance);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        pullToLoadView.isCanLoadMore(true);
        pullToLoadView.setPullCallback(this);

        Bundle arguments = getArguments();
        type = arguments.getInt("TYPE");

        mData = new ArrayList<>();
        // Types 2 and 3 share CustomerOtherInsurancesAdapter and 4, 6 and 7 use
        // FzModelCustomerOtherAdapter, each built over the empty mData list.
        switch (type){
            case 2:
            case 3:
                adapter = new CustomerOtherInsurancesAdapter(getActivity(),mData);
                break;
            case 4:
            case 6:
            case 7:
                adapter = new FzModelCustomerOtherAdapter(getActivity(),mData);
                break;
            default:
                break;
        }
        adapter.setType(type);
        pullToLoadView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type",type);
    }

    @Override
    protected void initDataWithSavedData(Bundle bundle) {
        // Type comes back from the saved bundle under "type" before the list view starts its
        // initial load.
        type = bundle.getInt("type");
        pullToLoadView.initLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the list view's initial load on every resume.
        pullToLoadView.initLoad();
    }

    private void getData(final int pageIndex){
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex",pageIndex+"");
        map.put("sourceCode","0");
        // Starting endpoint, kept for type 2 and for any type without a branch, including 5, which
        // here has no renewal branch. For example, type 7 becomes /order/accident/list with
        // statusList "6".
        String url = "/accidentOrder/list/waitpay";
        if(type == 2){
            url = "/accidentOrder/list/waitpay";
        }else if(type == 3){
            url = "/accidentOrder/list/paid";
        }else if(type == 6){
            url = "/order/accident/list";
            map.put("statusList","10");
        }else if(type == 7){
            url = "/order/accident/list";
            map.put("statusList","6");
        }else if(type == 4){
            url = "/order/accident/list";
            map.put("statusList","4");
        }
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                pullToLoadView.setComplete();
                // Parsed for every page, so mData is replaced on each success by that response's
                // list.
                mData = new Gson().fromJson(response, new TypeToken<List<OtherInsurancesItemBean>>() {}.getType());
                if(pageIndex == 1){
                    if(!mData.isEmpty()){
                        adapter.setDate(mData);
                    }else {
                        // An empty first page clears the adapter by setting a fresh empty list.
                        adapter.setDate(new ArrayList<OtherInsurancesItemBean>());
                    }
                }else if(pageIndex>1){
                    // Pages after the first are parsed again into a separate list and appended. An
                    // empty page adds nothing and shows a long toast at the bottom.
                    ArrayList<OtherInsurancesItemBean> tempData = new Gson().fromJson(response, new TypeToken<List<OtherInsurancesItemBean>>() {}.getType());
                    if(!tempData.isEmpty()){
                        adapter.addDate(tempData);
                    }else {
                        ToastUtil.showTextToastBottomLong(getActivity(),"数据已加载完毕!");
                    }
                }
                // Uses the adapter's full row count after the update, so appending to a non-empty
                // list keeps the empty-state image hidden.
                if(adapter.getItemCount() != 0){
                    noDataIv.setVisibility(View.GONE);
                }else {
                    noDataIv.setVisibility(View.VISIBLE);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // Stops the pull indicator and steps a failed later page back so it is requested again.
                pullToLoadView.setComplete();
                // The page == pageIndex check skips rollback for an outdated request. For example,
                // a page 2 error that arrives after a refresh set page back to 1 leaves page at 1.
                if(pageIndex > 1 && page == pageIndex){
                    page -= 1;
                }
            }
        },map);
    }

    /**
     * Page last requested; 1 after a refresh, raised by each load-more, lowered by a matching
     * failure.
     */
    int page = 1;
    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed page is stepped back in onError, but after an
        // empty page the next pull asks for the following page.
        page += 1;
        getData(page);
    }

    @Override
    public void onRefresh() {
        // Paging restarts at 1 and any rows in mData are cleared before the first page is
        // requested again.
        page = 1;
        if(mData != null && !mData.isEmpty()){
            mData.clear();
        }
        getData(page);
    }
}
