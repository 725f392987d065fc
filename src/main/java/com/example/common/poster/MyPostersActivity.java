/*
 * Shows the user's own posters as up to two grouped rows: recent shares, then collections. On each
 * resume it registers for EventBus events and calls getSquareData, which clears the shared list
 * and loads recent shares. Both its success and error listeners then call getCollectData, which
 * appends collections and shows either the grid, through the adapter, or the no-data layout.
 * Tapping a grid item opens PosterShareActivity with that group's posters as JSON. A TabBean event
 * whose tag id matches one of the two negative type codes opens PosterListActivity for that list.
 */
package com.example.common.poster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.example.common.poster.bean.PosterBean;
import com.example.common.poster.bean.RecommendPosterBean;
import com.example.common.poster.bean.TabBean;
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

import org.apache.commons.collections4.CollectionUtils;

/**
 * 我的海报
 *
 */
public class MyPostersActivity extends BaseActivity {

    private GridView pullableGridView;
    private PosterRecommendListAdapter posterListAdapter;
    /**
     * Shared by the two chained requests. getSquareData clears it and may add the share group,
     * then getCollectData may add the collection group, so shares always come before collections.
     */
    private List<RecommendPosterBean> list;
    private RelativeLayout rlNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_posters;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_my_posters);
        // 设置右侧标题为“名片设置”
        titleView.setRightTitle("名片设置");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BusinessCardActivity.class));
            }
        });
        pullableGridView = (GridView) findViewById(R.id.gridview);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }

    // 自定义标签点击事件
    public void onEventMainThread(TabBean tabBean) {
        // Tag ids are strings, so the int type codes are turned into strings before comparing.
        // TextUtils.equals tolerates a null tag id, and any other id does nothing here.
        if (TextUtils.equals(String.valueOf(ApiPoster.TYPE_MY_SHARE), tabBean.getTagId())) {
            Intent intent = new Intent(MyPostersActivity.this, PosterListActivity.class);
            intent.putExtra("type", ApiPoster.TYPE_MY_SHARE);
            startActivity(intent);
        } else if (TextUtils.equals(String.valueOf(ApiPoster.TYPE_MY_COLLECT), tabBean.getTagId())) {
            Intent intent = new Intent(MyPostersActivity.this, PosterListActivity.class);
            intent.putExtra("type", ApiPoster.TYPE_MY_COLLECT);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause. This keeps the activity from
        // registering twice, which EventBus rejects, and TabBean events posted while another
        // screen is in front are not handled here.
        EventBus.getDefault().register(this);
        // Called on every resume, so both groups are rebuilt each time the screen returns.
        getSquareData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Starts empty, and getCollectData hands the filled list over with setDate.
        posterListAdapter = new PosterRecommendListAdapter(context, new ArrayList<>());
        pullableGridView.setAdapter(posterListAdapter);
        pullableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PosterShareActivity.class);
                // The group's posters are turned back into JSON because the intent carries them as
                // a string under "poster".
                intent.putExtra("poster", new Gson().toJson(posterListAdapter.getItem(position).getPosterList()));
                startActivity(intent);
            }
        });
    }

    // 获取最近分享数据
    public void getSquareData() {
        // Cleared rather than recreated so that a repeated resume does not append duplicate groups
        // onto the previous result.
        if (list == null) {
            list = new ArrayList<RecommendPosterBean>();
        } else {
            list.clear();
        }
        Map<String, String> map = new HashMap<String, String>();
        // Only the first page, 12 items, is requested for each group.
        map.put("pageNo", "1");
        map.put("pageSize", "12");
        VolleyUtils.requestString(ApiPoster.POSTER_MY_SHARE, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                List<PosterBean> dates = new Gson().fromJson(response, new TypeToken<List<PosterBean>>() {
                }.getType());
                // A null or empty result adds no group, so an empty share row is never shown.
                if (!CollectionUtils.isEmpty(dates)) {
                    list.add(new RecommendPosterBean("最近分享", String.valueOf(ApiPoster.TYPE_MY_SHARE), dates));
                }
                // The collection request starts only after this one completes. That keeps the
                // order of the groups and lets the empty check in getCollectData see both results.
                getCollectData();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
                // Continues to collections even after a share error, so the collection row can
                // still load.
                getCollectData();
            }
        }, map);
    }

    private void getCollectData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", "1");
        map.put("pageSize", "12");
        VolleyUtils.requestString(ApiPoster.POSTER_MY_COLLECT, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                List<PosterBean> dates = new Gson().fromJson(response, new TypeToken<List<PosterBean>>() {
                }.getType());
                if (!CollectionUtils.isEmpty(dates)) {
                    list.add(new RecommendPosterBean("我的收藏", String.valueOf(ApiPoster.TYPE_MY_COLLECT), dates));
                }
                // Example: no shares and two collected posters give one group, and the grid is
                // shown. No data from either request leaves the list empty and shows rlNoData.
                if (CollectionUtils.isEmpty(list)) {
                    pullableGridView.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    pullableGridView.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                    posterListAdapter.setDate(list);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // On this path only a toast appears. The grid, the no-data layout and the adapter
                // are not touched.
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }
}
