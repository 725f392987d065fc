/*
 * Shows a shop's introduction and, for owner roles, lets it be edited and saved. teamId,
 * selfIdentify and the current text come from the intent or from saved state. The text field
 * starts disabled, and its enabled state is the screen's only mode flag. The first press of the
 * button switches into editing: it shows a cancel action in the title, relabels the button, and
 * offers to clear any existing text. The next press saves to the edit endpoint and finishes with
 * RESULT_OK. Cancel restores the original text and goes back to read-only.
 */
package com.alvalia.fzbx.view.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;

import java.util.HashMap;
import java.util.Map;

public class EditIntroductionActivity extends BaseActivity {
    private EditText etContent;
    /**
     * content is the introduction as received; editing never changes it, so cancel can restore it.
     */
    private String teamId, selfIdentify, content;
    private Button btnEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_intro;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_announcement);
        etContent = (EditText) findViewById(R.id.et_announcement_content);
        btnEdit = (Button) findViewById(R.id.btn_edit);
        // Starts read-only; the button handler reads isEnabled to choose between entering edit
        // mode and saving.
        etContent.setEnabled(false);
    }

    @Override
    protected void initIntentData() {
        teamId = getIntent().getStringExtra("teamId");
        selfIdentify = getIntent().getStringExtra("selfIdentify");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teamId", teamId);
        outState.putString("selfIdentify", selfIdentify);
        outState.putString("content", content);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        teamId = bundle.getString("teamId");
        selfIdentify = bundle.getString("selfIdentify");
        content = bundle.getString("content");
    }

    @Override
    protected void initData() {
        titleView.setTitle(getString(R.string.shop_announcement));
        // A null or empty introduction shows placeholder text. That text really sits in the field,
        // so entering edit mode also offers to clear it.
        if (content == null || content.length() == 0) {
            etContent.setText("暂无简介");
        } else {
            etContent.setText(content);
            // Moves the cursor to the end of the loaded text.
            etContent.setSelection(etContent.length());
        }
        // "xiaoer" and "ordinary" get read-only, "zhanggui" and "dianzhang" get editing, and any
        // other value falls back to read-only.
        switch (selfIdentify) {
            case "xiaoer":
            case "ordinary":
                iAmOrdinary();
                break;
            case "zhanggui":
            case "dianzhang":
                iAmCaptain();
                break;
            default:
                iAmOrdinary();
        }
    }

    /**
     * 普通成员不可编辑简介
     */
    private void iAmOrdinary(){
        btnEdit.setVisibility(View.GONE);
    }
    /**
     * 是队长(店长/掌柜)时可编辑简介
     */
    private void iAmCaptain(){
        btnEdit.setVisibility(View.VISIBLE);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the field is enabled, so this press saves; otherwise the press
                // switches to edit mode.
                if (etContent.isEnabled()) {
                    saveContent();
                } else {
                    titleView.setRightTitle("取消");
                    etContent.setEnabled(true);
                    btnEdit.setText("保存");
                    etContent.setFocusable(true);
                    etContent.setFocusableInTouchMode(true);
                    // The clear prompt appears only when the field has text. Either choice focuses
                    // the field and opens the keyboard, and only "清空" empties it first.
                    if(etContent.length()>0){ //已有内容，给出清空操作的提示
                        NotifyDialog dialog = new NotifyDialog(EditIntroductionActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("是否清空当前简介？");
                        dialog.setPositiveButton("清空", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etContent.setText("");
                                SociaxUIUtils.showSoftKeyborad(EditIntroductionActivity.this, etContent);
                                etContent.requestFocus();
                            }
                        });
                        dialog.setNegativeButton("不清空", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etContent.requestFocus();
                                SociaxUIUtils.showSoftKeyborad(EditIntroductionActivity.this, etContent);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        //取消编辑简介
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setRightGone();
                if (content == null || content.length() == 0) {
                    etContent.setText("暂无简介");
                } else {
                    etContent.setText(content);
                    etContent.setSelection(etContent.length());
                }
                btnEdit.setText(getString(R.string.shop_announcement_edit));
                etContent.setEnabled(false);
                // Closes the keyboard that edit mode opened.
                SociaxUIUtils.hideSoftKeyboard(EditIntroductionActivity.this, etContent);
            }
        });
    }

    /**
     * 保存简介内容
     */
    private void saveContent() {
        // An empty field is never sent; a toast asks for text and the screen stays in edit mode.
        if (etContent.length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入店铺简介");
        } else {
            Map<String, String> map = new HashMap<>();
            // The whole field text is sent as the new introduction, together with the team id.
            map.put("introduction", etContent.getText().toString());
            map.put("teamId", teamId);
            VolleyUtils.requestString(progressDialog,
                    "/saleteam/edit",
                    new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            dismissProgressDialog();
                            // RESULT_OK tells the calling screen the save succeeded before this
                            // one closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, new VolleyUtils.ErrorListener() {
                        @Override
                        public void onError(String errorMessage) {
                            // On failure the screen stays in edit mode with the typed text, so the
                            // user can press save again.
                            progressDialog.dismiss();
                            ToastUtil.showTextToastCenterShort(errorMessage);
                        }
                    }, map);
        }
    }
}
