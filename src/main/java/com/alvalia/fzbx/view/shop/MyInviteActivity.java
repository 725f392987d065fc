/*
 * Lists the invitations from the current user in a pull-to-load list. initData starts
 * pullToLoadView.initLoad. A refresh, or a restore from saved state, calls getData, which fetches
 * /saleteam/invite/myinvite and puts the parsed list into the adapter. Both callbacks call
 * setComplete so the list's loading state ends. Loading more does nothing.
 */
package com.alvalia.fzbx.view.shop;

import android.os.Bundle;
import android.text.TextUtils;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.MyInviteAdapter;
import com.alvalia.fzbx.beans.MyInviteBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends BaseActivity implements PullCallback {

    private PullToLoadView pullToLoadView;
    private MyInviteAdapter adapter;
    private List<MyInviteBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initData() {
        titleView.setTitle("我的邀请");
        pullToLoadView.initLoad();
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        // After recreation the list is fetched again directly instead of being restored from the
        // bundle.
        getData();
    }

    private void getData() {
        // No request parameters are sent; the last argument is a null map.
        VolleyUtils.requestString(progressDialog, "/saleteam/invite/myinvite"
                , new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        mList = new Gson().fromJson(response, new TypeToken<List<MyInviteBean>>() {
                        }.getType());
                        // A null or empty response leaves the adapter's current rows in place
                        // rather than clearing them.
                        if (mList != null && mList.size() > 0)
                            adapter.setDate(mList);
                        pullToLoadView.setComplete();
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // The message shows as before; a failure with none shows nothing.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtil.showTextToastCenterShort(errorMessage);
                        }
                        pullToLoadView.setComplete();
                    }
                }, null);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_my_invite);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_my_invite);
        // The adapter starts with an empty list until the first getData response fills it.
        adapter = new MyInviteAdapter(this, new ArrayList<MyInviteBean>());
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(this);
    }

    /**
     * Left empty, so pulling for more loads nothing; only a refresh fetches again.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getData();
    }
}
