/*
 * Offers to send an insurance order's electronic policy by the apply modes the order lists. The
 * constructor acts at once. With one mode it sends straight away. With two it shows a drop-down
 * popup under the given TextView, and a tap on an item sends by that item's mode. Code "0" posts
 * with signUrlFlag "0", then shows confirmation dialogs and notifies the optional success
 * listener. Code "1" posts with signUrlFlag "1" and opens the returned URL in a web view. The
 * progress dialog and TextView are passed into every request.
 */
package com.example.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.common.NewWebViewActivity;
import com.example.common.R;
import com.example.zhouwei.library.CustomPopWindow;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.CanRemoveNotifyDialog;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.IosStyleMessageDialog;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.renmeza.mylibrary.BrowserUtils;

public class SendEpolicyUtil {
    /**
     * Anchor for the two-mode popup, and the view handed to each request together with the
     * progress dialog.
     */
    private TextView parentView;
    private OrderDetailBean mOrderDetail;
    private Dialog mProgressDialog;
    private Context mContext;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Read only inside the "0"-mode success callback, so it takes effect if set before that
     * response arrives.
     */
    private OnSendPolicySuccess mOnSendPolicySuccessListener;

    public SendEpolicyUtil(Context context, TextView parent, OrderDetailBean orderDetailBean, Dialog progressDialog) {

        mContext = context;
        mOrderDetail = orderDetailBean;
        mProgressDialog = progressDialog;
        parentView = parent;


        // Empty or null lists, or lists of three or more modes, do nothing at all.
        List<AttributeBean> modeList = orderDetailBean.getElectronicApplyMode();

        if (modeList != null && modeList.size() > 0) {
            if (modeList.size() == 1) {
                AttributeBean attributeBean = modeList.get(0);
                // Only the codes "0" and "1" act; any other code falls through silently.
                switch (attributeBean.getAttributeCode()) {
                    case "0":
                        sendEMS();
                        break;
                    case "1":
                        onLineSend();
                        break;
                }
            } else if (modeList.size() == 2) {

                // The two-entry popup layout is inflated without a parent and filled with both
                // modes by handleLogic before it is shown.
                View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_send_epolicy_mode, null);

                handleLogic(contentView);

                // Shown below the TextView, 5 pixels down, and kept so the click handler can
                // dismiss it.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                        .setView(contentView)
                        .create()
                        .showAsDropDown(parent, 0, 5);

            }

        }

    }

    /**
     * Online mode: it asks the server for a signing URL with signUrlFlag "1" and opens that URL in
     * the app's web view.
     */
    private void onLineSend() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", mOrderDetail.getOrderId());
        map.put("signUrlFlag", "1");
        DialogUtils.setMessage(mProgressDialog, "正在发送...");

        VolleyUtils.requestString(parentView, mProgressDialog, "/order/sendEInsurancePolicy", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The response must be a JSON object with a "url" string; if it is not, the
                    // JSONException is only printed and no page opens.
                    JSONObject jo = new JSONObject(response);
                    Intent intent = new Intent(mContext, NewWebViewActivity.class);
                    intent.putExtra("title", "  ");
                    intent.putExtra("shareType", BrowserUtils.SHARE_NONE);
                    intent.putExtra("web_content", jo.getString("url"));
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Text-message mode: it asks the server to send with signUrlFlag "0", then confirms to the
     * user and fires the success listener.
     */
    private void sendEMS() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", mOrderDetail.getOrderId());
        map.put("signUrlFlag", "0");
        DialogUtils.setMessage(mProgressDialog, "正在发送...");
        VolleyUtils.requestString(parentView, mProgressDialog, "/order/sendEInsurancePolicy", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

                // The tip dialog shows only while the "sendEpolicyNotify" preference is true
                // (default true) and the order carries a non-empty tip. The success dialog below
                // is shown either way.
                if (PreferenceUtils.getPrefBoolean(mContext, "sendEpolicyNotify", true) && !TextUtils.isEmpty(mOrderDetail.geteInsurancepolicyTip())) {
                    new CanRemoveNotifyDialog(mContext).setMessage(mOrderDetail.geteInsurancepolicyTip()).show();
                }

                new IosStyleMessageDialog(mContext).setContent("电子投保单短信已发送成功，请注意查收！").setCloaseImageRes(R.mipmap.icon_gou_white).show();

                // The listener runs after both dialogs are created, and only on success.
                if (mOnSendPolicySuccessListener != null) {
                    mOnSendPolicySuccessListener.onSendPolicySuccessListener();
                }
            }
        }, map);
    }

    public void setOnSendPolicySuccessListener(OnSendPolicySuccess onSendPolicySuccessListener) {
        mOnSendPolicySuccessListener = onSendPolicySuccessListener;
    }

    public interface OnSendPolicySuccess {
        void onSendPolicySuccessListener();
    }

    /**
     * Labels the two popup items with the first two modes' names and stores each mode's code as
     * the view's tag, so one shared listener can dispatch by tag.
     */
    private void handleLogic(View contentView) {
        TextView menu01Tv = contentView.findViewById(R.id.menu01);
        TextView menu02Tv = contentView.findViewById(R.id.menu02);
        menu01Tv.setText(mOrderDetail.getElectronicApplyMode().get(0).getAttributeName());
        menu02Tv.setText(mOrderDetail.getElectronicApplyMode().get(1).getAttributeName());

        menu01Tv.setTag(mOrderDetail.getElectronicApplyMode().get(0).getAttributeCode());
        menu02Tv.setTag(mOrderDetail.getElectronicApplyMode().get(1).getAttributeCode());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup field is assigned after this method returns but before any tap can
                // happen, so it is set by click time.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }

                // The tag is the attribute code set above; codes other than "0"/"1" only close the
                // popup.
                switch ((String) v.getTag()) {
                    case "0":
                        sendEMS();
                        break;
                    case "1":
                        onLineSend();
                        break;
                }
            }
        };
        menu01Tv.setOnClickListener(listener);
        menu02Tv.setOnClickListener(listener);
    }
}
