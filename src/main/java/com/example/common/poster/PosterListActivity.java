/*
 * Full-screen paged poster grid whose source depends on the "type" intent extra: -1 loads recently
 * shared posters, -2 the collected ones, and any other value the general picture list. onRefresh
 * sets page to 1 and onLoadMore increments it, and getSquareData's callbacks replace or append the
 * adapter's list. The activity listens on EventBus for CollectStatusEvent and reloads from the
 * start whenever one arrives. Tapping a poster opens PosterShareActivity with the full list as
 * JSON, the position and the type as the tag.
 */
package com.example.common.poster;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.example.common.R;
import com.example.common.poster.bean.PosterBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterListActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    private PullableGridView pullableGridView;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * Last requested page. It goes back by one after a failed load-more so the same page is
     * retried.
     */
    private int page;
    /**
     * Holds 0 when the extra is absent, and also until initIntentData has set it.
     */
    private int type;

    private PosterListAdapter posterListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_list;
    }
    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullableGridView = (PullableGridView) findViewById(R.id.gridview);
        titleView = (TitleView) findViewById(R.id.titleView);
    }

    @Override
    protected void initIntentData() {
            type = getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    public void getSquareData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        // Unlike PosterFragment, this sends no tagId; the chosen endpoint alone decides the list.
        map.put("pageSize", String.valueOf(12));
        String url;
        if (type == -1) {
            url = "/poster/recentlyShare";
        } else if (type == -2) {
            url = "/poster/myCollect";
        } else {
            url = "/poster/pictureList";
        }
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                List<PosterBean> mData = new Gson().fromJson(response, new TypeToken<List<PosterBean>>() {
                }.getType());
                if (page == 1) {
                    posterListAdapter.setDate(mData);
                    pullToRefreshLayout.refreshFinish(0);
                } else if (page > 1) {
                    posterListAdapter.addDate(mData);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
                if (page == 1) {
                    pullToRefreshLayout.refreshFinish(1);
                } else if (page > 1) {
                    // Undoes onLoadMore's increment. For example, a failed page 4 leaves page at
                    // 3, and the next load-more asks for 4 again.
                    page -= 1;
                    pullToRefreshLayout.loadmoreFinish(1);
                }
            }
        }, map);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 1;
        getSquareData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page += 1;
        getSquareData();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so events stop reaching
        // the activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A collect change for any poster reloads the list from page 1.
     */
    public void onEventMainThread(CollectStatusEvent collectStatusEvent) {
        pullToRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        // Only the two personal lists get a title here; other types leave the title untouched.
        if(type == -2){
            titleView.setTitle("我的收藏");
        }else if(type == -1){
            titleView.setTitle("最近分享");
        }
        posterListAdapter = new PosterListAdapter(context, new ArrayList<PosterBean>());
        // The adapter passes type on to each PosterItemView, so the footer shows share time,
        // collect date or share count.
        posterListAdapter.setType(type);
        pullableGridView.setAdapter(posterListAdapter);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PosterShareActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("poster", new Gson().toJson(posterListAdapter.getList()));
                // For example, type -2 sends tag "-2".
                intent.putExtra("tag", String.valueOf(type));
                startActivity(intent);
            }
        });
        // Starts the first load at once, whereas the fragments wait for loadData.
        pullToRefreshLayout.autoRefresh();
    }

}
