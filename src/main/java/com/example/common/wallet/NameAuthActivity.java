/*
 * Renders an identity-authentication record passed in the "DATA" extra and sets the title action
 * and unregister button from its authStatus. initData handles statuses "3", "4", "6" and "8";
 * other statuses only fill the name, ID number and state text. Under "4", cancelStatus decides the
 * button's text and colour. The button opens a confirmation dialog whose positive action posts to
 * the server, sets cancelStatus locally, and calls initData again to redraw.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.NewNotifyDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.VolleyUtils;

public class NameAuthActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameTv;
    private TextView idNumTv;
    private TextView authStateTv;
    private RelativeLayout authAdvicesRl;
    private TextView authAdvicesTv;
    private Button btnUnregisterAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_auth;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_nameAuth);
        nameTv = (TextView) findViewById(R.id.nameTv);
        idNumTv = (TextView) findViewById(R.id.idNumTv);
        authStateTv = (TextView) findViewById(R.id.authStateTv);
        authAdvicesRl = (RelativeLayout) findViewById(R.id.authAdvicesRl);
        authAdvicesTv = (TextView) findViewById(R.id.authAdvicesTv);
        btnUnregisterAuth = (Button) findViewById(R.id.btn_unregister_auth);
        btnUnregisterAuth.setOnClickListener(this);
    }

    private AuthStatusBean mAuthStatusBean;

    @Override
    protected void initIntentData() {
        // Read once at start; when the extra is absent, initData leaves every view unfilled.
        mAuthStatusBean = (AuthStatusBean) getIntent().getSerializableExtra("DATA");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        if (mAuthStatusBean != null) {
            nameTv.setText(mAuthStatusBean.getUserName());
            idNumTv.setText(mAuthStatusBean.getIdNo());
            authStateTv.setText(mAuthStatusBean.getAuthStateStr());
            // Status "3" offers re-authentication with the current record and shows the reviewer's
            // opinion in the advice area.
            if ("3".equals(mAuthStatusBean.getAuthStatus())) {
                //重新认证
                titleView.setRightTitle("重新认证");
                titleView.setRightTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FzbxRouter.jump2Identify(context, mAuthStatusBean);
                    }
                });
                EditUtils.setTextWithControlView(authAdvicesRl, authAdvicesTv, mAuthStatusBean.getOpinion());
            } else if ("4".equals(mAuthStatusBean.getAuthStatus())) {
                //已认证
                //申请注销执业证
                btnUnregisterAuth.setVisibility(View.VISIBLE);
                switch (mAuthStatusBean.getCancelStatus()) {//其他状态隐藏按钮
                    case "todo"://文案：取消注销执业证，绿色
                        btnUnregisterAuth.setText("取消注销执业证");
                        btnUnregisterAuth.setBackgroundResource(R.drawable.bg_btn_circle_green);
                        break;
                    case "done"://文案：申请注销执业证，红色
                        btnUnregisterAuth.setText("申请注销执业证");
                        btnUnregisterAuth.setBackgroundResource(R.drawable.bg_btn_circle_little_red);
                        break;
                    default:
                        btnUnregisterAuth.setVisibility(View.GONE);
                        break;
                }

                //reAuthFlag 为 1 时显示右上角 “重新认证” 菜单
                //否则存在 agentCertPic 则显示右上角 “执业证” 菜单
                if (TextUtils.equals("1", mAuthStatusBean.getReAuthFlag())) {
                    titleView.setRightTitle("重新认证");
                    titleView.setRightTitleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FzbxRouter.jump2Identify(context);
                        }
                    });
                } else if (!TextUtils.isEmpty(mAuthStatusBean.getAgentCertPic())) {
                    titleView.setRightTitle("执业证");
                    titleView.setRightTitleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The certificate URL goes to PhotoActivity with a fixed title and
                            // sharing turned on.
                            startActivity(new Intent(NameAuthActivity.this, PhotoActivity.class).
                                    putExtra("url", mAuthStatusBean.getAgentCertPic()).
                                    putExtra("title", "执业证").
                                    putExtra("canShare", true));
                        }
                    });
                }
            } else if ("6".equals(mAuthStatusBean.getAuthStatus())) {
                //去补传 需要补充资料
                titleView.setRightTitle("去补传");
                // Statuses "6" and "8" both colour the action red; "6" fills the advice area from
                // the description rather than the opinion.
                titleView.setRightTextColor(R.color.warning_red);
                titleView.setRightTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FzbxRouter.jump2Identify(context, mAuthStatusBean);
                    }
                });
                EditUtils.setTextWithControlView(authAdvicesRl, authAdvicesTv, mAuthStatusBean.getDescription());
            } else if ("8".equals(mAuthStatusBean.getAuthStatus())) {
                //重新补传
                titleView.setRightTitle("重新补传");
                // Status "8" reuses the same redo action as "6" but shows the reviewer's opinion
                // as the advice.
                titleView.setRightTextColor(R.color.warning_red);
                titleView.setRightTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FzbxRouter.jump2Identify(context, mAuthStatusBean);
                    }
                });
                EditUtils.setTextWithControlView(authAdvicesRl, authAdvicesTv, mAuthStatusBean.getOpinion());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_unregister_auth) {
            NewNotifyDialog dialog = new NewNotifyDialog(this);
            if (TextUtils.equals("done", mAuthStatusBean.getCancelStatus())) {
                //申请注销执业证
                dialog.setTitle("申请注销执业证");
                dialog.setMessage("管理人员会在1-2个工作日内注销您的执业证，是否需要申请注销执业证？");
                dialog.setPositiveButton("申请注销", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请注销执业证
                        cancelCertificate();
                    }
                });
                // The confirming button is styled grey and the declining button takes the red
                // fill, so the red button keeps the certificate.
                dialog.setPositiveBackground(R.drawable.bg_radius_light_gray, R.color.text_gray);
                dialog.setNegativeButton("不注销");
                dialog.setNegativeBackground(R.drawable.bg_radius_red, R.color.white);
            } else if (TextUtils.equals("todo", mAuthStatusBean.getCancelStatus())) {
                //取消申请注销
                dialog.setTitle("取消注销执业证");
                dialog.setMessage("是否需要取消执业证的注销操作？");
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消申请注销
                        cancelApply();
                    }
                });
                dialog.setNegativeButton("不取消");
                dialog.setPositiveBackground(R.drawable.bg_radius_light_gray, R.color.text_gray);
                // Here the declining button takes the green fill, matching the green button that
                // opened this dialog.
                dialog.setNegativeBackground(R.drawable.bg_radius_green, R.color.white);
            }
            dialog.show();
        }
    }

    //取消申请
    private void cancelApply() {
        DialogUtils.setMessage(progressDialog, "撤销申请中，请稍候...");
        VolleyUtils.requestString(btnUnregisterAuth, progressDialog, "/user/revocationApplyCancel", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Setting "done" and re-running initData turns the button back into the red apply
                // button without another fetch.
                mAuthStatusBean.setCancelStatus("done");
                initData();
            }
        });
    }

    //申请注销执业证
    private void cancelCertificate() {
        DialogUtils.setMessage(progressDialog, "申请注销中，请稍候...");
        VolleyUtils.requestString(btnUnregisterAuth, progressDialog, "/user/applyCancelCertificate", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mAuthStatusBean.setCancelStatus("todo");
                initData();
            }
        });
    }
}
