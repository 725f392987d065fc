/*
 * Loads the user's team summary from "/saleteam/myteam" and shows one of four ViewStub panels: a
 * shop the user owns or belongs to, a shop under audit, a pending invitation, or no shop.
 * getShopMsg is the central refresh. It runs at start, on swipe, on any RESULT_OK activity result,
 * on a "refreshPage" EventBus string, and after each server action (cancel build, accept or refuse
 * an invite, edit the announcement). The fields myTeam, canBuildTeam and inviteList are shared
 * between the response handlers and the click handlers, so a click assumes its panel's data was
 * loaded first. Each panel is inflated once, on first need; later calls only toggle visibility and
 * hide the other three.
 */
package com.alvalia.fzbx.view.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.dialog.InputDialog;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.popwindow.AnnouncementPop;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.ShopMembersAdapter;
import com.alvalia.fzbx.beans.InviteBean;
import com.alvalia.fzbx.beans.TeamMemberBean;
import com.alvalia.fzbx.beans.TeamSummary;
import com.alvalia.fzbx.view.main.LoginAty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.sobot.chat.widget.kpswitch.util.StatusBarHeightUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的店铺
 */
public class MyShopFragment extends BaseNativeFragment implements View.OnClickListener, AnnouncementPop.OnAnnouncementListener {

    /**
     * Title bar whose left and right actions are reassigned each time the shop state changes;
     * bound in initView, so it exists before any response handler uses it.
     */
    private TitleView titleView;
    /**
     * Pull-to-refresh container; both the success and error listeners of getShopMsg stop its
     * spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 没有店铺
     */
    private ViewStub viewStubNoTeam;
    // 我自己的团队
    private TeamSummary myTeam;
    /**
     * 有店铺
     */
    private ViewStub viewStubHasTeam;
    /**
     * 受邀请
     */
    private ViewStub invitedVs;
    /**
     * 申请中
     */
    private ViewStub shopRequestingVs;
    /**
     * Member list, filled only for a zhanggui or dianzhang viewer, after the viewer's own entry is
     * removed.
     */
    private ListView4ScrollView lvMembers;
    /**
     * 公告内容
     */
    private TextView noticeContentTv;
    /**
     * Created once in initHasTeamView with the team id myTeam had at that moment;
     * onRequestPermissionsResult reads its last call phone for request code 1000.
     */
    private ShopMembersAdapter adapter;
    /**
     * Icon beside the announcement, set each time the notice row is shown.
     */
    private ImageView adIconIv;
    /**
     * 邀请列表
     */
    private List<InviteBean> inviteList;

    /**
     * 开店入口
     */
    private LinearLayout llOpenShop;

    /**
     * 是否可以建立团队
     */
    private boolean canBuildTeam = true;

    /**
     * Header views from here through llNotice exist only after initHasTeamView has run;
     * updateHeadUI writes them.
     */
    private ImageView ivTeamPhoto;

    private TextView tvShopName;
    /**
     * Holds the member count and, when present, the premium total.
     */
    private TextView tvShopMember;
    private TextView tvShopLoc;
    /**
     * 我的身份
     */
    private TextView userStatusTv;
    /**
     * 店铺级别
     */
    private LinearLayout llStars;
    /**
     * 公告容器
     */
    private LinearLayout llNotice;

    /**
     * Shown in place of lvMembers when no members remain after removing the viewer.
     */
    private LinearLayout emptyLl;
    /**
     * Invitation text written by initInvite.
     */
    private TextView infoTv;

    /**
     * Its trimmed text is the number dialed when telLl in the audit panel is clicked.
     */
    private TextView tv_waiterTel;

    /**
     * 是店长查看的图层
     */
    private LinearLayout captainLl;
    /**
     * 是小二查看的图层
     */
    private LinearLayout xrLl;
    /**
     * Visible together with captainLl for zhanggui or dianzhang viewers, while xrLl is shown for
     * every other identify status.
     */
    private RelativeLayout rlCaptain;

    /**
     * Spacer whose height initView sets to the status bar height, so the content starts below the
     * status bar.
     */
    @Bind(R.id.fake_status_bar)
    View statusBarView;

    @Override
    public int setLayout() {
        return R.layout.activity_my_shop;
    }

    /**
     * Registers with EventBus before the first fetch so a "refreshPage" post can trigger reloads;
     * onDestroyView unregisters. The left title button stays hidden until a zhanggui or dianzhang
     * state sets it.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        titleView.setLeftGone();
        titleView.setTitle("店铺");
        getShopMsg();
    }

    /**
     * Stores the whole TeamSummary under the key "teamId", so TeamSummary must be Serializable for
     * this to succeed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("teamId", myTeam);
    }

    @Override
    protected void initDataWithSavedData(Bundle bundle) {
        // Restores myTeam from the same key; it is null if no team had been loaded before the
        // state was saved.
        myTeam = (TeamSummary) bundle.getSerializable("teamId");
    }

    /**
     * 获取店铺信息
     */
    public void getShopMsg() {
        // The hasTeam value is compared as a string. "true" loads myTeam and picks the audit or
        // has-team panel by teamStatus. "false" records buildTeam and chains to getInviteList. Any
        // other value leaves the screen as it was. No progress dialog is passed here, so the swipe
        // spinner is the only visual cue.
        VolleyUtils.requestString("/saleteam/myteam", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The isRefreshing check covers calls that did not come from a swipe, where no
                // spinner is running.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                try {
                    JSONObject jo = new JSONObject(response);
                    // Clears the search action first; only the zhanggui or dianzhang branch of
                    // initHasTeam turns it back on.
                    setRightSearch(false);
                    if ("true".equals(jo.getString("hasTeam"))) {
                        // Replaces myTeam wholesale, but the adapter keeps the team id it was
                        // created with, because initHasTeamView runs only once.
                        myTeam = new Gson().fromJson(jo.getString("teamSummary"), TeamSummary.class);
                        if ("audit".equals(myTeam.getTeamStatus())) {
                            initShopRequest(); // 正在审核
                        } else {
                            initHasTeam();
                        }
                    } else if ("false".equals(jo.getString("hasTeam"))) {
                        // Boolean.parseBoolean yields true only for "true" (ignoring case). The
                        // value takes effect in initNoTeam only when the no-shop panel is first
                        // inflated.
                        canBuildTeam = Boolean.parseBoolean((jo.getString("buildTeam")));
                        getInviteList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Server or network errors are shown as a centered toast; the panels stay as they
                // were.
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, null);
    }

    /**
     * 初始化拥有店铺
     */
    private void initHasTeam() {
        // Inflates on first use; later refreshes reuse the same views.
        if (viewStubHasTeam == null) {
            initHasTeamView();
        }
        viewStubHasTeam.setVisibility(View.VISIBLE);
        if (viewStubNoTeam != null) viewStubNoTeam.setVisibility(View.GONE);
        if (invitedVs != null) invitedVs.setVisibility(View.GONE);
        if (shopRequestingVs != null) shopRequestingVs.setVisibility(View.GONE);
        titleView.setRightGone();
        // zhanggui and dianzhang get the captain layout, the member list and both title actions.
        // Any other identify status gets the xr layout with both title actions cleared.
        if ("zhanggui".equals(myTeam.getIdentifyStatus()) || "dianzhang".equals(myTeam.getIdentifyStatus())) {
            rlCaptain.setVisibility(View.VISIBLE);
            xrLl.setVisibility(View.GONE);
            titleView.setLeftTitle("条例");
            // Stops the left title from closing the screen, so its click opens the regulations
            // instead.
            titleView.setIsLeftFinish(false);
            titleView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRegulations();
                }
            });

            setRightSearch(true);
            captainLl.setVisibility(View.VISIBLE);
            List<TeamMemberBean> teamMemberSummaryList = myTeam.getTeamMemberSummaryList();
            // Matches are collected first and removed after the loop, so the list is not modified
            // while it is being iterated. Every entry whose member id equals selfMemberId is
            // dropped. For example, members A, self, B leave A and B. selfMemberId and the member
            // list must be non-null here.
            Iterator<TeamMemberBean> iterator = teamMemberSummaryList.iterator();
            List<TeamMemberBean> removeList = new ArrayList<>();
            while (iterator.hasNext()) {
                TeamMemberBean bean = iterator.next();
                if (myTeam.getSelfMemberId().equals(bean.getMemberId())) {
                    removeList.add(bean);
                }
            }
            teamMemberSummaryList.removeAll(removeList);
            if (!teamMemberSummaryList.isEmpty()) {
                lvMembers.setVisibility(View.VISIBLE);
                emptyLl.setVisibility(View.GONE);
                // setDate receives the same list object that myTeam holds, already trimmed.
                adapter.setDate(teamMemberSummaryList);
            } else {
                lvMembers.setVisibility(View.GONE);
                emptyLl.setVisibility(View.VISIBLE);
            }
            EditUtils.requestFocus(titleView);
        } else {
            titleView.setLeftGone();
            titleView.setLeftClickListener(null);
            setRightSearch(false);
            captainLl.setVisibility(View.GONE);
            rlCaptain.setVisibility(View.GONE);
            xrLl.setVisibility(View.VISIBLE);
        }
        // Runs for both branches, after the panel's views exist.
        updateHeadUI();
    }

    /**
     * 获取条例
     */
    private void getRegulations() {
        // Uses the base fragment's progressDialog. When the response has an httpUrl, it is opened
        // with the title 条例; a response without that key does nothing.
        VolleyUtils.requestString(progressDialog, "/insuer/regulations", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.has("httpUrl")) {
                        CommonUtil.jump2View(true, getActivity(), jo.getString("httpUrl"), "条例", 3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置右上角搜索按钮是否显示
     */
    private void setRightSearch(boolean isSupport) {
        if (isSupport) {
            titleView.setRightTitle("搜索小二");
            // The listener reads the myTeam field when clicked, so the search screen gets the team
            // from the latest refresh, not the one present at setup.
            titleView.setRightTitleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SearchMemberActivity.class);
                    intent.putExtra("myTeam", myTeam);
                    startActivity(intent);
                }
            });
        } else {
            titleView.setRightGone();
        }
    }

    /**
     * 初始化没有店铺
     */
    private void initNoTeam() {
        // llOpenShop is set only on first inflation, so canBuildTeam values from later refreshes
        // do not change it.
        if (viewStubNoTeam == null) {
            initNoTeamView();
            llOpenShop.setVisibility(canBuildTeam ? View.VISIBLE : View.GONE);
        }
        viewStubNoTeam.setVisibility(View.VISIBLE);
        if (viewStubHasTeam != null) {
            viewStubHasTeam.setVisibility(View.GONE);
        }
        if (invitedVs != null) {
            invitedVs.setVisibility(View.GONE);
        }
        if (shopRequestingVs != null) {
            shopRequestingVs.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化受邀请界面
     */
    private void initInvite(String inviteStr) {
        if (invitedVs == null) {
            initInviteView();
        }

        // Showing this panel hides the other three, whichever of them have been inflated.
        invitedVs.setVisibility(View.VISIBLE);
        if (viewStubHasTeam != null) {
            viewStubHasTeam.setVisibility(View.GONE);
        }
        if (viewStubNoTeam != null) {
            viewStubNoTeam.setVisibility(View.GONE);
        }
        if (shopRequestingVs != null) {
            shopRequestingVs.setVisibility(View.GONE);
        }

        // infoTv is non-null here because initInviteView has run at least once.
        infoTv.setText(inviteStr);
    }

    /**
     * 加载受邀请界面
     */
    private void initInviteView() {
        // The stub is looked up before inflate. After inflation, ViewStub.setVisibility forwards
        // to the inflated layout, which is how the show and hide calls elsewhere reach it.
        invitedVs = (ViewStub) findViewById(R.id.viewStub_invite);
        invitedVs.inflate();
        infoTv = (TextView) findViewById(R.id.invite_infoTv);

        // Both buttons route to onClick, which acts on the first entry of inviteList.
        Button agreeBtn = (Button) findViewById(R.id.btn_agree);
        Button refuseBtn = (Button) findViewById(R.id.btn_refuse);
        agreeBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
    }

    /**
     * 初始化申请中界面
     */
    private void initShopRequest() {
        if (shopRequestingVs == null) {
            initShopRequestView();
        }
        // Shows the audit panel and hides the three others.
        shopRequestingVs.setVisibility(View.VISIBLE);
        if (viewStubHasTeam != null) {
            viewStubHasTeam.setVisibility(View.GONE);
        }
        if (viewStubNoTeam != null) {
            viewStubNoTeam.setVisibility(View.GONE);
        }
        if (invitedVs != null) {
            invitedVs.setVisibility(View.GONE);
        }
    }

    /**
     * 加载申请中界面
     */
    private void initShopRequestView() {
        shopRequestingVs = (ViewStub) findViewById(R.id.viewStub_requesting);
        shopRequestingVs.inflate();
        Button cancelShopBtn = (Button) findViewById(R.id.cancelShopBtn);
        LinearLayout telLl = (LinearLayout) findViewById(R.id.telLl);
        tv_waiterTel = (TextView) findViewById(R.id.tv_kefu);

        // Each part gets half the window height minus the title height. For example, a 1920-pixel
        // window and a 144-pixel title give 960 − 144 = 816 pixels each. The title's height is 0
        // if it has not been laid out yet.
        int height = DeviceUtil.getWindowHeight(getActivity()) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height - titleView.getHeight());

        RelativeLayout rlPatr1 = (RelativeLayout) findViewById(R.id.rl_part1);
        RelativeLayout rlPart2 = (RelativeLayout) findViewById(R.id.rl_part2);
        rlPatr1.setLayoutParams(params);
        rlPart2.setLayoutParams(params);

        // Cancel withdraws the pending application; the phone row dials the number shown in
        // tv_waiterTel.
        cancelShopBtn.setOnClickListener(this);
        telLl.setOnClickListener(this);
    }

    /**
     * 加载没有店铺界面
     */
    private void initNoTeamView() {
        viewStubNoTeam = (ViewStub) findViewById(R.id.viewStub_no_shop);
        viewStubNoTeam.inflate();
        // Container that initNoTeam shows or hides according to canBuildTeam.
        llOpenShop = (LinearLayout) findViewById(R.id.ll_open_shop);
        // Both buttons check visit mode in onClick before going further.
        findViewById(R.id.btn_open_shop).setOnClickListener(this);
        findViewById(R.id.btn_join_shop).setOnClickListener(this);
    }

    /**
     * 加载拥有店铺界面
     */
    private void initHasTeamView() {
        // Binds the header, member list and both role layouts once. The captain and xr rows below
        // share the same onClick handler.
        viewStubHasTeam = (ViewStub) findViewById(R.id.viewStub_has_shop);
        viewStubHasTeam.inflate();
        ivTeamPhoto = (ImageView) findViewById(R.id.iv_log);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopMember = (TextView) findViewById(R.id.tv_shop_member);
        tvShopLoc = (TextView) findViewById(R.id.tv_shop_loc);
        userStatusTv = (TextView) findViewById(R.id.userStatusTv);
        llNotice = (LinearLayout) findViewById(R.id.ll_notice);
        llStars = (LinearLayout) findViewById(R.id.ll_stars);
        noticeContentTv = (TextView) findViewById(R.id.noticeContentTv);
        adIconIv = (ImageView) findViewById(R.id.adIconIv);
        lvMembers = (ListView4ScrollView) findViewById(R.id.lv_members);
        emptyLl = (LinearLayout) findViewById(R.id.emptyLl);
        captainLl = (LinearLayout) findViewById(R.id.captainLl);
        rlCaptain = (RelativeLayout) findViewById(R.id.rl_captain);
        xrLl = (LinearLayout) findViewById(R.id.xrLl);


        // Captain rows: shop intro, invite, ranking and parent shop.
        RelativeLayout captain_shopIntroRl = (RelativeLayout) findViewById(R.id.captain_shopIntroRl);
        RelativeLayout inviteBtn = (RelativeLayout) findViewById(R.id.btn_invitePerson);
        RelativeLayout captain_rankRl = (RelativeLayout) findViewById(R.id.captain_rankRl);
        RelativeLayout captain_lastShopRl = (RelativeLayout) findViewById(R.id.captain_lastShopRl);

        captain_shopIntroRl.setOnClickListener(this);
        inviteBtn.setOnClickListener(this);
        captain_rankRl.setOnClickListener(this);
        captain_lastShopRl.setOnClickListener(this);

        // xr rows: shop intro, invite, contact owner, open a shop and ranking.
        RelativeLayout xr_shopIntroRl = (RelativeLayout) findViewById(R.id.xr_shopIntroRl);
        RelativeLayout xr_inviteRl = (RelativeLayout) findViewById(R.id.xr_inviteRl);
        RelativeLayout xr_contactRl = (RelativeLayout) findViewById(R.id.xr_contactRl);
        RelativeLayout xr_openShopRl = (RelativeLayout) findViewById(R.id.xr_openShopRl);
        RelativeLayout xr_rankRl = (RelativeLayout) findViewById(R.id.xr_rankRl);

        xr_shopIntroRl.setOnClickListener(this);
        xr_inviteRl.setOnClickListener(this);
        xr_contactRl.setOnClickListener(this);
        xr_openShopRl.setOnClickListener(this);
        xr_rankRl.setOnClickListener(this);


        /**
         * 处理数据的适配器
         */
        adapter = new ShopMembersAdapter(getActivity(), new ArrayList<TeamMemberBean>(), myTeam.getTeamId());
        // The adapter was just created with an empty list and myTeam's team id at first inflation;
        // initHasTeam fills it through setDate.
        lvMembers.setAdapter(adapter);

        // Clicking the notice text opens the announcement popup or the history, depending on the
        // viewer's identity.
        noticeContentTv.setOnClickListener(this);
    }

    /**
     * 更新店铺信息
     */
    private void updateHeadUI() {
        // Rebuilds the whole header from myTeam on each call; imageLoader comes from the base
        // fragment.
        imageLoader.displayImage(myTeam.getTeamPhoto(), ivTeamPhoto, ImageUtils.getDefaultDisplayImageOptions());
        tvShopName.setText(myTeam.getTeamName());
        // With 5 members and a sumPremium of "300", the text reads " | 小二  5位 | 保费 300元". An empty
        // sumPremium leaves the line ending in " | ".
        String memberNumStr = " | 小二  " + myTeam.getMemberNumber() + "位 | ";
        String sumPremium = "";
        if (!TextUtils.isEmpty(myTeam.getSumPremium())) {
            sumPremium = "保费 " + myTeam.getSumPremium() + "元";
        }
        tvShopMember.setText(memberNumStr + sumPremium);
        AreaUtil.initAreaText("地址：", tvShopLoc, myTeam.getRegionSummary());
        userStatusTv.setText(String.format("我的身份：%s", myTeam.getIdentifyStatusName()));
        // Old stars are cleared first so a refresh does not add duplicates. One icon is then added
        // per star, e.g. stars = 3 gives three icons, and 0 or less gives none.
        llStars.removeAllViews();
        if (myTeam.getStars() > 0) {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // One LayoutParams instance, with a 2dp right margin and bottom gravity, is shared by
            // every star icon.
            params.setMargins(0, 0, SociaxUIUtils.dip2px(getContext(), 2), 0);
            params.gravity = Gravity.BOTTOM;
            for (int i = 0; i < myTeam.getStars(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.mipmap.shop_level_icon);
                imageView.setLayoutParams(params);
                llStars.addView(imageView);
            }
        }

        // A non-empty announcement is shown to every viewer. When it is empty, only zhanggui sees
        // the prompt to set one; everyone else gets the row hidden.
        String announcement = myTeam.getZhangguiAnnouncement();
        if (!TextUtils.isEmpty(announcement)) {
            adIconIv.setImageDrawable(getResources().getDrawable(R.mipmap.shop_tip_icon));
            noticeContentTv.setText(announcement);
            llNotice.setVisibility(View.VISIBLE);
        } else {
            if ("zhanggui".equals(myTeam.getIdentifyStatus())) {
                adIconIv.setImageDrawable(getResources().getDrawable(R.mipmap.shop_tip_icon));
                noticeContentTv.setText("点击设置公告");
                llNotice.setVisibility(View.VISIBLE);
            } else {
                llNotice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends myTeam's team id to cancel the application shown in the audit panel; on success
     * getShopMsg reloads and picks the next panel.
     */
    private void cancelBuildTeam() {
        Map<String, String> map = new HashMap<>();
        map.put("teamId", myTeam.getTeamId());
        VolleyUtils.requestString(progressDialog, "/saleteam/cancelbuild", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                getShopMsg();
            }
        }, map);
    }

    /**
     * 同意加入商店
     */
    private void acceptJoinTeam() {
        // Acts only on the first invitation. The invite panel appears only after a non-empty
        // inviteList arrives, so index 0 exists when its buttons are shown.
        Map<String, String> map = new HashMap<>();
        map.put("teamInviteId", inviteList.get(0).getTeamInviteId());
        // The path keeps its {teamInviteId} placeholder while the id travels in the parameter map;
        // VolleyUtils receives both.
        VolleyUtils.requestString(progressDialog, "/saleteam/invite/agree/{teamInviteId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                getShopMsg();
            }
        }, map);
    }

    /**
     * 拒绝加入商店
     */
    private void refuseJoinTeam() {
        Map<String, String> map = new HashMap<>();
        // Same first-invitation rule as acceptJoinTeam; success also reloads through getShopMsg.
        map.put("teamInviteId", inviteList.get(0).getTeamInviteId());
        VolleyUtils.requestString(progressDialog, "/saleteam/invite/disagree/{teamInviteId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                getShopMsg();
            }
        }, map);
    }

    /**
     * Parses the response as a JSON array of InviteBean. A null or empty result shows the no-shop
     * panel. Otherwise the invite panel shows text built from the first inviter, e.g. name N and
     * phone P give "N(P)邀请您加入他的店铺".
     */
    private void getInviteList() {
        VolleyUtils.requestString(progressDialog, "/saleteam/invite/list", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                inviteList = new Gson().fromJson(response, new TypeToken<List<InviteBean>>() {
                }.getType());
                if (inviteList == null || inviteList.size() == 0) {
                    initNoTeam();
                } else {
                    initInvite(inviteList.get(0).getInvitorName()
                            + "(" + inviteList.get(0).getInvitorPhone()
                            + ")邀请您加入他的店铺");
                }
            }
        }, null);

    }

    @Override
    public void initView() {
        // Binds the views that initData and the response handlers use, so it must run first.
        titleView = (TitleView) findViewById(R.id.title_my_shop);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_no_shop);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // A swipe reloads through getShopMsg, whose listeners end the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShopMsg();
            }
        });

        // The cast requires the spacer's parent to be a LinearLayout; statusBarView must already
        // be bound by the @Bind annotation when this runs.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)statusBarView.getLayoutParams();
        params.height = StatusBarHeightUtil.getStatusBarHeight(getActivity());
        statusBarView.setLayoutParams(params);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code (1000 from shop editing, 1001 from
        // opening a shop).
        if (resultCode == Activity.RESULT_OK) {
            getShopMsg();
        }
    }

    /**
     * 编辑公告
     */
    private void editShopAnnouncement(String contentStr) {
        Map<String, String> map = new HashMap<>();
        map.put("teamId", myTeam.getTeamId());
        map.put("announcement", contentStr);
        // A local ProgressDialog, separate from the base fragment's, that is dismissed on both
        // success and error.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        VolleyUtils.requestString("/saleteam/editAnnouncement", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                // Reloads so the header shows the new announcement.
                getShopMsg();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all four panels. Branches that read myTeam are reachable only from
        // the has-team or audit panels, which are shown only after myTeam is set.
        switch (v.getId()) {
            //编辑公告
            case R.id.noticeContentTv:
                // Only zhanggui gets the popup, whose listener is this fragment (editAnnouncement
                // or jump2AnnouncementHistory). Any other viewer goes straight to the history.
                if ("zhanggui".equals(myTeam.getIdentifyStatus())) {
                    AnnouncementPop announcementPop = new AnnouncementPop(getActivity(), noticeContentTv);
                    announcementPop.setOnAnnouncementListener(this);
                } else {
                    jump2AnnouncementHistory();
                }
                break;
            case R.id.btn_agree:
                acceptJoinTeam();
                break;
            case R.id.btn_refuse:
                refuseJoinTeam();
                break;
            case R.id.captain_shopIntroRl:
            case R.id.xr_shopIntroRl:
                Intent annIntent = new Intent(getActivity(), EditShopMsgActivity.class);
                // Passes the whole TeamSummary under the key "teamId"; a RESULT_OK return triggers
                // a reload.
                annIntent.putExtra("teamId", myTeam);
                startActivityForResult(annIntent, 1000);
                break;
            case R.id.btn_invitePerson:
            case R.id.xr_inviteRl:
                Intent intent2 = new Intent(getContext(), ShopErCodeActivity.class);
                intent2.putExtra("teamId", myTeam);
                startActivity(intent2);
                break;

            case R.id.captain_rankRl:
            case R.id.xr_rankRl:
                Intent rankIntent = new Intent(getActivity(), RankActivity.class);
                // RankActivity receives only the id string, unlike the screens that get the whole
                // TeamSummary.
                rankIntent.putExtra("teamId", myTeam.getTeamId());
                startActivity(rankIntent);
                break;
            case R.id.captain_lastShopRl:
                // A null or empty parent id shows a toast and stops before any screen opens.
                if (myTeam.getParentTeamId() == null || myTeam.getParentTeamId().length() == 0) {
                    ToastUtil.showTextToastCenterShort("您没有上级店铺");
                    return;
                }
                Intent lastShopIntent = new Intent(getContext(), LastLevelShopActivity.class);
                lastShopIntent.putExtra("LAST_SHOP_ID", myTeam.getParentTeamId());
                startActivity(lastShopIntent);
                break;
            case R.id.xr_contactRl:
                // Asks for confirmation before dialing the team owner's telephone.
                NotifyDialog dialog = new NotifyDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("是否呼叫：" + myTeam.getTeamOwnerTelephone());
                dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.call4Permission(getActivity(),myTeam.getTeamOwnerTelephone());
                    }
                });
                dialog.setNegativeButton("取消");
                dialog.show();
                break;

            case R.id.xr_openShopRl:
                Intent openShopIntent = new Intent(getActivity(), OpenShopActivity.class);
                startActivityForResult(openShopIntent, 1001);
                break;
            case R.id.btn_join_shop:
                // A user in "visit" mode is sent to login with canBack set, instead of scanning.
                if ("visit".equals(AccountManager.readUser().getVisitMode())) {
                    startActivity(new Intent(getActivity(), LoginAty.class).putExtra("canBack", true));
                } else {
                    // IntentIntegrator is built with the activity, so the scan result is delivered
                    // to the activity's onActivityResult, not this fragment's.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                            .setPrompt(getResources().getString(R.string.scan_text))
                            .setOrientationLocked(false)
                            .setCaptureActivity(ScanActivity.class)
                            .initiateScan();
                }
                break;
            case R.id.btn_open_shop:
                // Same visit-mode check as joining; otherwise OpenShopActivity starts with request
                // code 1001.
                if ("visit".equals(AccountManager.readUser().getVisitMode())) {
                    startActivity(new Intent(getActivity(), LoginAty.class).putExtra("canBack", true));
                } else {
                    Intent mIntent = new Intent(getActivity(), OpenShopActivity.class);
                    startActivityForResult(mIntent, 1001);
                }
                break;
            case R.id.cancelShopBtn:
                cancelBuildTeam();
                break;
            case R.id.telLl:
                // Dials the trimmed text shown in tv_waiterTel.
                DeviceUtil.call4Permission(getActivity(),tv_waiterTel.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this by name on the main thread for String events; only "refreshPage"
     * triggers a reload.
     */
    public void onEventMainThread(String str) {
        if ("refreshPage".equals(str)) {
            getShopMsg();
        }
    }

    @Override
    public void editAnnouncement() {
        final InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.setTitle("设置公告");
        // Prefills the editor with getAnnouncement only when the zhanggui announcement is non-null
        // and lacks the placeholder text; otherwise the field starts empty.
        if (myTeam.getZhangguiAnnouncement() != null
                && !myTeam.getZhangguiAnnouncement().contains("点击设置店铺公告")) {
            inputDialog.initEditText("请输入新公告", myTeam.getAnnouncement());
        }
        inputDialog.setContent(null);
        inputDialog.setOnOkClickListener(new InputDialog.OnOkClickListener() {
            @Override
            public void onOkClick(String value) {
                // The entered text is sent as is through editShopAnnouncement, which reloads on
                // success.
                editShopAnnouncement(value);
            }
        });
        // Allows multi-line announcements.
        inputDialog.setEtInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        inputDialog.setSingleLine(false);
        inputDialog.show();
    }

    @Override
    public void jump2AnnouncementHistory() {
        // Uses zhangguiTeamId, not the viewer's team id; when it is empty, the history cannot be
        // opened and a toast shows.
        if (TextUtils.isEmpty(myTeam.getZhangguiTeamId())) {
            ToastUtil.showTextToastCenterShort("您无法查看历史公告");
        } else {
            Intent intent = new Intent(getActivity(), AnnouncementHistoryActivity.class);
            intent.putExtra("teamId", myTeam.getZhangguiTeamId());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 1000 dials the adapter's last call phone once permission is granted. This requires
        // the has-team panel to have been inflated, since the adapter is created there. Other
        // codes go to the base class.
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    DeviceUtil.callDirectly(getActivity(),adapter.getLastCallPhone());
                } else {
                    Toast.makeText(getActivity(), "拨号权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }
}
