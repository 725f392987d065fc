/*
 * Replaces the system soft keyboard with an in-app key panel for one or more EditText fields and,
 * when a field loses focus, looks up a region from its text and writes it into a paired address
 * view. The constructor adds touch and focus listeners to each field; touching or focusing a field
 * tagged "person" makes it the current target, mEdittext, and shows the panel 200 ms later, and
 * actionListener edits whichever field is current. isRegionCompliant chains three requests, for
 * provinces, cities and districts, each started only from the previous one's success callback.
 * showSys and forbiddenSys switch a field between the system keyboard and this panel by changing
 * its tag.
 */
package com.renmeza.definelibrary.Keyboard;

import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.RegionSummary;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomKeyboard {
    private OnCompareSuccessListener mOnCompareSuccessListener;
    private AppCompatActivity context;

    /***
     *查询省
     */
     String GET_PROVINCE = "/region/province";

    /***
     *查询城市
     */
     String GET_CITY_BY_PROVINCE = "/region/cities/{provinceCode}";

    /***
     * 查询区县
     */
    String GET_AREA_BY_CITY = "/region/cities/{cityCode}";

    /**
     * Receives the address view and the region once its province, city and district codes have
     * each been matched in the server lists.
     */
    public interface OnCompareSuccessListener {
       public void onCompareSuccess(TextView tv, RegionSummary area);
    }

    private MyKeyboardView mKeyboardView;
    /**
     * Field the panel currently edits; it is set only by the touch and focus listeners, so onKey
     * needs one of those events to have happened first.
     */
    private EditText mEdittext;
    /**
     * Address views paired by index with the constructor's fields: the field at index i fills
     * entry i.
     */
    private TextView[] mAddressEditTexts;
    /**
     * Selects the alternate lookup endpoint in getAddress, which also requires one specific
     * package name.
     */
    private boolean isChangeUrl;

    public boolean isChangeUrl() {
        return isChangeUrl;
    }

    /**
     * 切换数据请求方式
     *
     * @param changeUrl
     */
    public void setChangeUrl(boolean changeUrl) {
        isChangeUrl = changeUrl;
    }

    public CustomKeyboard(final AppCompatActivity context, MyKeyboardView keyboardView, EditText... editTexts) {
        // Loads the key layout from an XML resource; the same Keyboard instance serves every
        // field.
        Keyboard mKeyboard = new Keyboard(context, R.xml.idcard_keyboard);
        this.context=context;
        mKeyboardView = keyboardView;
        mKeyboardView.setBackgroundColor(Color.parseColor("#F3F4F5"));
        mKeyboardView.setContext(context);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(actionListener);
        for (int i = 0; i < editTexts.length; i++) {
            final EditText idNoEditText = editTexts[i];
            final int finakI = i;
            // Keeps the system keyboard hidden when the window gains focus; this sets window
            // state, so repeating it for each field has the same effect as doing it once.
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//根据对应的EditText进行隐藏输入法
            try {
                // Calls setShowSoftInputOnFocus(false) reflectively so that focusing the field
                // does not raise the system keyboard; a failure is only logged and the field stays
                // usable.
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(idNoEditText, false);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // Keeps the insertion point visible even though no system keyboard is shown.
            idNoEditText.setCursorVisible(true);
            // The "person" tag marks the field as served by this panel; showSys changes it to
            // "group", which makes both listeners below skip the field.
            idNoEditText.setTag("person");
            idNoEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ("person".equals(idNoEditText.getTag())) {
                        EditUtils.requestFocus(idNoEditText);
                        mEdittext = idNoEditText;
                        SociaxUIUtils.hideSoftKeyboard(context, idNoEditText);//隐藏输入法

                        // Shows the panel 200 ms after the hide request for the system keyboard
                        // has been issued.
                        idNoEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showKeyboard();//显示键盘
                            }
                        }, 200);
                    }
                    // Returning false lets the touch still reach the EditText, so it places the
                    // cursor and takes focus as usual.
                    return false;
                }
            });
            idNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && "person".equals(idNoEditText.getTag())) {
                        EditUtils.requestFocus(idNoEditText);
                        mEdittext = idNoEditText;
                        SociaxUIUtils.hideSoftKeyboard(context, idNoEditText);//隐藏输入法
                        idNoEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showKeyboard();//显示键盘
                            }
                        }, 200);
                    }
                    // On focus loss, the region lookup runs only if an address view is paired with
                    // this index; a null array or a null entry skips it.
                    if (!hasFocus && "person".equals(idNoEditText.getTag()) && mAddressEditTexts != null && mAddressEditTexts[finakI] != null) {
                        getAddress(idNoEditText, mAddressEditTexts[finakI]);
                    }
                }
            });
        }
    }

    /**
     * 添加Address参数
     *
     * @param addressEditTexts
     */

    public void setAddressEditTexts(TextView... addressEditTexts) {
        mAddressEditTexts = addressEditTexts;
    }

    /**
     * Sends the trimmed field text as certNo, and empty text sends nothing. On success the JSON is
     * parsed into a RegionSummary, which for one package name is checked through isRegionCompliant
     * and otherwise written into the address view by AreaUtil.
     */
    private void getAddress(EditText etCertNO, final TextView etAddr) {
        final String certNO = etCertNO.getText().toString().trim();
        if (!TextUtils.isEmpty(certNO)) {
            Map<String, String> map = new HashMap<>();
            map.put("certNo", certNO);
            String url = "/region/idcard";
            // The alternate endpoint and the dataStatus ALL parameter are used only when
            // isChangeUrl is set and the package name matches.
            if (isChangeUrl&&"com.alvalia.jiuding".equals(context.getPackageName())) {//使用按编码查询的新接口
                url = "/region/idcardByCode";
                map.put("dataStatus","ALL");
            }
            VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String str) {
                    RegionSummary area = new Gson().fromJson(str, RegionSummary.class);
                    if ("com.alvalia.lhb".equals(context.getPackageName())) {
                        isRegionCompliant(area, etAddr);
                    } else {
                        if ("com.alvalia.fzbx".equals(context.getPackageName())) {
                            AreaUtil.initAreaTextNoLine(etAddr, area);
                        } else {
                            AreaUtil.initAreaText(etAddr, area);
                        }
                        // When the address view is editable, this moves its cursor to the end of
                        // the filled-in text.
                        if (etAddr instanceof EditText) {
                            ((EditText) etAddr).setSelection(etAddr.length());
                        }
                    }
                }
            }, map);
        }
    }
    /**
     * Fetches the province list and scans it for the region's province code; the first match moves
     * on to the city check. If nothing matches or the JSON fails to parse, the chain ends without
     * calling the listener.
     */
    public   void isRegionCompliant(final RegionSummary regionSummary, final TextView tvAddress){
        VolleyUtils.requestString(GET_PROVINCE, new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            JSONArray ja = new JSONArray(str);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                String code = jo.getString("provinceCode");
                                //首先查询返回的省编码是否存在省数据
                                if (regionSummary.getProvinceCode().equals(code)) {
                                    isCityCompliant(regionSummary,tvAddress);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Second step: sends the province code in the parameter map and goes on to the district check
     * only if the region's city code is among the returned cityCode values.
     */
    private void isCityCompliant(final RegionSummary regionSummary, final TextView tvAddress) {
        Map<String, String> map = new HashMap<>();
        map.put("provinceCode", regionSummary.getProvinceCode());
        VolleyUtils.requestString(GET_CITY_BY_PROVINCE, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONArray ja = new JSONArray(str);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        String code = jo.getString("cityCode");
                        //查询返回的市编码是否存在市数据
                        if (code.equals(regionSummary.getCityCode())) {
                            isAreaComliant(regionSummary,tvAddress);
                            return;
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);

    }

    /**
     * Last step: sends the city code and calls the listener, if one is set, when an entry's code
     * equals the region's district code.
     */
    private void isAreaComliant(final RegionSummary regionSummary, final TextView tvAddress) {
        Map<String, String> map = new HashMap<>();
        map.put("cityCode", regionSummary.getCityCode());
        VolleyUtils.requestString(GET_AREA_BY_CITY, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONArray ja = new JSONArray(str);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        String code = jo.getString("cityCode");
                        //查询返回的区县编码是否存在区县数据
                        if (code.equals(regionSummary.getDistrictCode())) {
                            if (mOnCompareSuccessListener != null) {
                                mOnCompareSuccessListener.onCompareSuccess(tvAddress, regionSummary);
                            }
                            // Stops at the first match, so the listener fires at most once per
                            // lookup.
                            return;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);



    }

    public void setOnCompareSuccessListener(OnCompareSuccessListener mOnCompareSuccessListener) {
        this.mOnCompareSuccessListener = mOnCompareSuccessListener;
    }

    /**
     * 弹出系统输入框 这个我们理解为一个开关
     *
     * @param editText
     */
    public void showSys(EditText editText) {
        // The "group" tag makes the touch and focus listeners ignore this field, so the panel no
        // longer opens for it.
        editText.setTag("group");
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        String mMethodName = null;
        // The method name depends on the API level: setShowSoftInputOnFocus from 16 on,
        // setSoftInputShownOnFocus on 14 and 15.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // API 16 及以上使用此方法
            mMethodName = "setShowSoftInputOnFocus";
        } else if (android.os.Build.VERSION.SDK_INT >= 14) {
            // API 14、15 使用此方法
            mMethodName = "setSoftInputShownOnFocus";
        }
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod(mMethodName,
                    boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            // Passing true lets focus raise the system keyboard again; exceptions are only logged.
            setShowSoftInputOnFocus.invoke(editText, true);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 禁用系统输入框
     *
     * @param editText
     */
    public void forbiddenSys(EditText editText) {
        // Restores the "person" tag so that the listeners open the panel for this field again.
        editText.setTag("person");
        String methodName = null;
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // API 16 及以上使用此方法
            methodName = "setShowSoftInputOnFocus";
        } else if (android.os.Build.VERSION.SDK_INT >= 14) {
            // API 14、15 使用此方法
            methodName = "setSoftInputShownOnFocus";
        }
        // Without a reflective method name, TYPE_NULL is used instead to keep the system keyboard
        // away.
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);

        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod(methodName,
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        editText.setCursorVisible(true);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        int visibility = mKeyboardView.getVisibility();
        // Both GONE and INVISIBLE count as hidden; when the panel is already visible, nothing
        // changes.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        int visibility = mKeyboardView.getVisibility();
        // Uses GONE, so the panel also gives up its layout space.
        if (visibility == View.VISIBLE) {
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * @return 键盘是否打开
     */
    public boolean isShowKeyboard() {
        int visibility = mKeyboardView.getVisibility();
        return visibility == View.VISIBLE;
    }

    /**
     * 获取键盘的高度
     *
     * @return
     */
    public float getHeight() {
        // Returns the view's current height in pixels, which is 0 until the view has been laid
        // out.
        return mKeyboardView.getHeight();
    }

    /**
     * 键盘监听事件
     */
    private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Edits the current field at its selection start. Example: with text "1234" and the
            // cursor at 2, delete removes "2" and leaves "134"; 9994 moves the cursor to 1, 9996
            // moves it to 3, and code 88 inserts "X" at index 2.
            Editable editable = mEdittext.getText();
            int start = mEdittext.getSelectionStart();
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    // At cursor 0, delete does nothing.
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                    break;
                case 9994:// 左移
                    if ((start) > 0) {
                        mEdittext.setSelection(start -= 1);
                    }
                    break;
                case 9995:// 清空
                    mEdittext.setText("");
                    break;
                case 9996:// 右移
                    if ((start) < mEdittext.length()) {
                        mEdittext.setSelection(start += 1);
                    }
                    break;
                default:
                    // Any other code is inserted as the character with that code; a selected range
                    // is not replaced, and the character goes before it.
                    editable.insert(start, Character.toString((char) primaryCode));
                    break;
            }
        }
    };

}
