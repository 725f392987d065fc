/*
 * Renders one tile of an other-insurance category: an icon loaded with Glide and a caption, both
 * sized from the window width. setData stores the item's H5 url in currentUrl. A click on the tile
 * first posts that url to /pageView/record and then opens it through CommonUtil.jump2View. The
 * record request ignores both success and error, so a failed log does not hold back navigation.
 */
package com.alvalia.fzbx.view.view_define;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.common.bean.OtherInsuranceProductBean;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;

import java.util.HashMap;
import java.util.Map;

public class HomeOtherInsuranceCateView extends LinearLayout {
    private Context context;
    private ImageView productIv;
    private TextView titleTv;
    private LinearLayout itemLl;
    /**
     * Set by setData and null until then. The click handler reads it at click time.
     */
    private String currentUrl;

    public HomeOtherInsuranceCateView(Context context) {
        super(context);
        this.context = context;
        initView();
        setListener();
    }


    public HomeOtherInsuranceCateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    public HomeOtherInsuranceCateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setListener();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_other_insurance_cate, null);
        addView(view);
        itemLl = view.findViewById(R.id.itemLl);
        productIv = view.findViewById(R.id.productImgTv);
        titleTv = view.findViewById(R.id.nameTv);
        int width = SociaxUIUtils.getWindowWidth(context);
        // The tile is a fifth of the window width and the icon is a square of a seventh. On a 1080
        // px window that gives 216 px tiles with 154 px icons (1080/7 rounds down).
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(width / 7, width / 7);
        productIv.setLayoutParams(ivLp);
        itemLl.setLayoutParams(itemLp);
    }

    public void setData(OtherInsuranceProductBean bean) {
        currentUrl = bean.getH5Url();
        titleTv.setText(bean.getDesc());
        // centerCrop fills the square icon and cuts off whatever overflows it.
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(productIv.getContext()).load(bean.getImgUrl()).apply(options).into(productIv);
    }

    private void setListener() {
        itemLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both calls use the url current at click time, so a later setData changes what is
                // logged and what is opened.
                submitUrl2Server(currentUrl);
                CommonUtil.jump2View(false,context, currentUrl);
            }
        });
    }

    //提交用户点击记录
    public void submitUrl2Server(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("type", "01");
        VolleyUtils.requestString("/pageView/record", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String response) {

            }
        }, map);
    }

}
