/*
 * Shows one paged list of help records filtered by the status code in type, and lets a caller
 * re-fetch a single row. The PullCallback methods onRefresh and onLoadMore, registered on
 * pullToLoadView, set page and call getData, which sends type and the page to the list path, then
 * replaces the rows for page 1 or appends later pages and toggles the no-data image.
 * refreshHelpInfo sends one helpId and swaps the matching row in place.
 */
package com.example.common.onekeyhelp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.common.R;
import com.example.common.onekeyhelp.adapter.QuickHelpAdapter;
import com.example.common.onekeyhelp.bean.ApiQuickHelp;
import com.example.common.onekeyhelp.bean.HelpConstants;
import com.example.common.onekeyhelp.bean.QuickHelpBean;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint flags fragments with a non-default constructor because the framework recreates them through
 * the no-arg one, which leaves type at 0; type therefore also goes through saved state.
 */
@SuppressLint("ValidFragment")
public class QuickHelpItemFragment extends BaseNativeFragment implements PullCallback {

    public QuickHelpItemFragment() {
    }

    public QuickHelpItemFragment(int type) {
        this.type = type;
    }


    @Override
    public int setLayout() {
        return R.layout.frag_quick_help_item;
    }

    private ImageView noDataIv;
    private PullToLoadView pullToLoadView;     //下拉加载控件
    private QuickHelpAdapter adapter;

    @Override
    public void initView() {
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_load_view_quick_help);
        pullToLoadView.isCanLoadMore(true);
        pullToLoadView.setPullCallback(this);
        // The adapter starts empty; rows arrive through setDate and addDate in getData.
        adapter = new QuickHelpAdapter(getActivity() , new ArrayList<QuickHelpBean>());
        adapter.setType(type);
        pullToLoadView.setAdapter(adapter);

    }


    @Override
    public void initData() {
        pullToLoadView.initLoad();
    }


    private int type;//1-待分派,2-等待，3-处理中,4-已完成
    public static final int WAIT_ASSIGNMENT = 1;
    public static final int WAIT_DEAL = 2;
    public static final int DEALING = 3;
    public static final int DONE = 4;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }


    @Override
    protected void initDataWithSavedData(Bundle bundle) {
        type = bundle.getInt("type");

        pullToLoadView.initLoad();
    }


    /**
     * Last page requested, counted from 1. onRefresh resets it to 1 and onLoadMore raises it
     * before the request. A failed load-more request lowers it back.
     */
    int page = 1;
    private void getData(final int pageIndex) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("helpStatus", String.valueOf(type));
        map.put("pageIndex", String.valueOf(pageIndex));

        VolleyUtils.requestString( ApiQuickHelp.QUICK_HELP_LIST,
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Called before parsing so the pull indicator stops even if the reply
                        // cannot be read.
                        pullToLoadView.setComplete();
                        try {
                            JSONObject json = new JSONObject(response);
                            // The rows sit in the reply's items field; if it is missing,
                            // JSONException is caught, the adapter keeps its rows and the empty
                            // check below still runs.
                            List<QuickHelpBean> listTb = new Gson().fromJson(json.getString("items"),
                                    new TypeToken<List<QuickHelpBean>>() {
                                    }.getType());
                            // page never drops below 1, so exactly one branch runs: page 1
                            // replaces the rows and any later page appends.
                            if (pageIndex == 1) {
                                adapter.setDate(listTb);
                            } else if (pageIndex > 1) {
                                adapter.addDate(listTb);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Checked against all rows, not this reply: an empty page 1 shows the
                        // image, while an empty page 3 keeps it hidden behind earlier rows.
                        if (adapter.getItemCount( )!= 0) {
                            noDataIv.setVisibility(View.GONE);
                        } else {
                            noDataIv.setVisibility(View.VISIBLE);
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        pullToLoadView.setComplete();
                        // Rolls back only a failed load-more whose page is still current: page 2
                        // failing drops page to 1, so the next load-more asks for 2 again; if a
                        // refresh reset page meanwhile, nothing changes.
                        if (pageIndex > 1 && page == pageIndex) {
                            page = pageIndex - 1;
                        }
                    }
                }, map);
    }




    /**
     * Re-fetches one row by its helpId and swaps it in. Out-of-range positions are ignored.
     * When the reply arrives, the row is looked up again by its helpId.
     */
    public void refreshHelpInfo( final int position ){
        if( position < 0 || position  >= adapter.getItemCount() ){
            return;
        }
        Map<String, String> params = new HashMap<>();
        final String helpId = adapter.getItem(position ).getHelpId();
        params.put(HelpConstants.HELP_ID, helpId);

        VolleyUtils.requestString(ApiQuickHelp.REFRESH_ONE,
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The whole reply body is one record, unlike the list reply with its items
                        // field.
                        QuickHelpBean bean = new Gson().fromJson(response, QuickHelpBean.class);
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            // A null helpId never matches, so nothing is replaced; only the first
                            // matching row is swapped, and a row gone from the list drops the
                            // reply.
                            if (helpId != null && helpId.equals(adapter.getItem(i).getHelpId())) {
                                adapter.refreshPositionItem( i , bean );
                                break;
                            }
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String error) {
                    }
                }, params);

    }


    @Override
    public void onLoadMore() {
        page++;
        getData(page);
    }

    @Override
    public void onRefresh() {
        // Reset to 1 so the next load-more asks for page 2.
        page = 1;
        getData(page);
    }

}
