/*
 * Shows a bottom-anchored six-digit numeric keypad dialog whose digits are sent to the server to
 * clear the withdrawal password. Key presses build the ps string. When it reaches six characters,
 * getPubKey requests /insuer/pubkey, and clearPassword posts ps to /user/clearWithdrawPass
 * together with that response. On success the optional listener runs and the dialog is dismissed;
 * on error a toast appears and the entry is reset. The instance registers with EventBus in the
 * constructor and again in show() if needed, and the dismiss listener unregisters it.
 */
package com.example.common.passwordWithdraw;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.IosStyleLoading;
import com.renmeza.definelibrary.password.KeyBoardView;
import com.renmeza.definelibrary.password.PsView;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入提现密码输入框
 */
public class InputPswCheckDialog {
    /**
     * Dot indicator that is redrawn from ps.length() through notifyDataSetChangedPs and sized from
     * its own measured width after the first layout.
     */
    private PsView psView;
    /**
     * Digits typed so far. It grows by one character per key, is sent as withdrawPass at six
     * characters, and is emptied by resetInput and the close icon.
     */
    private String ps = "";
    private Dialog dialog;
    private Context mContext;
    private TextView tvRemainsTime;

    private Dialog progressDialog;
    /**
     * Remaining attempt count taken from the caller; the label that would display it is hidden in
     * this dialog.
     */
    private int mRemainsTime;
    private TextView tvAccount;
    /**
     * May be null, in which case the success path only dismisses the dialog.
     */
    private OnPasswordClearSuccessListener mOnPasswordClearSuccessListener;

    /**
     * Builds the whole dialog at once, so the context must be able to inflate views; nothing is
     * shown until show() is called.
     */
    public InputPswCheckDialog(Context context, int remainsTime, OnPasswordClearSuccessListener onPasswordCheckThroughListener) {
        mContext = context;
        mRemainsTime = remainsTime;
        mOnPasswordClearSuccessListener = onPasswordCheckThroughListener;

        dialog = new Dialog(context, R.style.DialogStyle2);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_psd_keyboard, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = SociaxUIUtils.getWindowWidth(context);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        // setAttributes must follow the width change, or the edited LayoutParams are not applied
        // to the window.
        window.setAttributes(lp);
        initView();
        // initView must run before these calls so both labels are non-null; the shared keypad
        // layout's counter and account labels stay hidden here.
        tvRemainsTime.setVisibility(View.GONE);
        tvAccount.setVisibility(View.GONE);
        // Registered here (and again in show() after a dismiss) and unregistered in the dismiss
        // listener below, so the calls must stay paired. Closing through dismiss is what releases the subscription.
        EventBus.getDefault().register(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing on every dismiss, whatever closed the dialog, makes a reopened dialog
                // start with no digits and an empty indicator.
                resetInput();
                EventBus.getDefault().unregister(InputPswCheckDialog.this);
            }
        });
    }

    private void initView() {
        psView = (PsView) dialog.findViewById(R.id.ps_view);
        KeyBoardView keyBoardView = (KeyBoardView) dialog.findViewById(R.id.key_board);
        ImageView iv_dismiss = (ImageView) dialog.findViewById(R.id.diess_dialog);

        progressDialog = new IosStyleLoading(mContext);
        tvRemainsTime = (TextView) dialog.findViewById(R.id.tv_remains_count);
        tvAccount = (TextView) dialog.findViewById(R.id.tv_account);
        DialogUtils.setMessage(progressDialog, "请稍等");
        ((IosStyleLoading) progressDialog).setIosCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        //忘记密码
        dialog.findViewById(R.id.tv_forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SetWithDrawPasswordActivity.class);
                // Type 101 is passed to SetWithDrawPasswordActivity here, while the set-password
                // prompt in InputPswDialog passes 100.
                intent.putExtra("type", 101);
                mContext.startActivity(intent);
            }
        });
        // Twelve keys in rows of three: the digits, an empty slot left of 0, and backspace.
        keyBoardView.setKeyBoardData(new String[]{"1", "2", "3"
                , "4", "5", "6"
                , "7", "8", "9"
                , "", "0", "backspace"});
        ViewTreeObserver observer = psView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the adapter is built once, on the first
                // layout pass, when getWidth() is no longer 0.
                psView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                psView.setAdapter(psView.getWidth());
            }
        });
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ps = "";
                dialog.dismiss();
            }
        });
        keyBoardView.setOnKeyBoardItemClickListener(new KeyBoardView.OnKeyBoardItemClickListener() {
            @Override
            public void onNumItemClick(View view, String num) {
                // Appending does not limit the length; the six-digit check happens in onTotalNum.
                ps = ps + num;
            }

            @Override
            public void onBackSpaceClick(View view) {
                // Backspace on an empty entry does nothing, which avoids calling substring(0, -1).
                if (ps.length() >= 1) {
                    ps = ps.substring(0, ps.length() - 1);
                }
            }

            @Override
            public void onTotalNum(View view) {
                // Only exactly six characters submit. For example, the sixth digit of "123456"
                // starts getPubKey, while five digits do not.
                if (ps.length() == 6) {
                    getPubKey();
                }
                // The indicator is refreshed from the current length whether or not a request was
                // started.
                psView.notifyDataSetChangedPs(ps.length());
            }
        });
    }

    private void getPubKey() {
        // Only the success path is handled. The response body is passed unchanged into
        // clearPassword.
        VolleyUtils.requestString(null, "/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                clearPassword(response);
            }
        });
    }

    private void clearPassword(String response) {
        Map<String, String> map = new HashMap<>();
        // ps is read when the key response arrives, so it holds the six digits unless the entry
        // was reset in the meantime.
        map.put("withdrawPass", ps);
        VolleyUtils.requestString(null, null, "/user/clearWithdrawPass",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (mOnPasswordClearSuccessListener != null) {
                            mOnPasswordClearSuccessListener.onPasswordClearSuccessListener();
                        }
                        dialog.dismiss();
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        ToastUtil.showTextToastCenterShort(errorMessage);
                        // Empties the entry so the user can retype all six digits at once.
                        resetInput();
                    }
                }, map, response);
    }

    /**
     * Decrements with a floor of zero, so 1 becomes 0 and 0 stays 0 instead of -1, and then
     * rewrites the counter text.
     */
    private void minusRemainsTime() {
        resetInput();
        mRemainsTime--;
        if (mRemainsTime < 0) mRemainsTime = 0;
        tvRemainsTime.setText(String.format("还能输入%d次密码", mRemainsTime));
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
        // A null event is ignored. In forced mode only the entry is cleared; otherwise this stops
        // listening.
        if (walletBean != null) {
            if (walletBean.isForceWithdrawPassword()) {
                resetInput();
            } else {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public void show() {
        // Opens only while SociaxUIUtils reports the context as valid and the dialog is not
        // already showing, so repeated calls do not stack.
        if (SociaxUIUtils.isValidContext(mContext) && !dialog.isShowing()) {
            // The check prevents a second registration, which greenrobot EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            dialog.show();
        }
    }

    /**
     * 密码清除成功监听接口
     */
    public interface OnPasswordClearSuccessListener {
        /**
         * Called after the server accepts the clear request, just before the dialog is dismissed.
         */
        void onPasswordClearSuccessListener();
    }
}
