/*
 * Pages through a team's announcement history in a pull-to-load list, one page per request, using
 * the team id passed in the intent. A refresh resets the page to 1 and raises queryVersion, and a
 * load-more raises the page before the request goes out. Both callbacks compare the version
 * captured at send time with the current one, so stale replies are ignored. Page 1 replaces the
 * adapter's rows and later pages append to them. A failed load-more rolls the page back so the
 * next attempt asks for the same page again.
 */
package com.alvalia.fzbx.view.shop;

import android.os.Bundle;

import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.AnnouncementAdapter;
import com.alvalia.fzbx.beans.AnnouncementBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnouncementHistoryActivity extends BaseActivity implements PullCallback {

    private String teamId;
    private PullToLoadView pullToLoadView;
    /**
     * Page number sent as pageIndex, starting at 1; onLoadMore raises it before the request and
     * onError lowers it again, so a failed load of page 3 leaves it at 2.
     */
    int page = 1;
    /**
     * Raised on every refresh so responses to requests sent before it are dropped.
     */
    private int queryVersion;
    private AnnouncementAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_history;
    }

    @Override
    protected void initView() {
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_announcement);

        // Enables the load-more gesture, which drives onLoadMore and page increments.
        pullToLoadView.isCanLoadMore(true);
        pullToLoadView.setPullCallback(this);
        adapter = new AnnouncementAdapter(this, new ArrayList<AnnouncementBean>());
        pullToLoadView.setAdapter(adapter);

    }

    @Override
    protected void initIntentData() {
        teamId = getIntent().getStringExtra("teamId");
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // The first load is started through the pull view rather than by calling getHistory
        // directly.
        pullToLoadView.initLoad();
    }

    @Override
    public void onLoadMore() {
        page++;
        getHistory();
    }

    @Override
    public void onRefresh() {
        queryVersion++;
        page = 1;
        getHistory();
    }

    private void getHistory() {
        // Captured per request: a reply to a request sent at version 3 that arrives after a
        // refresh moved the counter to 4 returns early and touches neither the list nor the page.
        final int version = queryVersion;
        Map<String, String> map = new HashMap<>();
        // Both the page and the team id travel in the parameter map.
        map.put("pageIndex", page + "");
        map.put("teamId", teamId);
        VolleyUtils.requestString("/saleteam/announcementList/{teamId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (version != queryVersion) {
                            return;
                        }
                        pullToLoadView.setComplete();
                        Type type = new TypeToken<List<AnnouncementBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<AnnouncementBean> mList = gson.fromJson(response, type);
                        // Page 1 means a fresh list that replaces all rows, while any higher page
                        // is appended below what is already shown.
                        if (page == 1) {
                            adapter.setDate(mList);
                        } else if (page > 1) {
                            adapter.addDate(mList);
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        if (version != queryVersion) {
                            return;
                        }
                        pullToLoadView.setComplete();
                        // Only a load-more is undone; a failed refresh keeps page at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                }, map);
    }

}
