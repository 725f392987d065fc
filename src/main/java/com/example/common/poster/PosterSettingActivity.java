/*
 * Lets the user pick one of five poster footer layouts, shows a live preview and stores the choice
 * on leaving. The screen opens with the poster image URI and the banner width from the sharing
 * screen. The five check boxes act as a single-choice group numbered 1 to 5, and each click calls
 * PosterBottomView.showView with that number. Back, from the system or the title bar, writes the
 * checked number to the "POSTER_SETTING" preference and finishes.
 */
package com.example.common.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.PreferenceUtils;

import java.util.ArrayList;

public class PosterSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox cbAll;
    private CheckBox cbHeaderName;
    private CheckBox cbNameCompany;
    private CheckBox cbNamePhone;
    private CheckBox cbQrCode;
    private CheckBox[] checkBoxList;

    private RelativeLayout llPreLook;
    private PosterBottomView posterBottomView;
    private ImageView ivPreview;

    private String imageUrl;
    /**
     * Width of the banner on the calling screen, or 0 when the extra is absent, in which case the
     * bottom view is not rescaled.
     */
    private int oldWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_setting;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        llPreLook = (RelativeLayout) findViewById(R.id.ll_pre_look);
        posterBottomView = (PosterBottomView) findViewById(R.id.poster_bottom_view);
        // Turns off the title bar's own finish and sends its left click to onBackPressed, so both
        // back paths save the choice.
        titleView.setIsLeftFinish(false);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        oldWidth = getIntent().getIntExtra("width", 0);
        // Posted so the preview container has been measured; before layout its height would be 0
        // and the width would become 0.
        llPreLook.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPreLook.getLayoutParams();
                // Gives the preview a 9:16 width for its height, e.g. a height of 1600 px gives a
                // width of 900 px.
                params.width = (int) (llPreLook.getHeight() / 1.7778);
                llPreLook.setLayoutParams(params);

                if(oldWidth > 0) {
                    // Shrinks or enlarges the footer by the ratio of this preview to the banner it
                    // copies, e.g. 450 / 900 gives 0.5.
                    float scale = (float) params.width / (float) oldWidth;
                    posterBottomView.setScale(scale);
                }
                // Loads the poster again now that the preview has its final width.
                ImageLoadUtil.loadWebImage(context, ivPreview, getIntent().getStringExtra("uri"));
            }
        });

        cbAll = (CheckBox) findViewById(R.id.cb_all);
        cbHeaderName = (CheckBox) findViewById(R.id.cb_header_name);
        cbNameCompany = (CheckBox) findViewById(R.id.cb_name_company);
        cbNamePhone = (CheckBox) findViewById(R.id.cb_name_phone);
        cbQrCode = (CheckBox) findViewById(R.id.cb_qr_code);
        // Array order matches the type numbers, so index i stands for type i + 1; initData relies
        // on this.
        checkBoxList = new CheckBox[]{cbAll, cbHeaderName, cbNameCompany, cbNamePhone, cbQrCode};
        for (CheckBox checkBox: checkBoxList) {
            checkBox.setOnClickListener(this);
        }

        ivPreview = (ImageView) findViewById(R.id.iv_preview);
        ImageLoadUtil.loadWebImage(context, ivPreview, getIntent().getStringExtra("uri"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "SELECTED_PHOTOS" list fills the footer's QR code image with its first entry; an
        // empty list leaves the previous imageUrl, possibly null, in place.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("SELECTED_PHOTOS");
            if(photos.size() > 0) {
                imageUrl = photos.get(0);
            }
            posterBottomView.setQrCode(imageUrl);
        }
    }

    @Override
    protected void initData() {
        // Defaults to type 1, all items, when nothing has been saved. A stored value outside 1..5
        // leaves every box unchecked but is still passed to showView.
        int type = PreferenceUtils.getPrefInt(this, "POSTER_SETTING", 1);
        for(int i = 0; i < checkBoxList.length; i++){
            checkBoxList[i].setChecked(i == type - 1 ? true : false);
        }
        posterBottomView.showView(type);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; saveMessage finishes the activity after storing the choice.
        saveMessage();
    }

    private void saveMessage() {
        int type = 1;
        // Falls back to type 1 if no box is checked; if more than one were checked, the last in
        // array order would win.
        for(CheckBox checkBox: checkBoxList){
            if (checkBox.isChecked()){
                if (checkBox.getId() == cbAll.getId()) {
                    type = 1;
                } else if (checkBox.getId() == cbHeaderName.getId()) {
                    type = 2;
                } else if (checkBox.getId() == cbNameCompany.getId()) {
                    type = 3;
                } else if (checkBox.getId() == cbNamePhone.getId()) {
                    type = 4;
                } else if (checkBox.getId() == cbQrCode.getId()) {
                    type = 5;
                }
            }
        }
        LogUtil.d("xyz poster setting type", "" + type);
        PreferenceUtils.setPrefInt(context, "POSTER_SETTING", type);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        // Unchecks every other box, so exactly one stays checked after any click, even when the
        // user clicks the box that is already checked.
        for(CheckBox checkBox: checkBoxList){
            if(checkBox.getId() == v.getId()){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
        }

        if (v.getId() == cbAll.getId()) {
            posterBottomView.showView(1);
        } else if (v.getId() == cbHeaderName.getId()) {
            posterBottomView.showView(2);
        } else if (v.getId() == cbNameCompany.getId()) {
            posterBottomView.showView(3);
        } else if (v.getId() == cbNamePhone.getId()) {
            posterBottomView.showView(4);
        } else if (v.getId() == cbQrCode.getId()) {
            posterBottomView.showView(5);
        }
    }
}
