/*
 * Shop detail screen for one team, whose id comes from the intent. It fetches the team summary and
 * fills the header with photo, name, member count, total premium and announcement, and fills a
 * member list that leaves out the owner. It also hosts four ChildRankFragment pages in a
 * ViewPager. The pager and the radio group drive each other: a swipe checks the matching button,
 * and a check moves the pager, with the same index order both ways. If the summary request fails,
 * a toast is shown and the screen closes. A permission result with code 1000 dials the number held
 * by the member adapter.
 */
package com.alvalia.fzbx.view.shop;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.ChildShopMemberAdapter;
import com.example.common.adapter.ViewPagerAdapter;
import com.alvalia.fzbx.beans.TeamMemberBean;
import com.alvalia.fzbx.beans.TeamSummary;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Listens to both pager and radio group so each can mirror the other's selection.
 */
public class ChildShopActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private String teamId;
    private ChildShopMemberAdapter adapter;
    private ViewPager viewPager;
    private RadioButton rbDay, rbWeek, rbMonth, rbTotal;
    private TextView tvShopName, tvShopTotalAmount, tvShopMember, noticeContentTv;
    private ImageView ivTeamPhoto;
    /**
     * Last fetched summary; saved as a Serializable in instance state and read back on restore.
     */
    private TeamSummary team;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_shop;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_child_activity);
        ivTeamPhoto = (ImageView) findViewById(R.id.iv_log);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopMember = (TextView) findViewById(R.id.tv_shop_member);
        tvShopTotalAmount = (TextView) findViewById(R.id.tv_shop_loc);
        noticeContentTv = (TextView) findViewById(R.id.noticeContentTv);//公告内容
        ListView4ScrollView lvMembers = (ListView4ScrollView) findViewById(R.id.lv_child_members);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        rbDay = (RadioButton) findViewById(R.id.rb_day);
        rbWeek = (RadioButton) findViewById(R.id.rb_week);
        rbMonth = (RadioButton) findViewById(R.id.rb_month);
        rbTotal = (RadioButton) findViewById(R.id.rb_total);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager_child_shop);
        // Member list adapter; it also holds the phone number used after the call permission
        // result.
        adapter = new ChildShopMemberAdapter(this, new ArrayList<TeamMemberBean>());
        lvMembers.setAdapter(adapter);
    }

    @Override
    protected void initIntentData() {
        teamId = getIntent().getStringExtra("teamId");
    }

    @Override
    protected void initData() {
        titleView.setTitle("店铺详情");
        titleView.setRightIsBackHome();
        // Without a team id no pages are built and no request is made, leaving the screen empty.
        if (teamId != null) {
            ChildRankFragment dayFrag = new ChildRankFragment(teamId, 1);
            ChildRankFragment weekFrag = new ChildRankFragment(teamId, 2);
            ChildRankFragment monthFrag = new ChildRankFragment(teamId, 3);
            ChildRankFragment totalFrag = new ChildRankFragment(teamId, 4);

            // Page order is total, day, week, month, and onPageSelected and onCheckedChanged rely
            // on it: index 2 is the week page, so swiping there checks rbWeek and checking rbWeek
            // selects item 2.
            List<Fragment> fragList = new ArrayList<>();
            fragList.add(totalFrag);
            fragList.add(dayFrag);
            fragList.add(weekFrag);
            fragList.add(monthFrag);

            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragList);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(this);
            // Fetches the summary that fills the header and member list.
            getData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("team", team);
        outState.putString("teamId", teamId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        team = (TeamSummary) bundle.getSerializable("team");
        teamId = bundle.getString("teamId");
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("teamId", teamId);
        VolleyUtils.requestString(progressDialog,
                "/saleteam/view/{teamId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        // Overwrites the stored summary and redraws the header and members from
                        // it.
                        team = gson.fromJson(response, TeamSummary.class);
                        initUI();
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        ToastUtil.showTextToastCenterShort(errorMessage);
                        // A failed summary request closes the screen after showing the error text.
                        finish();
                    }
                }, map);
    }

    private void initUI() {
        //初始化店铺信息
        imageLoader.displayImage(team.getTeamPhoto(), ivTeamPhoto, ImageUtils.getDefaultDisplayImageOptions());
        tvShopName.setText(team.getTeamName());

        // Member count label; for example 5 gives " | 小二：5位".
        String memberNumStr = " | 小二：" + team.getMemberNumber() + "位";
        tvShopMember.setText(memberNumStr);

        tvShopTotalAmount.setText(String.format("总保费：%s元", team.getSumPremium()));
        //显示店铺公告（即掌柜公告）
        String announcement = team.getZhangguiAnnouncement();
        // A null or empty announcement falls back to the fixed no-announcement text.
        if (!TextUtils.isEmpty(announcement)) {
            noticeContentTv.setText(String.format("公告：%s", announcement));
        } else {
            noticeContentTv.setText("暂无任何公告信息");
        }

        //初始化店铺成员
        if (!team.getTeamMemberSummaryList().isEmpty()) {
            List<TeamMemberBean> teamMemberSummaryList = team.getTeamMemberSummaryList();
            Iterator<TeamMemberBean> iterator = teamMemberSummaryList.iterator();
            List<TeamMemberBean> removeList = new ArrayList<>();
            while (iterator.hasNext()) {
                TeamMemberBean bean = iterator.next();
                if (bean.getIsTeamOwner()) {
                    removeList.add(bean);
                }
            }
            teamMemberSummaryList.removeAll(removeList);
            // When the server list is empty this is skipped and the adapter keeps the empty list
            // it was created with.
            adapter.setDate(teamMemberSummaryList);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps a page index to its radio button in the pager's total, day, week, month order.
        switch (position) {
            case 0:
                rbTotal.setChecked(true);
                break;
            case 1:
                rbDay.setChecked(true);
                break;
            case 2:
                rbWeek.setChecked(true);
                break;
            case 3:
                rbMonth.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reverse mapping from a checked button to the page index.
        switch (checkedId) {
            case R.id.rb_total:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_day:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_week:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rb_month:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 1000 carries the call permission result; if granted, it dials the number the
        // adapter stored, otherwise it shows a failure toast.
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtil.callDirectly(this, adapter.getTelStr());
                } else {
                    Toast.makeText(this, "拨号权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
