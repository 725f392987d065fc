/*
 * Shows poster categories as tabs above a ViewPager, with one fragment per tag fetched from
 * "/poster/tagList". tabs, posterFragmentList and the tab positions share the same index. Picking
 * a tab moves the pager and calls the page fragment's loadData, and swiping a page selects its
 * tab, so the two stay in sync both ways. EventBus delivers CollectStatusEvent, which is passed on
 * to every page, and TabBean, which selects the tab with the same tag id. The selected tab's title
 * is drawn fake-bold, and after layout the tab views are resized through reflection.
 */
package com.example.common.poster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.ViewPagerAdapter;
import com.example.common.poster.bean.TabBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 海报
 */
public class PostersActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Index i holds the page for tabs.get(i) and for tab position i.
     */
    private List<Fragment> posterFragmentList = new ArrayList<>();
    /**
     * 选择的tag
     */
    private String selectTag;

    /**
     * Starts empty, then is replaced by the parsed server list in getTabs.
     */
    List<TabBean> tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_posters;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        tabLayout = (TabLayout) findViewById(R.id.categoryTab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    /**
     * Entry point for other screens; it needs no extras.
     */
    public static void jump2Posters(Context context) {
        context.startActivity(new Intent(context, PostersActivity.class));
    }

    @Override
    protected void initData() {
        titleView.setTitle("海报");
        titleView.setRightTitle("我的朋友圈");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MyPostersActivity.class));
            }
        });
        // Until the reply arrives the list is empty, so TabBean events change nothing.
        tabs = new ArrayList<>();
        getTabs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; EventBus calls the
        // onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every page of either fragment type updates its item's collect state; fragments of other
     * types are skipped.
     */
    public void onEventMainThread(CollectStatusEvent collectStatusEvent) {
        for (Fragment fragment : posterFragmentList) {
            if (fragment instanceof PosterFragment) {
                ((PosterFragment) fragment).refreshItemCollectStatus(collectStatusEvent);
            } else if (fragment instanceof PosterRecommendFragment) {
                ((PosterRecommendFragment) fragment).refreshItemCollectStatus(collectStatusEvent);
            }
        }
    }

    public void onEventMainThread(TabBean tabBean) {
        if (!CollectionUtils.isEmpty(tabs)) {
            for (int i = 0; i < tabs.size(); i++) {
                // Selecting the tab fires onTabSelected, which moves the pager and loads that
                // page.
                if (TextUtils.equals(tabBean.getTagId(), tabs.get(i).getTagId())) {
                    tabLayout.getTabAt(i).select();
                }
            }
        }
    }

    /**
     * 获取所有tab
     */
    private void getTabs() {
        VolleyUtils.requestString(progressDialog, "/poster/tagList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(final String s) {

                // Gson turns the reply, a JSON array, into TabBean objects.
                tabs = new Gson().fromJson(s, new TypeToken<List<TabBean>>() {
                }.getType());
                posterFragmentList.clear();
                for (int i = 0; i < tabs.size(); i++) {
                    TabBean category = tabs.get(i);
                    tabLayout.addTab(tabLayout.newTab().setText(category.getTagName()));
                    // The recommend tag gets a PosterRecommendFragment; every other tag gets a
                    // PosterFragment keyed by its tag id.
                    if (category.isRecommend()) {
                        posterFragmentList.add(new PosterRecommendFragment());
                    } else {
                        posterFragmentList.add(new PosterFragment(category.getTagId()));
                    }
                }

                // The adapter is built once; a later reply hands the new list over with setList.
                if (viewPagerAdapter == null) {
                    viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), posterFragmentList);
                    viewPager.setAdapter(viewPagerAdapter);
                } else {
                    viewPagerAdapter.setList(posterFragmentList);
                }
                // The listener is attached after the tabs are added, so TabLayout's automatic
                // selection of the first added tab does not run onTabSelected; that is why page 0
                // is loaded and its title bolded by hand below.
                setListener();
                // With no tabs there is no page 0 and no tab view to touch, so the method stops
                // here.
                if (tabs.isEmpty()) {
                    return;
                }
                if (viewPagerAdapter != null && viewPagerAdapter.getItem(0) != null) {
                    if (viewPagerAdapter.getItem(0) instanceof PosterFragment) {
                        ((PosterFragment) viewPagerAdapter.getItem(0)).loadData();
                    } else if (viewPagerAdapter.getItem(0) instanceof PosterRecommendFragment) {
                        ((PosterRecommendFragment) viewPagerAdapter.getItem(0)).loadData();
                    }
                }
                LinearLayout tabsChild01 = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout tabsChild11 = (LinearLayout) tabsChild01.getChildAt(0);
                // This relies on TabLayout's internal layout: child 0 is the tab strip, and in
                // each tab view the child at index 1 is the title TextView.
                TextView tabTitle = (TextView) tabsChild11.getChildAt(1);
                tabTitle.getPaint().setFakeBoldText(true);
                // Posting defers the resizing until the tab views have been laid out.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads TabLayout's private tab strip by reflection; if the field is
                            // missing or not accessible the error is only logged and the tabs keep
                            // their default sizes.
                            Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                            mTabStripField.setAccessible(true);


                            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                            int spliteSize = getResources().getDimensionPixelSize(R.dimen.text_size_biggest);
                            int margin = getResources().getDimensionPixelOffset(R.dimen.global_twenty_margin);
                            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                                View tabView = mTabStrip.getChildAt(i);

                                Field textView = tabView.getClass().getDeclaredField("mTextView");
                                textView.setAccessible(true);
                                // Padding is removed so each tab's width comes only from lp.width.
                                tabView.setPadding(0, 0, 0, 0);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                                if (tabs.size() <= 4) {//只有在小于等于4个tab的情况下才去设平分父控件的宽
                                    // With 4 or fewer tabs they share the screen width equally:
                                    // for example, 3 tabs on a 1080 px wide window are 360 px
                                    // each.
                                    lp.width = DeviceUtil.getWindowWidth(BaseApplication.getmInstance()) / tabs.size();
                                } else {


                                    // With more than 4 tabs, each is as wide as its name measured
                                    // at text_size_biggest, with the twenty margin between tabs
                                    // and none after the last.
                                    lp.width = EditUtils.getTextWidth(spliteSize, tabs.get(i).getTagName());
                                    lp.leftMargin = 0;
                                    if (i == tabs.size()-1) {
                                        lp.rightMargin = 0;
                                    } else {
                                        lp.rightMargin = margin;
                                    }
                                }
                                tabView.setLayoutParams(lp);
                                tabView.invalidate();
                            }

                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    private void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectTag remembers the last tag loaded, so selecting the same tag again does
                // nothing; this also stops the loop when setCurrentItem calls back through
                // onPageSelected.
                if (!TextUtils.equals(selectTag, tabs.get(tab.getPosition()).getTagId())) {
                    selectTag = tabs.get(tab.getPosition()).getTagId();
                    // The pager moves first and then the new page loads its data.
                    viewPager.setCurrentItem(tab.getPosition());
                    if (viewPagerAdapter != null && viewPagerAdapter.getItem(tab.getPosition()) != null) {
                        if (viewPagerAdapter.getItem(tab.getPosition()) instanceof PosterFragment) {
                            ((PosterFragment) viewPagerAdapter.getItem(tab.getPosition())).loadData();
                        } else if (viewPagerAdapter.getItem(tab.getPosition()) instanceof PosterRecommendFragment) {
                            ((PosterRecommendFragment) viewPagerAdapter.getItem(tab.getPosition())).loadData();
                        }
                    }
                    LinearLayout tabsChild01 = (LinearLayout) tabLayout.getChildAt(0);
                    LinearLayout tabsChild11 = (LinearLayout) tabsChild01.getChildAt(tab.getPosition());
                    TextView tabTitle = (TextView) tabsChild11.getChildAt(1);
                    tabTitle.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The title of the tab being left goes back to normal weight.
                LinearLayout tabsChild01 = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout tabsChild11 = (LinearLayout) tabsChild01.getChildAt(tab.getPosition());
                TextView tabTitle = (TextView) tabsChild11.getChildAt(1);
                tabTitle.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping a page selects its tab, which runs onTabSelected to load that page.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
