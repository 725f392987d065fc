/*
 * Edits either the user's nickname or the login name in one text field, and sends it to the
 * matching server endpoint when the title bar's right action is tapped. initIntentData picks the
 * mode from whichever intent extra is present, sets style and prefills the field. The click
 * listener set in initView reads style to choose modifyNickName or modifyLoginName. Each of these
 * closes the screen from its success callback.
 */
package com.example.common.wallet;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

public class NameModifyActivity extends BaseActivity {

    /**
     * Intent extra keys. NICK_NAME is checked first, so if both extras are present the nickname
     * mode wins.
     */
    public static final String NICK_NAME = "NAME";
    public static final String LOGIN_NAME = "LOGIN_NAME";
    private EditText nickNameEt;
    /**
     * 1 selects nickname mode and 2 selects login name mode. It defaults to 1, so if neither extra
     * is present a save goes to the nickname endpoint.
     */
    private int style = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_modify;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_nameModify);
        titleView.setRightTitle("保存");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while EditUtils reports the field as empty.
                if (!EditUtils.isEditNull(nickNameEt)) {
                    if (style == 1) {
                        modifyNickName();
                    } else {
                        modifyLoginName();
                    }
                }
            }
        });
        nickNameEt = findViewById(R.id.nickNameEt);
    }

    @Override
    protected void initIntentData() {
        if (getIntent().hasExtra(NICK_NAME)) {
            style = 1;
            String nickName = getIntent().getStringExtra(NICK_NAME);
            nickNameEt.setText(nickName);
            // Moves the cursor to the end of the prefilled text.
            nickNameEt.setSelection(nickNameEt.length());
            titleView.setTitle("用户昵称");
            nickNameEt.setHint("请输入昵称");
            // Only nickname mode gets a length cap of 4. It is set after setText, so it applies to
            // the user's later edits.
            nickNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        } else if (getIntent().hasExtra(LOGIN_NAME)) {
            style = 2;
            String loginName = getIntent().getStringExtra(LOGIN_NAME);
            nickNameEt.setText(loginName);
            nickNameEt.setSelection(nickNameEt.length());
            titleView.setTitle("用户登录名");
            nickNameEt.setHint("请输入登录名");
        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    private void modifyNickName() {
        Map<String, String> map = new HashMap<>();
        // The text is sent untrimmed under the key the endpoint expects.
        map.put("userNickname", nickNameEt.getText().toString());
        VolleyUtils.requestString("/user/modifyUserNickname", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastBottomLong(NameModifyActivity.this, "昵称修改成功");
                // The screen closes only from the success callback, which is reached after the
                // server replies.
                finish();
            }
        }, map);
    }

    private void modifyLoginName() {
        Map<String, String> map = new HashMap<>();
        map.put("loginName", nickNameEt.getText().toString());
        VolleyUtils.requestString("/user/modifyUserLoginName", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastBottomLong(NameModifyActivity.this, "登录名修改成功");
                finish();
            }
        }, map);
    }
}
