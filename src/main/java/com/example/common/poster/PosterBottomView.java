/*
 * Draws the strip under a poster with the user's card details in one of five layouts, each with
 * the QR code: all fields, avatar with name, avatar with company, name with phone, or the QR code
 * alone. showView inflates the chosen layout's ViewStub on first use and hides the others. It then
 * repoints the shared view fields at that layout's children, reapplies any stored scale, and fills
 * the views from a cached PosterUserInfoBean, requesting USER_INFO first if none is cached.
 * getLocalType picks the layout from a saved preference, defaulting to ALL. setScale shrinks the
 * text and scales the avatar and QR code when the strip is drawn below full size.
 */
package com.example.common.poster;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.poster.bean.PosterUserInfoBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

/**
 * 海报下一块内容
 */
public class PosterBottomView extends LinearLayout {

    /**
     * Preference key holding the chosen layout as one of the codes below. A value outside 1 to 5
     * matches no case in showView, so no layout is inflated and only the scale and data steps run.
     */
    public static final String KEY_POSTER_SETTING = "POSTER_SETTING";
    public static final int ALL = 1;
    public static final int HEADER_NAME = 2;
    public static final int HEADER_COMPANY = 3;
    public static final int NAME_TELEPHONE = 4;
    public static final int QR_CODE = 5;

    /**
     * Each stub stays null until its layout is first shown, and setViewsGone skips the null ones.
     */
    private ViewStub viewStubAll, viewStubNameHeader, viewStubNamePosition, viewStubNamePhone, viewStubQrcode;
    /**
     * These fields point at the children of the layout shown last. A field the current layout
     * lacks keeps its earlier value, so switching from ALL to QR_CODE leaves tvName on the hidden
     * ALL name view.
     */
    private FrameLayout flHeader;
    private ImageView ivHeader;
    private TextView tvName;
    private TextView tvPosition;
    private TextView tvPhone;
    private ImageView ivQrCode;

    /**
     * Last scale below 1 passed to setScale. It stays 0 until then, and showView reads 0 as no
     * scale.
     */
    private float mScale;
    /**
     * Computed on the first setScale call that finds the view, then reused. Repeated calls
     * therefore do not shrink the text again, and a later call with a different scale keeps the
     * first size.
     */
    private float newNameTextSize, newPhoneTextSize, newPositionTextSize;

    public PosterBottomView(Context context) {
        super(context);
        initView();
    }

    public PosterBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PosterBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_poster_bottom, this);
    }

    /**
     * Reads the saved layout code, ALL if none is stored, and shows that layout.
     */
    public void getLocalType() {
        int type = PreferenceUtils.getPrefInt(getContext(), KEY_POSTER_SETTING, ALL);
        showView(type);
    }

    private PosterUserInfoBean userInfoBean;

    /**
     * When showData is true, the response fills whichever views are current. The bean is cached,
     * so later showView calls skip the request.
     */
    private void getData(final boolean showData) {
        VolleyUtils.requestString(ApiPoster.USER_INFO, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                userInfoBean = new Gson().fromJson(response, PosterUserInfoBean.class);
                if (showData) {
                    initData();
                }
            }
        });
    }

    public void showView(int type) {
        switch (type) {
            case ALL:
                // Inflated only the first time. Inflating removes the stub from the hierarchy, so
                // later calls use the stored reference instead of looking the stub up again.
                if (viewStubAll == null) {
                    viewStubAll = (ViewStub) findViewById(R.id.view_all);
                    viewStubAll.inflate();
                }
                // Once a stub has inflated, setVisibility on it is applied to the inflated layout,
                // which is how the stored stubs show and hide their layouts.
                viewStubAll.setVisibility(VISIBLE);
                setViewsGone(viewStubNameHeader, viewStubNamePhone, viewStubNamePosition, viewStubQrcode);

                // Looked up after inflation because these children exist only once the stub has
                // been inflated.
                flHeader = (FrameLayout) findViewById(R.id.fl_header_all);
                ivHeader = (ImageView) findViewById(R.id.iv_header_all);
                tvName = (TextView) findViewById(R.id.tv_name_all);
                tvPosition = (TextView) findViewById(R.id.tv_position_all);
                tvPhone = (TextView) findViewById(R.id.tv_phone_all);
                ivQrCode = (ImageView) findViewById(R.id.iv_qr_code_all);
                break;
            case HEADER_NAME:
                if (viewStubNameHeader == null) {
                    viewStubNameHeader = (ViewStub) findViewById(R.id.view_header_name);
                    viewStubNameHeader.inflate();
                }
                viewStubNameHeader.setVisibility(VISIBLE);
                setViewsGone(viewStubAll, viewStubNamePosition, viewStubNamePhone, viewStubQrcode);

                flHeader = (FrameLayout) findViewById(R.id.fl_header_n_h);
                ivHeader = (ImageView) findViewById(R.id.iv_header_n_h);
                tvName = (TextView) findViewById(R.id.tv_name_n_h);
                ivQrCode = (ImageView) findViewById(R.id.iv_qr_code_n_h);
                break;
            case HEADER_COMPANY:
                if (viewStubNamePosition == null) {
                    viewStubNamePosition = (ViewStub) findViewById(R.id.view_name_position);
                    viewStubNamePosition.inflate();
                }
                viewStubNamePosition.setVisibility(VISIBLE);
                setViewsGone(viewStubAll, viewStubNameHeader, viewStubNamePhone, viewStubQrcode);

                flHeader = (FrameLayout) findViewById(R.id.fl_header_n_c);
                ivHeader = (ImageView) findViewById(R.id.iv_header_n_c);
                tvPosition = (TextView) findViewById(R.id.tv_position_n_c);
                ivQrCode = (ImageView) findViewById(R.id.iv_qr_code_n_c);
                break;
            case NAME_TELEPHONE:
                if (viewStubNamePhone == null) {
                    viewStubNamePhone = (ViewStub) findViewById(R.id.view_name_phone);
                    viewStubNamePhone.inflate();
                }
                viewStubNamePhone.setVisibility(VISIBLE);
                setViewsGone(viewStubAll, viewStubNameHeader, viewStubNamePosition, viewStubQrcode);

                tvName = (TextView) findViewById(R.id.tv_name_n_p);
                tvPhone = (TextView) findViewById(R.id.tv_phone_n_p);
                ivQrCode = (ImageView) findViewById(R.id.iv_qr_code_n_p);
                break;
            case QR_CODE:
                if (viewStubQrcode == null) {
                    viewStubQrcode = (ViewStub) findViewById(R.id.view_code);
                    viewStubQrcode.inflate();
                }
                viewStubQrcode.setVisibility(VISIBLE);
                setViewsGone(viewStubAll, viewStubNamePhone, viewStubNamePosition, viewStubNameHeader);

                ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
                break;
        }
        // Reapplies an earlier scale so that a layout inflated after setScale gets the same
        // sizing.
        if (mScale != 0) {
            setScale(mScale);
        }
        // The first call fills the views when the response arrives. Later calls fill them straight
        // away from the cached bean.
        if (userInfoBean == null) {
            getData(true);
        } else {
            initData();
        }
    }

    private void initData() {
        if (userInfoBean != null) {
            // Only the image views are null-checked here, because layouts such as QR_CODE have no
            // avatar. Text fields go straight to EditUtils.setText.
            if (ivHeader != null) {
                ImageLoadUtil.loadWebImage(getContext(), ivHeader, userInfoBean.getHeadImgUrl());
            }
            EditUtils.setText(tvName, userInfoBean.getName());
            // The position view shows the company from the bean.
            EditUtils.setText(tvPosition, userInfoBean.getCompany());
            EditUtils.setText(tvPhone, userInfoBean.getPhone());
            if (ivQrCode != null) {
                ImageLoadUtil.loadWebImage(getContext(), ivQrCode, userInfoBean.getAppletCode());
            }
        }
    }

    /**
     * A null stub belongs to a layout never shown, so it is skipped rather than looked up or
     * inflated.
     */
    private void setViewsGone(ViewStub... viewStubs) {
        for (ViewStub viewStub : viewStubs) {
            if (viewStub != null) {
                viewStub.setVisibility(GONE);
            }
        }
    }

    public void setName(String name) {
        // Replaces the name on the current name view. A later initData run writes the bean's name
        // back over it.
        EditUtils.setTextWithControlView(tvName, tvName, name);
    }

    public void setPhone(String phone) {
        EditUtils.setTextWithControlView(tvPhone, tvPhone, phone);
    }

    public void setQrCode(String url) {
        // Loads into whichever QR view the last showView picked.
        ImageLoadUtil.loadWebImage(getContext(), ivQrCode, url);
    }

    public void setScale(float scale) {
        // Scales of 1 or more are ignored and not stored, so the view is only ever shrunk. For
        // example, 1.2 changes nothing.
        if (scale >= 1) {
            return;
        }
        mScale = scale;
        LogUtil.d("lhz scale", String.valueOf(scale));
        if (tvName != null) {
            // Example: a 40 px name at scale 0.5 feeds 20 px to px2dip. A second call at scale
            // 0.25 still applies the size from the first call.
            if (newNameTextSize == 0) {
                newNameTextSize = SociaxUIUtils.px2dip(getContext(), tvName.getTextSize() * scale);
            }
            tvName.setTextSize(newNameTextSize);
        }
        if (tvPhone != null) {
            if (newPhoneTextSize == 0) {
                newPhoneTextSize = SociaxUIUtils.px2dip(getContext(), tvPhone.getTextSize() * scale);
            }
            tvPhone.setTextSize(newPhoneTextSize);
        }
        if (tvPosition != null) {
            if (newPositionTextSize == 0) {
                newPositionTextSize = SociaxUIUtils.px2dip(getContext(), tvPosition.getTextSize() * scale);
            }
            tvPosition.setTextSize(newPositionTextSize);
        }
        // The avatar frame and QR code are scaled as views rather than resized. Their layout
        // bounds stay full size while the drawing shrinks around their centre.
        if (flHeader != null) {
            flHeader.setScaleX(scale);
            flHeader.setScaleY(scale);
        }
        if (ivQrCode != null) {
            ivQrCode.setScaleX(scale);
            ivQrCode.setScaleY(scale);
        }
    }
}
