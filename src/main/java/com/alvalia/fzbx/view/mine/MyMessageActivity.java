/*
 * Shows the user's messages in a pull-to-refresh, load-more list fed one page at a time by
 * /message/list. A messageId extra, on the first intent or on a later one, opens
 * MessageDetailActivity with request code 1000, and a RESULT_OK result, which that screen sets
 * after an invite is answered, restarts the list load. page is shared by onRefresh, onLoadMore and
 * getData's listeners, so it must name the page being requested when getData runs.
 */
package com.alvalia.fzbx.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.MyMessageAdapter;
import com.example.common.messages.MyMessageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseActivity implements PullCallback {


    private PullToLoadView pullToLoadView;
    private MyMessageAdapter adapter;
    /**
     * One-based page index sent as pageIndex; the value 1 means the response replaces the list
     * instead of appending to it.
     */
    private int page = 1;
    private List<MyMessageBean> mList;
    private ImageView noDataIv;
    private String messageId;
    /**
     * Set when onNewIntent opens a detail, so the next onResume refetches the list once and then
     * clears the flag.
     */
    private boolean fromPush = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initIntentData() {
        if (getIntent().hasExtra("messageId")) {

            messageId = getIntent().getStringExtra("messageId");


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("messageId")){
            messageId = intent.getStringExtra("messageId");
            // An empty id is ignored, so fromPush stays false and no detail screen opens.
            if (!TextUtils.isEmpty(messageId)){
                fromPush = true;
                Intent in = new Intent(this, MessageDetailActivity.class);
                in.putExtra("messageId",messageId);
                startActivityForResult(in, 1000);
            }

        }
    }

    @Override
    protected void initData() {
        titleView.setTitle("我的消息");
        // The list load is started even when a detail screen is opened straight after it.
        pullToLoadView.initLoad();
        if (!TextUtils.isEmpty(messageId)) {
            Intent in = new Intent(this, MessageDetailActivity.class);
            in.putExtra("messageId",messageId);
            startActivityForResult(in, 1000);
        }

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_my_message);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_my_message);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        pullToLoadView.setPullCallback(this);
        pullToLoadView.isCanLoadMore(true);
        adapter = new MyMessageAdapter(this,new ArrayList<MyMessageBean>());
        pullToLoadView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fromPush){
            // Refetches using the current page value, which is not necessarily page 1.
            getData();
            fromPush = false;
        }

    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh, page is 1; a load-more makes it 2 and appends that page, and
        // if that request fails, the error listener puts page back to 1.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    private void getData() {

        Map<String, Integer> heards = new HashMap<>();
        heards.put("pageIndex", page);
        VolleyUtils.requestString("/message/list", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mList = new Gson().fromJson(response, new TypeToken<List<MyMessageBean>>() {
                }.getType());
                // Page 1 replaces the items (a null or empty page 1 clears them) and later pages
                // append to them.
                if (page == 1)
                    adapter.setDate(mList != null ? mList : new ArrayList<MyMessageBean>());
                else if (mList != null && mList.size() > 0)
                    adapter.addDate(mList);
                if (adapter.getItemCount() != 0) {
                    noDataIv.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.VISIBLE);
                }
                pullToLoadView.setComplete();


            }

        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // The pull/load indicator is ended on both success and error; a failed later page
                // is stepped back so the next load asks for it again.
                if (page > 1)
                    page--;
                pullToLoadView.setComplete();

            }
        }, heards);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1000 reloads the list; backing out of the detail without
        // answering leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            pullToLoadView.initLoad();
        }
    }

}
