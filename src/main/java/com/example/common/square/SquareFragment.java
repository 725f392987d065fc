/*
 * Shows the square page: a tab row of article categories above a pull-to-load list backed by
 * SquareAdapter. The refresh and load-more callbacks set the page number and call getSquareData,
 * which requests pageNo and articleTag from the content endpoint. The response is a list of
 * categories. The first successful response builds the tabs and takes the first category's code as
 * articleTag. Every non-empty response gives the first category's content list to the adapter,
 * replacing the rows for page 1 and appending them for later pages. Selecting a different tab
 * changes articleTag and restarts loading. hasGetCate keeps the tabs from being rebuilt until the
 * view is destroyed.
 */
package com.example.common.square;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sobot.chat.widget.kpswitch.util.StatusBarHeightUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class SquareFragment extends BaseNativeFragment implements PullCallback {

    private TitleView titleView;
    private TabLayout tabLayout;
    private PullToLoadView pullToLoadView;

    private SquareAdapter squareAdapter;
    /**
     * Current page number: reset to 1 on refresh, raised by load-more, and rolled back when a
     * load-more fails.
     */
    private int page;
    /**
     * Category code sent with each request. It stays unset until the first response fills it from
     * the first category.
     */
    private String articleTag;
    private boolean hasGetCate = false;
    View statusBarView;

    private ArrayList<SquareCateBean> cateBeans;

    @Override
    public int setLayout() {
        return R.layout.aty_square;
    }

    @Override
    public void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setLeftGone();
        tabLayout = (TabLayout) findViewById(R.id.categoryTab);
        pullToLoadView = (PullToLoadView) findViewById(R.id.content);
        statusBarView = findViewById(R.id.fake_status_bar);
        // The status bar spacer is shown only when the app's package name matches this value. Its
        // height is then set to the real status bar height; for every other package it is hidden.
        if (TextUtils.equals("com.alvalia.fzbx", getActivity().getPackageName())) {
            statusBarView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = StatusBarHeightUtil.getStatusBarHeight(getActivity());
            statusBarView.setLayoutParams(params);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        titleView.setTitle("广场");
        setListener();
        // The callback and adapter are attached before initLoad, so results from the first load
        // have somewhere to go.
        pullToLoadView.isCanLoadMore(true);
        pullToLoadView.setPullCallback(this);
        cateBeans = new ArrayList<>();
        squareAdapter = new SquareAdapter(getContext(), new ArrayList<>());
        pullToLoadView.setAdapter(squareAdapter);
        pullToLoadView.initLoad();
    }

    private void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reloads only when the tapped tab's code differs from the current tag, so
                // selecting the already active category starts no request.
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
    protected void initDataWithSavedData(Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMore() {
        page++;
        getSquareData(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getSquareData(page);
    }

    public void getSquareData(final int pageIndex) {
        Map<String, String> map = new HashMap<>();
        // Page index is sent as a string because the request parameters are a String map.
        map.put("pageNo", "" + pageIndex);
        map.put("articleTag", articleTag);
        VolleyUtils.requestString("/piazza/content",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String content) {
                        // Tells the pull view the request has finished, before any parsing, in the
                        // success path and the error path alike.
                        pullToLoadView.setComplete();
                        final List<SquareBean> mData = new Gson().fromJson(content,
                                new TypeToken<List<SquareBean>>() {
                                }.getType());

                        if (!CollectionUtils.isEmpty(mData)) {
                            // Up to four categories fit side by side in fixed mode; more than four
                            // switches the tab row to scrolling.
                            if (mData.size() <= 4) {
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            } else {
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }
                            // Tabs are built once per view. Later pages and tab switches skip this
                            // block, so the category list is not re-added.
                            if (cateBeans.isEmpty() || !hasGetCate) {
                                // articleTag is set before the first tab is selected, so the
                                // selection callback finds a matching code and triggers no extra
                                // load.
                                articleTag = mData.get(0).getCode();
                                for (int i = 0; i < mData.size(); i++) {
                                    SquareCateBean squareCateBean = new SquareCateBean();
                                    squareCateBean.setCode(mData.get(i).getCode());
                                    squareCateBean.setName(mData.get(i).getName());
                                    cateBeans.add(squareCateBean);
                                    tabLayout.addTab(tabLayout.newTab().setText(mData.get(i).getName()));
                                }
                                tabLayout.getTabAt(0).select();

                                // Posted so it runs after the newly added tab views are in place.
                                // It then reads the private mTabStrip field by reflection to
                                // resize each tab view directly.
                                tabLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            //拿到tabLayout的mTabStrip属性
                                            Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                                            mTabStripField.setAccessible(true);

                                            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                                            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                                                View tabView = mTabStrip.getChildAt(i);

                                                //拿到tabView的mTextView属性
                                                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                                                mTextViewField.setAccessible(true);

                                                tabView.setPadding(0, 0, 0, 0);

                                                // 最多4个tab平分屏幕宽度
                                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                                                // Divides the window width by the tab count, capped
                                                // at four. For example, a 1080-pixel window gives 3
                                                // tabs of 360 each, or 6 tabs of 270 each with four
                                                // visible at once.
                                                if (mData.size() <= 4) {
                                                    params.width = DeviceUtil.getWindowWidth(BaseApplication.getmInstance()) / mData.size();
                                                } else {
                                                    params.width = DeviceUtil.getWindowWidth(BaseApplication.getmInstance()) / 4;
                                                }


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
                            // Page 1 replaces the rows, which covers both the initial load and a
                            // refresh; any later page appends.
                            if (pageIndex == 1) {
                                squareAdapter.setData(mData.get(0).getContentList());
                            } else if (pageIndex > 1) {
                                squareAdapter.addData(mData.get(0).getContentList());
                            }
                        } else {
                            ToastUtil.showTextToastBottomLong(getActivity(), "数据获取失败");
                        }
                    }
                },
                new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        pullToLoadView.setComplete();
                        // Undoes the increment from a failed load-more so the next attempt asks
                        // for the same page again. If page is 3 and page 3 fails, page becomes 2.
                        // The rollback is skipped when another refresh or load-more has already
                        // changed page.
                        if (pageIndex > 1 && page == pageIndex) {
                            page = pageIndex - 1;
                        }
                        ToastUtil.showTextToastBottomLong(getActivity(), "数据获取失败");
                    }
                },
                map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets a recreated view rebuild its tab row from the next response.
        hasGetCate = false;
    }

}
