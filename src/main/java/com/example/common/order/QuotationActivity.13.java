package com.example.common.order;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommercialBean;
import com.example.common.bean.CompulsoryBean;
import com.example.common.bean.DeviceBean;
import com.example.common.bean.MainRiskBean;
import com.example.common.bean.QuotationValueBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Iterator;
import java.util.List;

/**
 * 报 价 页
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox cbCommercial;
    private LinearLayout factorRatioLl;//商业险系数
    private LinearLayout llCommercialMsg;//商业险数据容器
    private LinearLayout llCommercialMsgOther;//商业险其他险种数据容器

    private AttributeBean ratioFluctuateType;//商业险系数关联的浮动方式属性

    private CheckBox cb_device_addition_bjmp;//不计免赔

    private QuotationValueBean floatBean;//浮动因素

    private CommercialBean commercialBean;//商业险
    private List<String> splInputValues;

    private LinearLayout ll_fluctuateType;
    private LinearLayout fluctuateTypeContentLl;
    private LinearLayout llFloat;
    private LinearLayout llBaseInsure;
    private AttributeBean selectTaxPayerType;//选中的纳税人类型属性对象
    private EditText etTaxPersonName;//纳税人姓名
    private EditText etTaxPersonIdNo;//纳税人识别号
    private LinearLayout llTaxPersonName;//纳税人名称父容器
    private LinearLayout llTaxPersonIdNo;//纳税人识别号父容器

    private CompulsoryBean compulsoryBean;//交强

    private boolean isFirst = true;

    private boolean isNeedGetLastQuotation = false;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_compulsory) {
            setJiaoqiangUi(isChecked);
        } else if (id == R.id.cb_commercial) {
            llCommercialMsg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            llBaseInsure.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            llCommercialMsgOther.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            // The fluctuation-type row needs both a configured ratio fluctuation attribute and the
            // commercial box checked.
            if (this.commercialBean != null && this.commercialBean.getRatioFluctuateType() != null && cbCommercial.isChecked()) {
                //商业险系数影响浮动系数
                ll_fluctuateType.setVisibility(View.VISIBLE);
            } else {
                ll_fluctuateType.setVisibility(View.GONE);
            }
            if (this.floatBean != null && this.floatBean.getDisplay() && cbCommercial.isChecked()) {
                //可浮动系数 判断当前险种是否选中来最终决定是否显示
                llFloat.setVisibility(View.VISIBLE);
            } else {
                llFloat.setVisibility(View.GONE);
            }
            // The fluctuation content is shown only when factor-ratio rows exist, commercial cover
            // is checked, and the selected fluctuation type code is not "0".
            if (factorRatioLl.getChildCount() != 0 && cbCommercial.isChecked() && !"0".equals(this.ratioFluctuateType.getAttributeCode())) {
                fluctuateTypeContentLl.setVisibility(View.VISIBLE);
            } else {
                fluctuateTypeContentLl.setVisibility(View.GONE);
            }
            // trLl is changed only when the accommodation flag is displayed; otherwise its
            // visibility is left as it was.
            if (this.commercialBean != null && this.commercialBean.getAccommodationFlag() != null && this.commercialBean.getAccommodationFlag().getDisplay()) {
                trLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);//显示代步车信息
            }
        } else if (id == R.id.cb_clss) {//车辆损失险
            controlClssItems(isChecked);
        } else if (id == R.id.cb_dszzr) {//第三者责任险
            controlDszzrItems(isChecked);
        } else if (id == R.id.cb_sjzw) {//司机座位责任险
            controlSjzwItems(isChecked);
        } else if (id == R.id.cb_ckzw) {//乘客座位责任险
            controlCkzwItems(isChecked);
        } else if (id == R.id.cb_daoqiang) {//盗抢险
            controlDaoqiangItems(isChecked);
        } else if (id == R.id.cb_blps) {//玻璃破损险
            controlBlpsItems(isChecked);
        } else if (id == R.id.cb_huahen) {//划痕险
            controlHuahenItems(isChecked);
        } else if (id == R.id.cb_zhuanxiu) {
            controlZhuanxiuItems(isChecked);
        } else if (id == R.id.cb_ziran) {//自燃损失险
            controlZiranItems(isChecked);
        } else if (id == R.id.cb_sheshui) {//涉水险
            controlSheshuiItems(isChecked);
        } else if (id == R.id.cb_add_device_addition) {
            // Only checking opens the picker; unchecking does nothing here. A non-empty previous
            // list is sent back so the picker can show it.
            if (isChecked) {
                Intent intent;
                intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                if (deviceListAddition != null && deviceListAddition.size() > 0) {
                    String jsonstr = new Gson().toJson(deviceListAddition);
                    intent.putExtra("devices", jsonstr);
                }
                // The request code 2000 keeps this result apart from the main device list (1000)
                // in onActivityResult.
                intent.putExtra("type", 2000);
                startActivityForResult(intent, 2000);
            }
        } else if (id == R.id.cb_device_addition) {

            controlDeviceAdditionItems(isChecked);

        } else if (id == R.id.cb_reimbursement_costs) {
            llReimbursementCostsDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // isFirst keeps the initial setup from pulling focus. After that, the detail container
            // is made focusable so it can take focus away from whichever input held it.
            if (isChecked && !isFirst) {//将焦点定位到获取到焦点的控件不相关控件
                llReimbursementCostsDetail.setFocusable(true);
                llReimbursementCostsDetail.setFocusableInTouchMode(true);
                llReimbursementCostsDetail.requestFocus();
            }
        } else if (id == R.id.rb_device) {

            if (isChecked) {
                Intent intent;
                intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                if (deviceList != null && deviceList.size() > 0) {
                    String jsonstr = new Gson().toJson(deviceList);
                    intent.putExtra("devices", jsonstr);
                }
                startActivityForResult(intent, 1000);
            }
        } else if (id == R.id.cb_quanmian) {

            controlQuanmianItems(isChecked);

        } else if (id == R.id.cb_jdmpl) {
            // INVISIBLE keeps the label's space in the layout, so the row does not shift when it
            // is toggled.
            if (isChecked) {
                tvJdmpl.setVisibility(View.VISIBLE);
            } else {
                tvJdmpl.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.cb_lic) {
            llLicInfoDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else if (id == R.id.cb_tr) {
            trViewLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);//显示代步车信息
        }

    }
    private List<DeviceBean> deviceList;

    private List<DeviceBean> deviceListAddition;
    private MainRiskBean deviceAdditionRiskBean;


    /**
     * Mutual exclusion is applied only when the cover is selected, but dependent covers follow
     * both states.
     */
    private void controlDeviceAdditionItems(boolean isChecked) {
        if (isChecked) {
            cbAddDeviceAddition.setVisibility(View.VISIBLE);
            /*
              互斥
             */
            controlMutex(deviceAdditionRiskBean);
        } else {
            cb_device_addition_bjmp.setVisibility(View.INVISIBLE);
            cbAddDeviceAddition.setVisibility(View.INVISIBLE);
        }
        /*
          控制依赖
         */
        controlSlave(deviceAdditionRiskBean, isChecked);

        // This runs last, so the bjmp box's final visibility is decided here. If
        // deviceAdditionRiskBean is null, the box is not touched when checked.
        controlDeviceBjmp(isChecked);
    }

    private void controlDeviceBjmp(boolean isChecked) {

        if (deviceAdditionRiskBean != null) {

            // The 不计免赔 box appears only when the risk category contains "irrespective" and the
            // cover is checked.
            if (isChecked && deviceAdditionRiskBean.getRiskCategory() != null && deviceAdditionRiskBean.getRiskCategory().contains("irrespective")) {//不计免赔
                cb_device_addition_bjmp.setVisibility(View.VISIBLE);
            } else {
                cb_device_addition_bjmp.setVisibility(View.INVISIBLE);
            }
        }

    }


    private CheckBox cbAddDeviceAddition;

    private LinearLayout trLl;//代步车容器
    private LinearLayout trViewLl;//代步车修理期限列表

    private LinearLayout llReimbursementCostsDetail;

    private LinearLayout llLicInfoDetail;
    private TextView tvJdmpl;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) is handled; a cancelled or failed child screen leaves every stored
        // list and flag as it was.
        if (resultCode == -1) {

            if (requestCode == 1013) {
                // This result only raises the flag; its intent data is never read.
                isNeedGetLastQuotation = true;
            } else if (requestCode == 1000) {
                // If the extra is missing, Gson returns null, so deviceList is cleared and the
                // next picker launch sends no "devices" extra.
                String inputDevices = data.getStringExtra("inputDevices");
                deviceList = new Gson().fromJson(inputDevices,
                        new TypeToken<List<DeviceBean>>() {
                        }.getType());
            } else if (requestCode == 2000) {
                String inputDevices = data.getStringExtra("inputDevices");
                deviceListAddition = new Gson().fromJson(inputDevices,
                        new TypeToken<List<DeviceBean>>() {
                        }.getType());
            } else if (requestCode == 4000) {
                // The whole list is replaced, not merged with earlier input.
                splInputValues = new Gson().fromJson(data.getStringExtra("SPL_DATA"),
                        new TypeToken<List<String>>() {
                        }.getType());
            }
        }
    }

    //设置相关显示控制
    private void setNsrUI() {
        // compulsoryBean must be non-null here. Each tax field shows only when its relation value
        // contains the selected taxpayer type code.
        QuotationValueBean taxPersonName = compulsoryBean.getTaxpayerName();
        if (taxPersonName != null && taxPersonName.getRelationValue() != null
                && selectTaxPayerType != null && taxPersonName.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTaxPersonName.setVisibility(View.VISIBLE);
            String nsrmc = taxPersonName.getDefaultValue();
            // The configured default is written each time the field is shown.
            EditUtils.setText(etTaxPersonName, nsrmc);
        } else {
            llTaxPersonName.setVisibility(View.GONE);
        }
        QuotationValueBean taxPersonIdNo = compulsoryBean.getTaxPayerIdentificationCode();
        if (taxPersonIdNo != null && taxPersonIdNo.getRelationValue() != null
                && selectTaxPayerType != null && taxPersonIdNo.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTaxPersonIdNo.setVisibility(View.VISIBLE);
            String nsrsb = taxPersonIdNo.getDefaultValue();
            EditUtils.setText(etTaxPersonIdNo, nsrsb);
        } else {
            llTaxPersonIdNo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first item whose attribute code equals defaultValue. A null or empty list always
     * gives null, even with isReturnDefault set. An empty defaultValue skips the search. For
     * example, codes [A, B] with default "C" give A when isReturnDefault is true, and null when it
     * is false.
     */
    private QuotationValueBean findDefaultInQuotationValueList(boolean isReturnDefault, List<QuotationValueBean> constantList, String defaultValue) {
        if (constantList != null && constantList.size() != 0) {
            if (!TextUtils.isEmpty(defaultValue)) {
                Iterator<QuotationValueBean> iterator = constantList.iterator();
                while (iterator.hasNext()) {
                    QuotationValueBean obj = iterator.next();
                    if (TextUtils.equals(defaultValue, obj.getAttributeCode())) {
                        return obj;
                    }
                }
            }
            //未匹配到时按需返回第一项
            if (isReturnDefault) {
                return constantList.get(0);
            }
        }
        return null;
    }


    @Override
    public int getProgressStyle() {
        return 2;
    }


}
