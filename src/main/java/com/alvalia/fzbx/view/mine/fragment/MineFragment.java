/*
 * Shows the signed-in user's profile page: avatar, name, phone, wallet balances, authentication
 * status and entry rows to orders, messages, exams and other screens. onResume rereads the user
 * from AccountManager. Unless the user is in "visit" mode, it then sends several independent
 * requests whose callbacks fill or hide parts of the page, and pull-to-refresh simply reruns
 * onResume. Click handlers read the user and the beans saved by those loads, and most of them send
 * a visitor to the login screen instead. Callbacks can arrive after the views are unbound, so
 * several check the bound fields for null first.
 */
package com.alvalia.fzbx.view.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.ExamResultBean;
import com.example.common.bean.WalletBean;
import com.example.common.exam.ExamInfoActivity;
import com.example.common.exam.ExamResultActivity;
import com.example.common.messages.MyMessageAty;
import com.example.common.onekeyhelp.aty.QuickHelpActivity;
import com.example.common.supervision.bean.SupervisionBean;
import com.example.common.utils.FzbxRouter;
import com.example.common.wallet.AllowanceWalletActivity;
import com.example.common.wallet.RemainsWalletActivity;
import com.example.common.wallet.WalletDetailActivity;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.definelibrary.dialog.LearnTimeDlg;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.User;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.AccountBean;
import com.alvalia.fzbx.view.main.AccountSettingAty;
import com.alvalia.fzbx.view.main.LoginAty;
import com.alvalia.fzbx.view.mine.more.AboutUsActivity;
import com.alvalia.fzbx.view.mine.myorder.MyOrdersActivity;
import com.google.gson.Gson;
import com.sobot.chat.widget.kpswitch.util.StatusBarHeightUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseNativeFragment {


    @Bind(R.id.swipe_mine)
    SwipeRefreshLayout swipeRefreshLayoutMine;

    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.iv_user_header)
    CircularImage ivUserHeader;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_total_remains)
    TextView tvTotalRemains;
    @Bind(R.id.tv_total_allowance)
    TextView tvTotalAllowance;
    @Bind(R.id.ll_auth)
    LinearLayout ll_auth;
    @Bind(R.id.authIv)
    ImageView authIv;
    @Bind(R.id.authTv)
    TextView authTv;
    @Bind(R.id.ll_learn_mine)
    LinearLayout learnLl;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.ll_my_question)
    LinearLayout llMyQuestion;
    @Bind(R.id.ll_line_2)
    LinearLayout llLine2;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.ll_wallet_allowance)
    LinearLayout llWalletAllowance;
    @Bind(R.id.ll_wallet_message)
    LinearLayout llWalletMessage;
    @Bind(R.id.fake_status_bar)
    View statusBarView;

    /**
     * Snapshot of the account taken in onResume. Every click handler that checks visit mode
     * dereferences it, so these handlers rely on onResume having run first.
     */
    private User user;
    /**
     * Holds the latest parsed reply and stays null until one arrives. The account settings screen
     * receives this bean.
     */
    private AccountBean accountBean;
    /**
     * reAuth uses this to decide where to navigate, or shows a toast while it is still null.
     */
    private AuthStatusBean mAuthStatusBean;
    /**
     * remainsWalletBean holds the plain balance. allowanceWalletBean holds the commission balance,
     * which is requested only when the plain balance reply has isOpenCommission set.
     */
    private WalletBean remainsWalletBean, allowanceWalletBean;

    //学习时长
    SupervisionBean supervisionBean;

    @Override
    public int setLayout() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the device's status bar height so content starts below it.
        // The cast assumes the placeholder sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = StatusBarHeightUtil.getStatusBarHeight(getActivity());
        statusBarView.setLayoutParams(params);
    }

    @Override
    public void initData() {
        swipeRefreshLayoutMine.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayoutMine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no user, or with a visitor, there is nothing to reload, so the spinner
                // stops at once. Otherwise onResume reloads the page, and the balance callbacks
                // stop the spinner.
                if (user== null || "visit".equals(user.getVisitMode())) {
                    swipeRefreshLayoutMine.setRefreshing(false);
                } else {
                    onResume();
                }

            }
        });
    }

    @OnClick(R.id.ll_wallet_remains)
    void jump2Remains(){
        // Visitors are sent to login and signed-in users to the balance wallet; the other wallet
        // rows use the same gate.
        if ("visit".equals(user.getVisitMode())) {
            jump2Login();
        } else {
            startActivity(new Intent(getActivity(), RemainsWalletActivity.class));
        }
    }

    @OnClick(R.id.ll_wallet_allowance)
    void jump2Allowance(){
        if ("visit".equals(user.getVisitMode())) {
            jump2Login();
        } else {
            startActivity(new Intent(getActivity(), AllowanceWalletActivity.class));
        }
    }

    @OnClick(R.id.ll_wallet_detail)
    void jump2WalletDetail(){
        if ("visit".equals(user.getVisitMode())) {
            jump2Login();
        } else {
            // The 1 is passed on to WalletDetailActivity unchanged.
            WalletDetailActivity.go2WalletDetail(getActivity(), 1);
        }
    }


    @Override
    protected void initDataWithSavedData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is reread on every resume, so a login or profile change made in another screen
        // shows when the user comes back.
        user = AccountManager.readUser();
        imageLoader.displayImage(user.getPhotoUrl(), ivUserHeader, ImageUtils.getDefaultDisplayImageOptions());
        // Visitor mode shows the app name and makes the message icon INVISIBLE, which keeps its
        // space. No per-user request is sent, so balances and the auth row keep whatever state
        // they already had.
        if ("visit".equals(user.getVisitMode())) {
            tvUserName.setText(getString(R.string.app_name));
            ivMessage.setVisibility(View.INVISIBLE);
        } else {
            tvUserName.setText(user.getNickName());
            ivMessage.setVisibility(View.VISIBLE);
            tvTel.setText(user.getTelephone());

            // These four requests run independently and their replies can come back in any order;
            // only the balance replies stop the refresh spinner.
            getMessageCount();
            getRemainsWalletData();
            getAuthStatus();
            queryAccount();
        }
        // queryAccount's callbacks later read this visibility to decide whether the llLine2
        // divider shows.
        llMyQuestion.setVisibility(user.isOpenHelp() ? View.VISIBLE : View.GONE);

        // This request is sent for visitors too, because the learning-time row depends only on the
        // server's display flag.
        getTopViewInfo();

    }

    /**
     * 获取消息状态
     */
    private void getMessageCount() {
        VolleyUtils.requestString("/message/fresh", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // ivMessage is null after unbind, so a reply that arrives once the view is gone is
                // ignored.
                if(ivMessage != null){
                    // A reply of "0" or an empty body shows the normal icon; any other text, such
                    // as "3", shows the new-message icon.
                    if (!TextUtils.isEmpty(response)) {//0为无消息
                        if ("0".equals(response)) {
                            ivMessage.setImageResource(R.mipmap.icon_message_normal);
                        } else {
                            ivMessage.setImageResource(R.mipmap.icon_message_new);
                        }
                    } else {
                        ivMessage.setImageResource(R.mipmap.icon_message_normal);
                    }
                }

            }
        });
    }

    /**
     * 获取余钱金额
     */
    private void getRemainsWalletData() {
        VolleyUtils.requestString("/account/balance", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                // The spinner stops on this request's success or error, so a pull-to-refresh ends
                // once the balance reply or its error arrives.
                if (swipeRefreshLayoutMine != null) {
                    swipeRefreshLayoutMine.setRefreshing(false);
                }
                // Gson returns null for an empty body, which leads to the failure toast below.
                remainsWalletBean = new Gson().fromJson(response, WalletBean.class);
                if (remainsWalletBean != null) {
                    tvTotalRemains.setText(remainsWalletBean.getAvailable());
                    // The commission flag controls both the allowance column and its divider, and
                    // the second balance request is sent only when the flag is set.
                    if(remainsWalletBean.isOpenCommission()) {//佣金 是否显示
                        llWalletAllowance.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        getAllowanceWalletData();
                    } else {
                        llWalletAllowance.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                    // The wallet block is shown as soon as any balance reply parses.
                    llWalletMessage.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showTextToastCenterShort("获取信息失败");
                }
            }

        }, new VolleyUtils.ErrorListener() {

            @Override
            public void onError(String errorMessage) {
                if (swipeRefreshLayoutMine != null) {
                    swipeRefreshLayoutMine.setRefreshing(false);
                }
            }
        });

    }

    private void getAllowanceWalletData() {
        // This uses the same endpoint as the plain balance, told apart by source=commission in the
        // parameter map.
        Map<String, String> map = new HashMap<>();
        map.put("source","commission");
        VolleyUtils.requestString("/account/balance", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                if (swipeRefreshLayoutMine != null) {
                    swipeRefreshLayoutMine.setRefreshing(false);
                }
                allowanceWalletBean = new Gson().fromJson(response, WalletBean.class);
                if (allowanceWalletBean != null) {
                    EditUtils.setText(tvTotalAllowance, allowanceWalletBean.getAvailable());
                } else {
                    ToastUtil.showTextToastCenterShort("获取信息失败");
                }
            }

        }, new VolleyUtils.ErrorListener() {

            @Override
            public void onError(String errorMessage) {
                if (swipeRefreshLayoutMine != null) {
                    swipeRefreshLayoutMine.setRefreshing(false);
                }
            }
        }, map);
    }

    @OnClick({R.id.iv_message, R.id.ll_info, R.id.ll_orders_all, R.id.ll_orders_checking, R.id.ll_orders_wait_pay,
            R.id.ll_orders_done, R.id.ll_xieyi, R.id.ll_info_notice,
            R.id.ll_account, R.id.ll_my_question, R.id.ll_about_us
    })
    public void onViewClicked(View view) {
        // Order rows map to tab indexes passed as "index": all is 0, checking 1, awaiting payment
        // 2, done 3. The agreement, disclosure, account, help and about rows open for visitors
        // too.
        switch (view.getId()) {
            case R.id.iv_message:
                if ("visit".equals(user.getVisitMode())) {
                    jump2Login();
                } else {
                    startActivity(new Intent(getActivity(), MyMessageAty.class));
                }
                break;
            case R.id.ll_info://个人信息
                if ("visit".equals(user.getVisitMode())) {
                    jump2Login();
                } else {
                    FzbxRouter.jump2UserInfo(getActivity(), true);
                }
                break;
            case R.id.ll_orders_all://全部
                if ("visit".equals(user.getVisitMode())) {
                    jump2Login();
                } else {
                    jump2MyOrders(0);
                }
                break;
            case R.id.ll_orders_checking://审核中
                if ("visit".equals(user.getVisitMode())) {
                    jump2Login();
                } else {
                    jump2MyOrders(1);
                }
                break;
            case R.id.ll_orders_wait_pay://待支付
                if ("visit".equals(user.getVisitMode())) {
                    jump2Login();
                } else {
                    jump2MyOrders(2);
                }
                break;
            case R.id.ll_orders_done://已完成
                if ("visit".equals(user.getVisitMode())) {
                    jump2Login();
                } else {
                    jump2MyOrders(3);
                }
                break;
            case R.id.ll_xieyi://协议
                // The 3 and the string resource are passed to CommonUtil.jump2View unchanged; the
                // disclosure row below does the same.
                CommonUtil.jump2View(true, getActivity(), getString(R.string.xieyi), 3);
                break;
            case R.id.ll_info_notice://信息披露
                CommonUtil.jump2View(true, getActivity(), getString(R.string.xxpl), 3);
                break;
            case R.id.ll_account:
                // Passes the last accountBean from queryAccount as "DATA"; it is null if no reply
                // has parsed yet.
                startActivity(new Intent(getActivity(), AccountSettingAty.class).putExtra("DATA", accountBean));
                break;
            case R.id.ll_my_question:
                startActivity(new Intent(getActivity(), QuickHelpActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
        }
    }

    private void jump2MyOrders(int index) {
        startActivity(new Intent(getActivity(), MyOrdersActivity.class).putExtra("index", index));
    }

    private void jump2Login() {
        // Every visitor gate on this page ends here, opening login with the canBack extra set to
        // true.
        startActivity(new Intent(getActivity(), LoginAty.class).putExtra("canBack", true));
    }



    private void getAuthStatus() {
        VolleyUtils.requestString("/user/query/authStatus", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mAuthStatusBean = new Gson().fromJson(response, AuthStatusBean.class);
                // The auth row appears only when the reply parses, has a status and has
                // identification switched on. In every other case, including an empty body, the
                // row is hidden.
                if (mAuthStatusBean != null && mAuthStatusBean.getAuthStatus() != null && mAuthStatusBean.isIdentifyOn()) {
                    mAuthStatusBean.setIconAndColor(getActivity(), authIv, authTv);
                    ll_auth.setVisibility(View.VISIBLE);
                } else {
                    ll_auth.setVisibility(View.GONE);
                }
            }

        });

    }

    @OnClick(R.id.ll_auth)
    void reAuth() {
        if ("visit".equals(user.getVisitMode())) {
            jump2Login();
        } else {
            // mAuthStatusBean stays null until getAuthStatus gets a reply, so an early tap shows a
            // toast instead of navigating.
            if (mAuthStatusBean == null) {
                ToastUtil.showTextToastCenterShort("认证信息拉取失败");
            } else {
                mAuthStatusBean.jumpByStatus(getActivity());
            }
        }
    }


    @OnClick(R.id.ll_exam)
    void examClick() {
        if ("visit".equals(user.getVisitMode())) {
            jump2Login();
        } else {
            // Routes by certificate status. "exam" opens the exam intro and "process" only shows a
            // toast. Any other value, including null, opens the result screen, built from the
            // stored name, ID number, certificate number and company, each prefixed with its
            // label.
            if ("exam".equals(user.getAgentCertStatus())) {//未考试
                Intent intent = new Intent(getActivity(), ExamInfoActivity.class);
                startActivity(intent);
            } else if ("process".equals(user.getAgentCertStatus())) {//已通过，办理中
                ToastUtil.showTextToastCenterLong("已通过考试，资格证书正在办理中");
            } else {
                ExamResultBean examResultBean = new ExamResultBean();
                examResultBean.setName("姓名：" + user.getName());
                examResultBean.setIdCard("身份证号：" + user.getIdNo());
                examResultBean.setNumberStr("编号：" + user.getAgentCertNo());
                examResultBean.setCompanyName("所属公司：" + user.getAgentCertCompany());
                Intent intent = new Intent(getActivity(), ExamResultActivity.class);
                intent.putExtra("RESULT", examResultBean);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.ll_learn_mine)
    void learnTime() {
        // supervisionBean is set by getTopViewInfo, and the row becomes visible only after a reply
        // whose display is "yes". A tap on a row still showing from the layout before any reply
        // finds supervisionBean null.
        if ("yes".equals(supervisionBean.getDisplay())) {
            getLearnDuration();
        }
    }

    private void getTopViewInfo(){
        VolleyUtils.requestString("/insuer/topViewInfo", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                // The bean is stored even when the view is gone, so a later click sees the latest
                // reply. The null check on learnLl then guards against callbacks that arrive after
                // unbind.
                supervisionBean = new Gson().fromJson(response, SupervisionBean.class);
                if (learnLl == null) {
                    return;
                }
                // The row is shown only for display "yes"; any other value, a null bean or a
                // request error hides it.
                if (supervisionBean != null && "yes".equals(supervisionBean.getDisplay())) {
                    learnLl.setVisibility(View.VISIBLE);
                } else {
                    learnLl.setVisibility(View.GONE);
                }
            }
        },new VolleyUtils.ErrorListener() {

            @Override
            public void onError(String errorMessage) {
                if (learnLl != null) {
                    learnLl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getLearnDuration() {
        VolleyUtils.requestString("/user/viewLearnTime", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The dialog appears only when the reply is a JSON object with a learnTime
                    // key. Other replies, parse failures and request errors show nothing.
                    if(obj.has("learnTime")){
                        LearnTimeDlg learnTimeDlg = new LearnTimeDlg(getActivity());
                        learnTimeDlg.setTvContent(obj.getString("learnTime"));
                        learnTimeDlg.dialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        },new VolleyUtils.ErrorListener() {

            @Override
            public void onError(String errorMessage) {

            }
        });
    }
    private void queryAccount() {
        VolleyUtils.requestString("/accident/queryAccount", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                accountBean = new Gson().fromJson(response, AccountBean.class);
                if (llAccount != null) {
                    // Display "yes" shows the account row and leaves llLine2 unchanged. Otherwise
                    // the row is hidden and llLine2 follows the help row: for example, help off
                    // and account off hide the divider.
                    if (accountBean != null && "yes".equals(accountBean.getDisplay())) {
                        llAccount.setVisibility(View.VISIBLE);
                    } else {
                        llAccount.setVisibility(View.GONE);
                        // Reads the help row's visibility, which onResume set from
                        // user.isOpenHelp.
                        if (llMyQuestion.getVisibility() == View.GONE) {
                            llLine2.setVisibility(View.GONE);
                        } else {
                            llLine2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        },new VolleyUtils.ErrorListener() {

            @Override
            public void onError(String errorMessage) {
                // A failed request treats the account row as hidden and applies the same divider
                // rule as the success path, checking for null first because this may run after
                // unbind.
                EditUtils.setVisibility(llAccount, View.GONE);
                if (llMyQuestion == null || llLine2 == null) {
                    return;
                }
                if (llMyQuestion.getVisibility() == View.GONE) {
                    llLine2.setVisibility(View.GONE);
                } else {
                    llLine2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
