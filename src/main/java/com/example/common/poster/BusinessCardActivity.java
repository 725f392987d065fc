/*
 * Shows the current user's business card. Each onResume requests USER_INFO, parses the response
 * with Gson into a PosterUserInfoBean, fills the text and avatar views, and keeps the bean in a
 * field. The two edit icons open PosterBaseInfoActivity or PosterUserInfoEditActivity and pass
 * that bean as the "data" extra. Coming back from either screen resumes this one, so the card is
 * requested again.
 */
package com.example.common.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.poster.bean.PosterUserInfoBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

/**
 * 名片
 */
public class BusinessCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBusinessCardName;
    private ImageView ivEditUserInfo;
    private CircularImage ivHeaderBusinessCard;
    private TextView tvBusinessCardCompany;
    private TextView tvMaxim;
    private ImageView ivEditBaseInfo;
    private TextView tvTelephone;
    private TextView tvWechatNo;
    private TextView tvOwnerIntroduction;
    private TextView tvDiscountDescription;
    private TextView tvAboutName;
    private TextView tvAboutContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_card;
    }

    @Override
    protected void initView() {
        tvBusinessCardName = (TextView) findViewById(R.id.tv_business_card_name);
        ivEditUserInfo = (ImageView) findViewById(R.id.iv_edit_user_info);
        ivHeaderBusinessCard = (CircularImage) findViewById(R.id.iv_header_business_card);
        tvBusinessCardCompany = (TextView) findViewById(R.id.tv_business_card_company);
        tvMaxim = (TextView) findViewById(R.id.tv_maxim);

        ivEditBaseInfo = (ImageView) findViewById(R.id.iv_edit_base_info);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvWechatNo = (TextView) findViewById(R.id.tv_wechat_no);
        tvOwnerIntroduction = (TextView) findViewById(R.id.tv_owner_introduction);
        tvDiscountDescription = (TextView) findViewById(R.id.tv_discount_description);
        tvAboutName = (TextView) findViewById(R.id.tv_about_name);
        tvAboutContent = (TextView) findViewById(R.id.tv_about_content);

        // Registers this activity as the click listener for both edit icons, and onClick tells
        // them apart by view id.
        EditUtils.setViewsClick(this, ivEditBaseInfo, ivEditUserInfo);

    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    /**
     * Set by each successful USER_INFO response and null until the first one arrives. onClick
     * passes it on as it is, so an edit screen opened before any response gets a null "data"
     * extra.
     */
    private PosterUserInfoBean userInfoBean;

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made in onResume rather than initData, so the card reloads every time
        // this screen comes back to the front. Only a success listener is given, so this code
        // updates nothing when the request fails.
        VolleyUtils.requestString(ApiPoster.USER_INFO, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The bean is stored before the null check, so a response that parses to null also
                // sets to null the bean the edit icons pass on.
                userInfoBean = new Gson().fromJson(response, PosterUserInfoBean.class);
                if (userInfoBean != null) {
                    EditUtils.setTextAutoAdapter(tvBusinessCardName, userInfoBean.getName());
                    EditUtils.setText(tvBusinessCardCompany, userInfoBean.getCompany());
                    EditUtils.setTextAutoAdapter(tvMaxim, userInfoBean.getMotto());
                    imageLoader.displayImage(userInfoBean.getHeadImgUrl(), ivHeaderBusinessCard, ImageUtils.getDefaultDisplayImageOptions());
                    EditUtils.setTextAutoAdapter(tvTelephone, userInfoBean.getPhone());
                    EditUtils.setText(tvWechatNo, userInfoBean.getWechat());
                    EditUtils.setText(tvOwnerIntroduction, userInfoBean.getProfile());
                    EditUtils.setText(tvDiscountDescription, userInfoBean.getRemark());
                    // The about title is built from the app name resource, not from the response.
                    // Only its content comes from the bean.
                    tvAboutName.setText("关于" + getResources().getString(R.string.app_name));
                    EditUtils.setText(tvAboutContent, userInfoBean.getRelateDescribe());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any other view id does nothing, so only the two icons registered in initView start an
        // activity.
        int id = v.getId();
        if (id == R.id.iv_edit_base_info) {
            Intent intentEdit = new Intent(context, PosterBaseInfoActivity.class);
            // PosterBaseInfoActivity reads this key back with getSerializableExtra to prefill its
            // inputs.
            intentEdit.putExtra("data", userInfoBean);
            startActivity(intentEdit);
        } else if (id == R.id.iv_edit_user_info) {
            Intent intent = new Intent(context, PosterUserInfoEditActivity.class);
            intent.putExtra("data", userInfoBean);
            startActivity(intent);
        }
    }
}
