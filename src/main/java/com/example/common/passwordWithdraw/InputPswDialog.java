/*
 * Drives a six-digit withdrawal-password keypad used either to submit a withdrawal or to send a
 * reward. Construction immediately requests /account/balance. The resulting WalletBean decides
 * whether to show a lock message, prompt the user to set a password, open the keypad, or skip the
 * password entirely. After six digits, or the skip, getPubKey fetches a key. It then either hands
 * ps to the caller's listener or, by mType, runs the reward chain (prepareReward then
 * confirmReward) or the withdrawal request. Failures reset the entry and, in forced-password mode,
 * reload the balance.
 */
package com.example.common.passwordWithdraw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.example.common.wallet.WalletDetailActivity;
import com.renmeza.definelibrary.bean.RewardBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.IosStyleLoading;
import com.renmeza.definelibrary.password.KeyBoardView;
import com.renmeza.definelibrary.password.PsView;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入提现密码输入框
 */
public class InputPswDialog {
    /**
     * These values of mType select the request made after the key fetch; with no listener, any
     * other value makes a successful fetch do nothing.
     */
    public static final int TYPE_WITHDRAW = 1000;
    public static final int TYPE_REWARD = 1001;
    private PsView psView;
    private String ps = "";
    private Dialog dialog;
    private Context mContext;
    private TextView tvRemainsTime;
    /**
     * Latest /account/balance result. It is null until that request succeeds and is read again by
     * the reward and withdrawal error handlers.
     */
    private WalletBean walletBean;
    private Dialog progressDialog;
    /**
     * Attempts left, computed as allowed errors minus errors so far; for example, 5 - 2 = 3 shows
     * "还能输入3次密码".
     */
    private int remainsTime;
    /**
     * Withdrawal parameters from the caller. goWithDraw puts passWord into this same map object
     * before sending it.
     */
    private Map<String, Object> mWithDrawMap;
    private TextView tvAccount;
    private int mType;
    private RewardBean mRewardBean;
    /**
     * Filled from the prepareReward response. It keeps its previous value, null on first use, if
     * parsing that response fails.
     */
    private String rewardId;
    private OnPasswordCheckThroughListener mOnPasswordCheckThroughListener;

    /**
     * Withdrawal-only form with no reward and no listener, so a completed entry goes to
     * goWithDraw.
     */
    public InputPswDialog(Context context, Map<String, Object> withDrawMap, String desc) {
        this(context, withDrawMap, null, desc, TYPE_WITHDRAW, null);
    }

    /**
     * Reward form: type selects the flow, and with TYPE_REWARD a completed entry runs
     * prepare2Reward.
     */
    public InputPswDialog(Context context, RewardBean rewardBean, String desc, int type) {
        this(context, null, rewardBean, desc, type, null);
    }

    /**
     * Creating an instance starts the flow: the dialog is not shown here, and getAccountBalance
     * later decides whether to call show().
     */
    public InputPswDialog(Context context, Map<String, Object> withDrawMap, RewardBean rewardBean,
                          String desc, int type, OnPasswordCheckThroughListener onPasswordCheckThroughListener) {
        mContext = context;
        mWithDrawMap = withDrawMap;
        this.mType = type;
        this.mRewardBean = rewardBean;
        this.mOnPasswordCheckThroughListener = onPasswordCheckThroughListener;
        dialog = new Dialog(context, R.style.DialogStyle2);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_psd_keyboard, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = SociaxUIUtils.getWindowWidth(context);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(lp);
        initView();
        // desc fills the account label; the remaining-count label is filled only when the balance
        // arrives.
        tvAccount.setText(desc);
        //拿到提现密码错误次数以及锁定状态
        getAccountBalance();
        EventBus.getDefault().register(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // show() here does not re-register, so after a dismiss this instance receives no
                // more WalletBean events.
                EventBus.getDefault().unregister(InputPswDialog.this);
            }
        });
    }


    private void getAccountBalance() {
        VolleyUtils.requestString("/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Gson maps the JSON body onto WalletBean; a body that parses to null goes to the
                // else branch with a toast.
                walletBean = new Gson().fromJson(response, WalletBean.class);
                if (walletBean != null) {
                    remainsTime = walletBean.getMaxWithdrawPasswordError() - walletBean.getWithdrawPasswordError();
                    tvRemainsTime.setText(String.format("还能输入%d次密码", remainsTime));
                    if (walletBean.hasWithdrawLocked()) {
                        // A locked account only gets a message with the unlock time, and the
                        // keypad stays hidden.
                        DialogUtils.showIosDialogMessage(true, mContext, String.format("您的密码已经被锁定，将在%s后解锁", walletBean.getWithdrawLockTime()));
                    } else {
                        //这里逻辑
                        //1、如果是强制设置了提现密码，检测没有设置的弹出强制弹窗
                        //2、如果已经设置好了提现密码，弹出提现密码框
                        //3、如果未强制设置提现密码，未输入的话直接提现
                        checkShouldInputPsw();
                    }
                } else {
                    ToastUtil.showTextToastCenterShort("获取钱包信息失败");
                }
            }
        });
    }

    private void checkShouldInputPsw() {
        // Forced mode never skips the password: it either shows the keypad or asks the user to
        // create a password.
        if (walletBean.isForceWithdrawPassword()) {
            checkHasSettingPsw();
        } else if (walletBean.hasSettingPassword()) {
            show();
        } else {
            //如果实现了监听器，那么就把结果返还给定义者
            if (mOnPasswordCheckThroughListener != null) {
                // With a listener and no password set, the caller gets an empty string and no key
                // is fetched.
                mOnPasswordCheckThroughListener.onPasswordCheckThrough("");
            } else {
                // Without a listener, the key is fetched while ps is still empty, so the reward or
                // withdrawal request goes out with no passWord field.
                getPubKey();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void checkHasSettingPsw() {
        if (walletBean.hasSettingPassword()) {
            show();
        } else {
            IosNotifyDialog iosNotifyDialog = new IosNotifyDialog(mContext);
            iosNotifyDialog.setTitle("密码设置提示");
            iosNotifyDialog.setMessage("您还未设置提现密码，需要设置密码之后才可以进行提现，是否现在设置？");
            iosNotifyDialog.setPositiveButton("设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SetWithDrawPasswordActivity.class);
                    // Type 100 is passed here, while the forgot-password link passes 101.
                    intent.putExtra("type", 100);
                    mContext.startActivity(intent);
                }
            });
            // Cancel leaves the keypad dialog unshown, so this flow ends here.
            iosNotifyDialog.setNegativeButton("取消");
            iosNotifyDialog.show();
        }
    }

    private void initView() {
        psView = (PsView) dialog.findViewById(R.id.ps_view);
        KeyBoardView keyBoardView = (KeyBoardView) dialog.findViewById(R.id.key_board);
        ImageView iv_dismiss = (ImageView) dialog.findViewById(R.id.diess_dialog);
        tvRemainsTime = (TextView) dialog.findViewById(R.id.tv_remains_count);
        progressDialog = new IosStyleLoading(mContext);
        tvAccount = (TextView) dialog.findViewById(R.id.tv_account);
        DialogUtils.setMessage(progressDialog, "请稍等");
        ((IosStyleLoading) progressDialog).setIosCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        //忘记密码
        dialog.findViewById(R.id.tv_forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SetWithDrawPasswordActivity.class);
                intent.putExtra("type", 101);
                mContext.startActivity(intent);
            }
        });
        // Same twelve-key layout as InputPswCheckDialog: the digits, an empty slot, and backspace.
        keyBoardView.setKeyBoardData(new String[]{"1", "2", "3"
                , "4", "5", "6"
                , "7", "8", "9"
                , "", "0", "backspace"});
        ViewTreeObserver observer = psView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first builds the adapter once, from the first real width.
                psView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                psView.setAdapter(psView.getWidth());
            }
        });
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is discarded on close; this dialog's dismiss listener only unregisters
                // from EventBus.
                dialog.dismiss();
                ps = "";
            }
        });
        keyBoardView.setOnKeyBoardItemClickListener(new KeyBoardView.OnKeyBoardItemClickListener() {
            @Override
            public void onNumItemClick(View view, String num) {
                ps = ps + num;
            }

            @Override
            public void onBackSpaceClick(View view) {
                if (ps.length() >= 1) {
                    ps = ps.substring(0, ps.length() - 1);
                }
            }

            @Override
            public void onTotalNum(View view) {
                // Six digits start the key request and the rest of the submission chain.
                if (ps.length() == 6) {
                    getPubKey();
                }
                psView.notifyDataSetChangedPs(ps.length());
            }
        });
    }

    private void getPubKey() {
        VolleyUtils.requestString(null, "/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // A listener takes precedence over mType: it receives the raw digits, the dialog
                // closes, and the fetched key goes unused.
                if (mOnPasswordCheckThroughListener != null) {
                    mOnPasswordCheckThroughListener.onPasswordCheckThrough(ps);
                    dialog.dismiss();
                } else
                    switch (mType) {
                        case TYPE_REWARD:
                            prepare2Reward(response);
                            break;

                        case TYPE_WITHDRAW:
                            goWithDraw(response);
                            break;
                    }
            }
        });
    }

    private void prepare2Reward(final String pubKey) {
        Map<String, String> map = new HashMap<>();
        // Requires a non-null mRewardBean, as supplied by the reward constructor.
        map.put("memberId", mRewardBean.getMemberId());
        // The loading dialog stays up across both reward requests and is dismissed by whichever
        // one ends the chain.
        progressDialog.show();
        VolleyUtils.requestString(null, null, "/account/prepareReward",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            rewardId = jsonObject.getString("rewardId");
                        } catch (JSONException e) {
                            // A parse failure is only printed, and sendReward still runs with the
                            // current rewardId.
                            e.printStackTrace();
                        }
                        sendReward(pubKey, rewardId);
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        ToastUtil.showTextToastCenterShort(errorMessage);
                        progressDialog.dismiss();
                    }
                }, map, pubKey);
    }

    private void sendReward(String pubKey, String rewardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("rewardId", rewardId);
        // Optional fields are added only when non-empty, so the request always carries rewardId
        // plus whichever of amount, reason, password, commission and details are present.
        if (!TextUtils.isEmpty(mRewardBean.getAmount())) {
            map.put("amount", mRewardBean.getAmount());
        }
        if (!TextUtils.isEmpty(mRewardBean.getReason())) {
            map.put("rewardReason", mRewardBean.getReason());
        }
        if (!TextUtils.isEmpty(ps))
            map.put("passWord", ps);
        if (!TextUtils.isEmpty(mRewardBean.getRewardCommission())) {
            map.put("rewardCommission", mRewardBean.getRewardCommission());
        }
        if (!CollectionUtils.isEmpty(mRewardBean.getRewardDetails())) {
            map.put("rewardDetails", mRewardBean.getRewardDetails());
        }
        VolleyUtils.requestString(null, null, "/account/confirmReward", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("打赏成功");
                progressDialog.dismiss();
                dialog.dismiss();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                ToastUtil.showTextToastCenterShort(errorMessage);
                resetInput();
                // walletBean is non-null here because this chain starts only after a balance
                // response. In forced mode the balance is reloaded so the attempt label and lock
                // state reflect the failed try.
                if (walletBean.isForceWithdrawPassword())
                    getAccountBalance();
            }
        }, map, pubKey);
    }

    private void goWithDraw(String publicKey) {
        // An empty ps, from the skipped-password path, leaves passWord out of the map.
        if (!TextUtils.isEmpty(ps))
            mWithDrawMap.put("passWord", ps);
        VolleyUtils.requestString(null, null, "/account/newWithdraw",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        dialog.dismiss();
                        // After a successful withdrawal the wallet detail screen opens and
                        // mContext is cast to Activity and finished, so this path requires an
                        // Activity context.
                        Intent intent = new Intent(mContext, WalletDetailActivity.class);
                        intent.putExtra("FROM", "ApplyOut");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        ToastUtil.showTextToastBottomShort(mContext, errorMessage);
                        resetInput();
                        // In forced mode the balance is reloaded after a failure, which may show
                        // the lock message or reopen the keypad.
                        if (walletBean.isForceWithdrawPassword())
                            getAccountBalance();
                    }
                }, mWithDrawMap, publicKey);
    }

    /**
     * Decrements with a floor of zero, so 1 becomes 0 and 0 stays 0, and then rewrites the counter
     * text.
     */
    private void minusRemainsTime() {
        resetInput();
        remainsTime--;
        if (remainsTime < 0) remainsTime = 0;
        tvRemainsTime.setText(String.format("还能输入%d次密码", remainsTime));
    }

    /**
     * Keeps ps and the indicator in step by setting both back to zero length.
     */
    private void resetInput() {
        ps = "";
        psView.notifyDataSetChangedPs(ps.length());
    }

    /**
     * 当eventbus发布时，既是不能提现或者支付问题，
     *
     * @param walletBean 钱包数据
     */
    public void onEventMainThread(WalletBean walletBean) {
        if (walletBean != null) {
            // Forced mode clears the entry and reloads the balance, which may show the keypad or
            // the lock message again. Otherwise this stops listening.
            if (walletBean.isForceWithdrawPassword()) {
                resetInput();
                getAccountBalance();
            } else {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public void show() {
        // Reached from the balance callback, so the valid-context check covers a screen that went
        // away before the response; isShowing stops a second show.
        if (SociaxUIUtils.isValidContext(mContext) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 密码检测通过监听接口
     */
    public interface OnPasswordCheckThroughListener {
        /**
         * psw is the six entered digits, or an empty string when no password is set and forcing is
         * off.
         */
        void onPasswordCheckThrough(String psw);
    }
}
