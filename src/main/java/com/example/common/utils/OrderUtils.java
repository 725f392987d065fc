/*
 * UI and network helpers for order and quotation screens. handleQuotationUi shows or hides a
 * quotation row from a QuotationValueBean, uses findDefaultInList to resolve the default
 * attribute, and reports the choices and the selection through HandleQuotationUICallBack.
 * dealRemark does the same showing and filling for a remark row. notifySplitOrder asks for
 * confirmation and only then calls splitOrder, which sends the order id and shows the two
 * resulting order numbers.
 */
package com.example.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.QuotationValueBean;
import com.renmeza.definelibrary.dialog.NewNotifyDialog;
import com.renmeza.definelibrary.dialog.OnlyNotifyDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUtils {

    /**
     * A null or non-displayed bean hides ll_controlUI and skips the callback.
     */
    public static void handleQuotationUi(QuotationValueBean bean, LinearLayout ll_controlUI, TextView tvControlUIa, AttributeBean plateColor, HandleQuotationUICallBack callBack) {
        if (bean != null && bean.getDisplay()) {
            ll_controlUI.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getDefaultValue())) {
                // The raw default value is shown first and may be replaced below by the matched
                // attribute's name.
                tvControlUIa.setText(bean.getDefaultValue());
            }
            List<AttributeBean> handlerCodeList = bean.getValueCollection();
            // A non-null plateColor only signals that a default should be looked up. The value
            // passed in is replaced by the match, which is null when no code matches because
            // mustHave is false.
            if (plateColor != null && bean.getValueCollection() != null) {//传进来默认一个
                plateColor = findDefaultInList(false, bean.getValueCollection(), bean.getDefaultValue());
                if (plateColor != null) {
                    EditUtils.setText(tvControlUIa, plateColor.getAttributeName());
                }
            }
            // The callback gets the whole list and that match, which may be null; with a null
            // plateColor it gets the caller's null.
            if (callBack != null) {
                callBack.onHandleQuotationUICallBack(handlerCodeList, plateColor);
            }

        } else {
            ll_controlUI.setVisibility(View.GONE);
        }
    }

    /**
     * 用于寻找默认值控制ui
     *
     * @param mustHave             是否必须有值
     * @param bean
     * @param defaultvalueAttrCode
     * @return
     */
    public static AttributeBean findDefaultInList(boolean mustHave, List<AttributeBean> bean, String defaultvalueAttrCode) {
        AttributeBean result = null;
        // A null or empty list always yields null, even with mustHave. Example: with codes [A, B],
        // default B returns B, while default C returns A only when mustHave is true and null
        // otherwise.
        if (bean != null && bean.size() != 0) {
            if (!TextUtils.isEmpty(defaultvalueAttrCode)) {
                for (AttributeBean b : bean) {
                    if (TextUtils.equals(defaultvalueAttrCode, b.getAttributeCode())) {
                        return b;
                    }
                }
                if (mustHave) {
                    result = bean.get(0);
                }
            } else {
                if (mustHave) {
                    result = bean.get(0);
                }
            }
        }
        return result;
    }

    public static void dealRemark(QuotationValueBean remarkBean, LinearLayout view, TextView tvQw, EditText etCn) {
        // A null bean hides the row and leaves the text views untouched; a non-displayed bean
        // still gets its label and value filled.
        if (remarkBean == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(remarkBean.getDisplay() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(remarkBean.getLabel())) {
                EditUtils.setText(tvQw, remarkBean.getLabel());
            } else {
                tvQw.setText("承保意见");
            }
            EditUtils.setText(etCn, remarkBean.getDefaultValue());
        }
    }

    public static void notifySplitOrder(final Activity context, final Dialog dialog, final String orderId) {
        NewNotifyDialog ad = new NewNotifyDialog(context);
        ad.setTitleTextColor(R.color.theme_color);
        ad.setTitle("请确认是否需要拆分");
        ad.setMessage("1、订单拆分后交商将以2个单子分开显示\n2、拆分后交商佣金将分开结算\n3、原有的交商共保单子将被删除\n4、此操作不可逆");
        ad.setNegativeButton("取消");
        // The request is sent only after the user confirms; cancel sends nothing.
        ad.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitOrder(context, dialog, orderId);
            }
        });
        ad.show();
    }

    private static void splitOrder(final Activity context, Dialog dialog, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The dialog is handed to VolleyUtils with the request, and the order id travels in params
        // under orderId.
        VolleyUtils.requestString(dialog, "/order/splitUnionOrder/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    OnlyNotifyDialog ad = new OnlyNotifyDialog(context);
                    // Touching outside does not cancel it, so the way out is confirm, which
                    // finishes the calling activity.
                    ad.setCancelableOutside(false);
                    ad.setTitle("订单拆分成功");
                    ad.setTitleTextColor(R.color.theme_color);
                    ad.setMessage("订单拆分成功，拆分后的订单号为\n商业险：" + jo.getString("syOrderId") + "\n交强险：" + jo.getString("jqOrderId"));

                    ad.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.finish();
                        }
                    });

                    ad.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);

    }

    public interface HandleQuotationUICallBack {
        void onHandleQuotationUICallBack(List<AttributeBean> bean, AttributeBean selectValueBean);
    }
}
