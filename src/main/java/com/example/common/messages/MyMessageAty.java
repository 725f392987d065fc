/*
 * Hosts four MessageFrag pages (order, reward, team, system) in a ViewPager with a tab strip.
 * initData wires the click listeners, builds the fragments in order, gives the pager an adapter
 * with matching titles, styles the tabs, and then opens a detail screen if the activity was
 * launched with a messageId. The page index ties the parts together. allHaveRead maps the current
 * index to a category, posts it to "/message/stale" and refreshes the fragment at the same index
 * in list. onActivityResult refreshes the current page after a detail screen started with request
 * code 1000 returns RESULT_OK.
 */
package com.example.common.messages;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.MeasureUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.library.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageAty extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ImageView iv_title_left;

    /**
     * Index order 0 to 3 must match the titles array in initData and the switch in allHaveRead.
     */
    private List<MessageFrag> list;
    private LinearLayout hasReadLl;
    /**
     * Id of a message to open on arrival; it stays null when no such extra was sent.
     */
    private String messageId;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_message;
    }


    @Override
    protected void initView() {
        titleView= (TitleView) findViewById(R.id.titleView);
        iv_title_left= (ImageView) findViewById(R.id.iv_title_left);
        hasReadLl = (LinearLayout) findViewById(R.id.hasReadLl);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected void initIntentData() {
        if (getIntent().hasExtra("messageId")){
            messageId = getIntent().getStringExtra("messageId");
        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

        setListener();
        initFrag();
        // Titles are indexed by the same position as list, so the two must stay the same length
        // and order.
        viewPager.setAdapter(new TextAdapter(getSupportFragmentManager(), new String[]{"出单消息", "打赏消息", "团队消息", "系统消息"}, list));
        initIndicator();

        // Runs last so the pager and fragments exist before a detail screen returns and triggers a
        // refresh.
        pushMsg();

    }

    /**
     * Each fragment gets its category under "MSG_TYPE" in its arguments, which
     * MessageFrag.initData reads.
     */
    private void initFrag() {
        list = new ArrayList<>();
        //订单信息
        MessageFrag frag1 = new MessageFrag();
        Bundle bundle1 = new Bundle();
        bundle1.putString("MSG_TYPE", "order");
        frag1.setArguments(bundle1);
        //打赏
        MessageFrag frag2 = new MessageFrag();
        Bundle bundle2 = new Bundle();
        bundle2.putString("MSG_TYPE", "reward");
        frag2.setArguments(bundle2);
        //团队
        MessageFrag frag3 = new MessageFrag();
        Bundle bundle3 = new Bundle();
        bundle3.putString("MSG_TYPE", "team");
        frag3.setArguments(bundle3);
        //系统
        MessageFrag frag4 = new MessageFrag();
        Bundle bundle4 = new Bundle();
        bundle4.putString("MSG_TYPE", "system");
        frag4.setArguments(bundle4);
        //加至列表
        list.add(frag1);
        list.add(frag2);
        list.add(frag3);
        list.add(frag4);
    }

    private void setListener() {
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        hasReadLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every message of the visible tab's category as read.
                allHaveRead();
            }
        });
    }

    /**
     * Serves the prebuilt fragments by position and takes page titles from the parallel titles
     * array.
     */
    class TextAdapter extends FragmentPagerAdapter {
        String[] titles;
        List<MessageFrag> lists;

        private TextAdapter(FragmentManager fm, String[] titles, List<MessageFrag> list) {
            super(fm);
            this.titles = titles;
            this.lists = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public MessageFrag getItem(int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return lists.size();
        }
    }

    private void initIndicator(){
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        tabStrip.setTextColor(getResources().getColor(R.color.msgUnSelectColor));
        // Tab text size is 16dp converted to pixels.
        tabStrip.setTextSize(MeasureUtil.dip2px(MyMessageAty.this, 16f));
        tabStrip.setUnderlineColor(getResources().getColor(R.color.line));
        tabStrip.setUnderlineHeight(
                getResources().getDimensionPixelSize(R.dimen.line_height));
        tabStrip.setTabBackground(Color.TRANSPARENT);
        tabStrip.setShouldExpand(true);
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.msgSelectColor));
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setIndicatorinFollower(true);
        // Called after viewPager.setAdapter in initData, so the pager it binds to already has its
        // pages and titles.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * 一键已读，即该类别的消息全部已读
     */
    private void allHaveRead() {
        // Starts as "order", so any index outside 0 to 3 falls back to the order category.
        String msgType = "order";
        switch (viewPager.getCurrentItem()) {
            case 0:
                msgType = "order";
                break;
            case 1:
                msgType = "reward";
                break;
            case 2:
                msgType = "team";
                break;
            case 3:
                msgType = "system";
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("messageType", msgType);
        VolleyUtils.requestString(progressDialog, "/message/stale", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // On success, reloads the fragment at the current index so its unread markers
                // clear. The index is read when the response arrives.
                list.get(viewPager.getCurrentItem()).refreshData();
            }
        }, params);
    }

    private void pushMsg() {
        // TextUtils.isEmpty treats both null and "" as empty, so no detail screen opens without an
        // id.
        if (!TextUtils.isEmpty(messageId)) {
            Intent intentTo = new Intent();
            intentTo.setComponent(new ComponentName(MyMessageAty.this, getPackageName() + ".view.mine.MessageDetailActivity"));
            intentTo.putExtra("messageId", messageId);
            // Uses request code 1000 so that returning with RESULT_OK refreshes the current page.
            startActivityForResult(intentTo, 1000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without the extra leaves the earlier messageId untouched and opens nothing.
        if (intent.hasExtra("messageId")) {
            messageId = intent.getStringExtra("messageId");
            pushMsg();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both row clicks in MyMessageAdapter and pushMsg use request code 1000, so returning from
        // either with RESULT_OK reloads the visible page.
        if (RESULT_OK == resultCode && requestCode == 1000) {
            //刷新点击消息详情后修改为已读状态
            list.get(viewPager.getCurrentItem()).refreshData();
        }
    }
}
