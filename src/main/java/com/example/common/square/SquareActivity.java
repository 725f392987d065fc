/*
 * Shows a paged content feed split into category tabs. The first successful response builds the
 * tabs: each element gives a category code and name, and the first code becomes articleTag, the
 * category sent with every request. Refresh resets the page counter to 1 and replaces the list,
 * load-more increments it and appends, and selecting a different tab changes articleTag and starts
 * a fresh load. An empty response or a request error closes the screen with a toast.
 */
package com.example.common.square;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SquareActivity extends BaseActivity implements PullCallback {

    private TabLayout tabLayout;
    private PullToLoadView pullToLoadView;
    /**
     * Set to 1 on refresh and increased by one for each load-more, and the value is sent as
     * "pageNo".
     */
    private int page;
    private SquareAdapter squareAdapter;
    private ArrayList<SquareCateBean> cateBeans;
    private boolean hasGetCate = false;
    /**
     * Null until the first response arrives, so the first request carries no category.
     */
    private String articleTag;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_square;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        tabLayout = (TabLayout) findViewById(R.id.categoryTab);
        pullToLoadView = (PullToLoadView) findViewById(R.id.content);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("广场");
        setListener();
        pullToLoadView.isCanLoadMore(true);
        pullToLoadView.setPullCallback(this);
        cateBeans = new ArrayList<>();
        squareAdapter = new SquareAdapter(this, new ArrayList<>());
        pullToLoadView.setAdapter(squareAdapter);
        pullToLoadView.initLoad();
    }

    private void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the tab whose code is already current does nothing. This matters while
                // tabs are first added: articleTag is set before the loop, so the automatic
                // selection of tab 0 matches it and starts no second load.
                if (!articleTag.equals(cateBeans.get(tab.getPosition()).getCode())) {
                    articleTag = cateBeans.get(tab.getPosition()).getCode();
                    pullToLoadView.initLoad();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        ++page;
        getSquareData(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getSquareData(page);
    }

    public void getSquareData(final int pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageIndex);
        map.put("articleTag", articleTag);
        VolleyUtils.requestString("/piazza/content", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Ends the pull or load indicator before the response is parsed.
                pullToLoadView.setComplete();
                List<SquareBean> mData = new Gson().fromJson(response, new TypeToken<List<SquareBean>>() {
                }.getType());
                if (!mData.isEmpty()) {
                    // Builds tabs only once; hasGetCate blocks a rebuild on later pages and on tab
                    // changes.
                    if (cateBeans.isEmpty() || !hasGetCate) {
                        articleTag = mData.get(0).getCode();
                        for (int i = 0; i < mData.size(); i++) {
                            SquareCateBean squareCateBean = new SquareCateBean();
                            squareCateBean.setCode(mData.get(i).getCode());
                            squareCateBean.setName(mData.get(i).getName());
                            cateBeans.add(squareCateBean);
                            tabLayout.addTab(tabLayout.newTab().setText(mData.get(i).getName()));
                        }
                        tabLayout.getTabAt(0).select();
                        // Runs after layout so the tab views exist. Reflection reads TabLayout's
                        // private "mTabStrip" and sets each tab to a quarter of the window width,
                        // so four tabs fill the screen; on a 1080-pixel window each tab is 270
                        // pixels. If a field is missing, the exception is caught and the tabs keep
                        // their default sizing.
                        tabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                                    mTabStripField.setAccessible(true);
                                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                                        View tabView = mTabStrip.getChildAt(i);

                                        //拿到tabView的mTextView属性
                                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                                        mTextViewField.setAccessible(true);

                                        tabView.setPadding(0, 0, 0, 0);

                                        //每个tab宽度为屏幕宽度的四分之一
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                                        params.width = DeviceUtil.getWindowWidth(SquareActivity.this) / 4;
                                        tabView.setLayoutParams(params);
                                        tabView.invalidate();
                                    }
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hasGetCate = true;
                    }
                    // Only the first element's content list is shown. Page 1 replaces the adapter
                    // data and higher pages append to it.
                    if (pageIndex == 1) {
                        squareAdapter.setData(mData.get(0).getContentList());
                    } else if (pageIndex > 1) {
                        squareAdapter.addData(mData.get(0).getContentList());
                    }
                } else {
                    // An empty response ends the screen on any page, including a load-more page.
                    finish();
                    ToastUtil.showTextToastBottomLong(SquareActivity.this, "数据获取失败");
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // A failed request also closes the screen, whichever page was being loaded.
                finish();
                ToastUtil.showTextToastBottomLong(SquareActivity.this, "数据获取失败");
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so category tabs would be built again on a later load.
        hasGetCate = false;
    }
}
