/*
 * Shows one tag's posters as a paged grid with pull-to-refresh and load-more. onRefresh resets
 * page to 1 and onLoadMore advances it, and both call getSquareData. Its callbacks replace or
 * append the adapter's list and close the matching refresh or load-more state. loadData starts the
 * first refresh only once, and collect-status updates reach the adapter only after that. Tapping a
 * poster opens PosterShareActivity with the whole current list as JSON, the tapped position and
 * the tag.
 */
package com.example.common.poster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.common.R;
import com.example.common.poster.bean.PosterBean;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The no-arg constructor leaves selectTag null, so a fragment built that way sends a null tagId
 * and passes a null "tag" to the share screen, unless it is restored with the arguments of
 * PosterFragment(String).
 */
@SuppressLint("ValidFragment")
public class PosterFragment extends BaseNativeFragment implements PullToRefreshLayout.OnRefreshListener {

  private PullableGridView pullableGridView;
  private PullToRefreshLayout pullToRefreshLayout;
  private PosterListAdapter posterListAdapter;

  /**
   * Last requested page. It is 0 until the first refresh or load-more, and it is stepped back
   * after a failed load-more so the next one asks for the same page again.
   */
  private int page;
  /**
   * Set by the first loadData call. It stops later calls from refreshing again and gates
   * refreshItemCollectStatus.
   */
  private boolean hasLoadData = false;
  private String selectTag;

  public PosterFragment() {
  }

  @SuppressLint("ValidFragment")
  public PosterFragment(String tag) {
    // The tag goes into both the field and the arguments, so initView can read it back when the
    // fragment is recreated through the no-arg constructor.
    selectTag = tag;
    Bundle args = new Bundle();
    args.putString("tag", tag);
    setArguments(args);
  }

  @Override
  public int setLayout() {
    return R.layout.fragment_poster;
  }

  @Override
  public void initView() {
    if (getArguments() != null) {
      selectTag = getArguments().getString("tag");
    }
    pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
    pullableGridView = (PullableGridView)findViewById(R.id.gridview);
  }

  @Override
  public void initData() {
    posterListAdapter = new PosterListAdapter(getActivity(), new ArrayList<PosterBean>());
    pullableGridView.setAdapter(posterListAdapter);
    pullToRefreshLayout.setOnRefreshListener(this);
    pullableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PosterShareActivity.class);
        intent.putExtra("position", position);
        // The share screen gets every loaded poster, not only the tapped one, with position
        // locating the tapped one in that list.
        intent.putExtra("poster", new Gson().toJson(posterListAdapter.getList()));
        intent.putExtra("tag", selectTag);
        startActivity(intent);
      }
    });
  }

  public void loadData() {
    // Only the first call triggers autoRefresh; later calls keep the list already shown.
    if (!hasLoadData) {
      hasLoadData = true;
      pullToRefreshLayout.autoRefresh();
    }
  }

  public void refreshItemCollectStatus(CollectStatusEvent collectStatusEvent){
    if (hasLoadData) {
      posterListAdapter.refreshCollectStatus(collectStatusEvent);
    }
  }

  @Override
  protected void initDataWithSavedData(Bundle savedInstanceState) {

  }

  public void getSquareData() {
    Map<String, String> map = new HashMap<>();
    // For example, page 3 sends pageNo "3", with 12 posters per page.
    map.put("pageNo", page + "");
    map.put("tagId", selectTag);
    map.put("pageSize", String.valueOf(12));
    VolleyUtils.requestString("/poster/pictureList", new VolleyUtils.SuccessListener() {
      @Override
      public void onSuccess(String response) {
        List<PosterBean> mData = new Gson().fromJson(response, new TypeToken<List<PosterBean>>() {
        }.getType());
        // Page 1 replaces the list and ends the refresh, and any higher page appends and ends the
        // load-more. Page 0 matches neither branch.
        if (page == 1) {
          posterListAdapter.setDate(mData);
          pullToRefreshLayout.refreshFinish(0);
        } else if(page > 1) {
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
        } else if(page > 1) {
          // Undoes onLoadMore's increment so the failed page is requested again. A failed page 1
          // needs no undo because onRefresh always sets it back to 1.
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
    // If this runs before any refresh, page goes from 0 to 1, and the result is handled as a
    // refresh that replaces the list.
    page += 1;
    getSquareData();
  }


}
