/*
 * Lets the user edit a list of devices, one editable row per device, held as DeviceItemView
 * children of llDevices. initIntentData reads the type and the parsed device list, and initData
 * builds a row for each device. The title's add action and each row's delete icon change the rows,
 * and checkIfHasItems keeps the commit button visible only while at least one row exists. On
 * commit every row is checked in order, and the first invalid row stops the commit. The
 * requestCode field is shared with the rows and decides whether the quantity field is shown,
 * checked and returned.
 */
package com.example.common.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.DeviceBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a device list received as JSON in "devices". On commit it returns the list as JSON under
 * "inputDevices" with RESULT_OK. Type QuotationActivity.DEVICES_ADDITION adds a required quantity
 * field.
 */
public class DevicesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds only DeviceItemView children; addItem and onClick cast each child to that type.
     */
    private LinearLayout llDevices;
    private Button btnCommit;
    /**
     * Read from the "type" extra rather than from an activity result, and checked by every row.
     */
    private int requestCode;
    /**
     * Null when the "devices" extra is missing, because Gson returns null for null input; initData
     * handles that case.
     */
    private List<DeviceBean> mList;

    /**
     * Reused across commit taps: it is cleared, not reallocated, before each pass.
     */
    private List<DeviceBean> uploadDeviceList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_devices);
        llDevices = (LinearLayout) findViewById(R.id.ll_devices);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        titleView.setRightTextColor(R.color.warning_red);
        titleView.setRightTitle("新增设备");
        // Each tap appends one new blank row, once the last row passes its check.
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem();
            }
        });
    }

    @Override
    protected void initIntentData() {
        // Defaults to QuotationActivity.DEVICES. Only DEVICES_ADDITION changes behaviour: the
        // quantity field is shown, checked and returned.
        requestCode = getIntent().getIntExtra("type", QuotationActivity.DEVICES);
        String deviceListStr = getIntent().getStringExtra("devices");
        mList = new Gson().fromJson(deviceListStr, new TypeToken<List<DeviceBean>>() {
        }.getType());
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        if (mList == null || mList.size() == 0) {
            btnCommit.setVisibility(View.GONE);
        } else {
            btnCommit.setVisibility(View.VISIBLE);
            // Clearing first stops a repeated initData call from adding duplicate rows.
            llDevices.removeAllViews();
            for (DeviceBean deviceBean : mList) {
                llDevices.addView(new DeviceItemView(this, deviceBean));
            }
            checkIfHasItems();
        }
    }

    private void addItem() {
        // Only the last row is checked before a new one is added; e.g. with three rows and no
        // price in the third, a toast appears and no row is added. Earlier rows are checked only
        // at commit.
        int childCounts = llDevices.getChildCount();
        if (childCounts > 0) {
            DeviceItemView deviceItemView = (DeviceItemView) llDevices.getChildAt(childCounts - 1);
            if (!deviceItemView.checkInput()) return;
        }
        llDevices.addView(new DeviceItemView(this, new DeviceBean()));
        checkIfHasItems();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            int size = llDevices.getChildCount();
            if (uploadDeviceList == null) {
                uploadDeviceList = new ArrayList<>();
            } else {
                uploadDeviceList.clear();
            }
            // Rows are checked from top to bottom with 1-based numbers, so an empty name in the
            // second row shows a toast for row 2 and returns without setting a result.
            for (int i = 0; i < size; i++) {
                DeviceItemView deviceItemView = (DeviceItemView) llDevices.getChildAt(i);
                if (!deviceItemView.checkInput(i + 1)) {
                    return;
                }
                uploadDeviceList.add(deviceItemView.getInputDevice());
            }
            Intent intent = new Intent();
            // The rows come back as JSON in screen order; only the current field values are kept,
            // not the original beans.
            intent.putExtra("inputDevices", new Gson().toJson(uploadDeviceList));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * An inner, non-static class, so every row can read requestCode and call checkIfHasItems on
     * the activity.
     */
    private class DeviceItemView extends LinearLayout {
        private ImageView ivDelete;
        private EditText etDeviceName;
        private EditText etDevicePrice;
        private TextView tvDeviceDate;
        private TimeSelector timeSelector;
        /**
         * The date the picker opens on. It starts at the current time and changes to each picked
         * value.
         */
        private String timeStr;
        /**
         * Used only to fill the fields at creation; getInputDevice builds new beans from the field
         * text.
         */
        private DeviceBean mDeviceBean;
        private LinearLayout llDeviceAmount;
        private EditText etDeviceAmount;

        public DeviceItemView(Context context, DeviceBean deviceBean) {
            super(context);
            this.mDeviceBean = deviceBean;
            initDeviceItemView();
        }

        private void initDeviceItemView() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_device_item, this);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            etDeviceName = (EditText) view.findViewById(R.id.et_device_name);
            etDevicePrice = (EditText) view.findViewById(R.id.et_device_price);
            tvDeviceDate = (TextView) view.findViewById(R.id.tv_device_date);
            llDeviceAmount = (LinearLayout) view.findViewById(R.id.ll_device_amount);
            etDeviceAmount = (EditText) view.findViewById(R.id.et_device_amount);
            // The quantity section is visible only for type DEVICES_ADDITION.
            if (requestCode == QuotationActivity.DEVICES_ADDITION) {
                llDeviceAmount.setVisibility(VISIBLE);
            } else {
                llDeviceAmount.setVisibility(GONE);
            }
            //赋值
            EditUtils.setText(etDeviceName, mDeviceBean.getRemark());
            EditUtils.setText(etDevicePrice, mDeviceBean.getEquipmentPrice());
            EditUtils.setText(tvDeviceDate, mDeviceBean.getEquipmentDate());
            // Quantity is filled in even when its section is hidden, though it is checked and
            // returned only for DEVICES_ADDITION.
            EditUtils.setText(etDeviceAmount, mDeviceBean.getQuantity());

            timeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
            ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) getParent()).removeView(DeviceItemView.this);
                    checkIfHasItems();
                }
            });

            tvDeviceDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker allows dates from a fixed earliest value up to now plus one day
                    // minus 1ms; e.g. at 10:00 today the upper bound is 09:59:59 tomorrow.
                    timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            timeStr = time;
                            tvDeviceDate.setText(timeStr);
                            // The picker is dropped after a pick, so the next tap builds a fresh
                            // one that opens at the updated timeStr.
                            timeSelector = null;
                        }
                    }, "1979-01-01 00:00 ", TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis() + 24 * 60 * 60 * 1000 - 1), timeStr);
                    timeSelector.setMode(TimeSelector.MODE.YMD);
                    // Dates come back as year-month-day only, and that text is what getInputDevice
                    // returns.
                    timeSelector.setCallbackFormat("yyyy-MM-dd");
                    timeSelector.setIsLoop(false);
                    timeSelector.show();
                }
            });
        }

        public DeviceBean getInputDevice() {
            // The four-argument constructor with quantity is used only for type DEVICES_ADDITION.
            return requestCode == QuotationActivity.DEVICES_ADDITION ? new DeviceBean(etDeviceName.getText().toString().trim(),
                    etDevicePrice.getText().toString().trim(), tvDeviceDate.getText().toString().trim(),
                    etDeviceAmount.getText().toString().trim()) :
                    new DeviceBean(etDeviceName.getText().toString().trim(),
                            etDevicePrice.getText().toString().trim(), tvDeviceDate.getText().toString().trim());
        }

        /**
         * Checks name, then quantity (type DEVICES_ADDITION only), then price, then date. The first
         * empty field shows a toast naming the 1-based row and returns false.
         */
        public boolean checkInput(int position) {
            boolean result = false;
            if (etDeviceName.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入第" + position + "个设备的设备名称");
            } else if (requestCode == QuotationActivity.DEVICES_ADDITION && etDeviceAmount.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入第" + position + "个设备的数量");
            } else if (etDevicePrice.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入第" + position + "个设备的购置价");
            } else if (tvDeviceDate.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请选择第" + position + "个设备的购置时间");
            } else {
                result = true;
            }
            return result;
        }

        /**
         * Same order of checks as checkInput(int), but the toasts give no row number; addItem uses
         * it on the last row.
         */
        public boolean checkInput() {
            boolean result = false;
            if (etDeviceName.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入设备名称");
            } else if (requestCode == QuotationActivity.DEVICES_ADDITION && etDeviceAmount.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入设备数量");
            } else if (etDevicePrice.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入设备购置价");
            } else if (tvDeviceDate.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请选择设备的购置时间");
            } else {
                result = true;
            }
            return result;
        }
    }

    /**
     * The commit button is shown exactly when at least one row exists; every path that adds or
     * removes rows ends here.
     */
    private void checkIfHasItems() {
        if (llDevices.getChildCount() == 0) {
            btnCommit.setVisibility(View.GONE);
        } else {
            btnCommit.setVisibility(View.VISIBLE);
        }
    }
}
