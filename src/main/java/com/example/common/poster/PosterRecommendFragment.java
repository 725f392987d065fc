/*
 * Shows the hot-recommendation rows, each a tag with its posters, fetched in one request without
 * paging: load-more is switched off and onLoadMore does nothing. Every refresh replaces the whole
 * list. loadData triggers the first refresh only once, and collect-status events are passed to the
 * adapter only after that. Tapping a row opens PosterShareActivity with that row's posters and tag
 * "6".
 */
package com.example.common.poster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.common.R;
import com.example.common.poster.bean.RecommendPosterBean;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class PosterRecommendFragment extends BaseNativeFragment implements PullToRefreshLayout.OnRefreshListener {

  private PullableGridView pullableGridView;
  private PullToRefreshLayout pullToRefreshLayout;
  private PosterRecommendListAdapter posterListAdapter;
  /**
   * Set by the first loadData call. It guards both the one-time refresh and
   * refreshItemCollectStatus.
   */
  private boolean hasLoadData = false;

  @Override
  public int setLayout() {
    return R.layout.fragment_poster_recommend;
  }

  @Override
  public void initView() {
    pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
    pullableGridView = (PullableGridView)findViewById(R.id.gridview);
    // Set in initView, so pulling up never starts a load-more.
    pullToRefreshLayout.setCanLoadMore(false);
  }

  @Override
  public void initData() {
    posterListAdapter = new PosterRecommendListAdapter(getActivity(), new ArrayList<RecommendPosterBean>());
    pullableGridView.setAdapter(posterListAdapter);
    pullToRefreshLayout.setOnRefreshListener(this);
    pullableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PosterShareActivity.class);
        // No position extra is sent for a row tap; the share screen gets only the row's poster
        // list.
        intent.putExtra("poster", new Gson().toJson(posterListAdapter.getItem(position).getPosterList()));
        intent.putExtra("tag", "6");
        startActivity(intent);
      }
    });
  }

  public void refreshItemCollectStatus(CollectStatusEvent collectStatusEvent){
    if (hasLoadData) {
      posterListAdapter.refreshCollectStatus(collectStatusEvent);
    }
  }

  public void loadData() {
    if (!hasLoadData) {
      hasLoadData = true;
      pullToRefreshLayout.autoRefresh();
    }
  }

  @Override
  protected void initDataWithSavedData(Bundle savedInstanceState) {

  }

  public void getSquareData() {
    Map<String, String> map = new HashMap<>();
    // The same fixed tag "6" is sent here and passed as the share tag on row clicks.
    map.put("tagId", "6");
    VolleyUtils.requestString("/poster/hotRecommend", new VolleyUtils.SuccessListener() {
      @Override
      public void onSuccess(String response) {
        List<RecommendPosterBean> mData = new Gson().fromJson(response, new TypeToken<List<RecommendPosterBean>>() {
        }.getType());
        posterListAdapter.setDate(mData);
        if (pullToRefreshLayout != null) {
          pullToRefreshLayout.refreshFinish(0);
        }
      }
    }, new VolleyUtils.ErrorListener() {
      @Override
      public void onError(String errorMessage) {
        ToastUtil.showTextToastCenterShort(errorMessage);
        if (pullToRefreshLayout != null) {
          pullToRefreshLayout.refreshFinish(1);
        }
      }
    }, map);
  }

  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    getSquareData();
  }

  /**
   * Left empty because load-more is disabled in initView.
   */
  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

  }

}
