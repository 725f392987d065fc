/*
 * Shows a shop's share posters in a swipeable banner and lets the user share the selected poster
 * through ShareUtils.shareWX or save it to a file. The TeamSummary arrives in the intent or in
 * saved state under "teamId". Its team id drives getShopErCode, which fills the share text fields
 * and the poster list and hands the list to the banner. A page listener keeps currentItem in step
 * with the visible poster, and the share and save buttons read list.get(currentItem), so they do
 * nothing until the fetch has set list. downloadPic loads the poster bitmap, writes it to a file,
 * and then either shares it or reports the saved path.
 */
package com.alvalia.fzbx.view.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.JoinShopBean;
import com.alvalia.fzbx.beans.TeamSummary;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * Description: 店铺二维码
 *******************************************************************************/
public class ShopErCodeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The generated ShopErCodeActivity$$ViewBinder assigns this field directly, so it must not be
     * private.
     */
    @Bind(R.id.banner)
    MZBannerView bannerView;

    private TeamSummary teamSummary;
    /**
     * The share title, text and url come from the shareJoin response. localImageUrl holds the last
     * file written by downloadPic.
     */
    private String desc, title, shareUrl, localImageUrl;
    /**
     * Poster image urls. This stays null until a response with posters arrives, and the button
     * handlers check for that.
     */
    private List<String> list;
    /**
     * Index into list of the banner page on screen. It is reset to 0 whenever new pages are set.
     */
    private int currentItem = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_er_code_new;
    }

    @Override
    protected void initIntentData() {
        // The "teamId" extra carries the whole TeamSummary, not just an id. Without it no fetch is
        // made, so list stays null.
        teamSummary = (TeamSummary) getIntent().getSerializableExtra("teamId");
        if (teamSummary != null)
            getShopErCode(teamSummary.getTeamId());
    }

    @Override
    protected void initData() {
        titleView.setTitle("邀请小二");
        titleView.setRightTitle("保存二维码");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null)
                    return;
                showProgressDialog("图片保存中...");
                // Saving reuses downloadPic with isShare false, so the image is only written to a
                // file and not shared. The outcome is shown from the load callback.
                downloadPic(false, list.get(currentItem), true);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the summary under the same key as the intent extra, so initDataWithSaveDate can
        // restore it.
        outState.putSerializable("teamId", teamSummary);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        teamSummary = (TeamSummary) bundle.getSerializable("teamId");
        // The poster list and share text are not saved, so they are fetched again after a restore.
        getShopErCode(teamSummary.getTeamId());
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_erCode);
        findViewById(R.id.tv_invite_wechat).setOnClickListener(this);
        findViewById(R.id.tv_invite_circle).setOnClickListener(this);
        findViewById(R.id.tv_invite_tel).setOnClickListener(this);
        // 记录当前选中的海报位置
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The wechat and circle buttons share the same poster and differ only in isPyq (false and
        // true). The third button opens InviteActivity with the plain team id string.
        switch (v.getId()) {
            case R.id.tv_invite_wechat:
                if (list != null)
                    downloadPic(true, list.get(currentItem), false);
                break;
            case R.id.tv_invite_circle:
                if (list != null)
                    downloadPic(true, list.get(currentItem), true);
                break;
            case R.id.tv_invite_tel:
                Intent intent = new Intent(this, InviteActivity.class);
                intent.putExtra("teamId", teamSummary.getTeamId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the share title, description, url and poster list used by sharing. The progress
     * dialog is dismissed once the response arrives.
     */
    private void getShopErCode(String teamID) {
        Map<String, String> map = new HashMap<>();
        map.put("teamId", teamID);
        showProgressDialog();
        VolleyUtils.requestString("/saleteam/shareJoin", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                JoinShopBean bean = new Gson().fromJson(response, JoinShopBean.class);
                desc = bean.getContent();
                title = bean.getTitle();
                shareUrl = bean.getUrl();
                list = bean.getSharePoster();
                // A response without posters leaves the banner as it was but still updates the
                // share text and url.
                if (list != null) {
                    // Reset before setPages because the old index may exceed the new list size,
                    // e.g. index 3 on a list of 2.
                    currentItem = 0;
                    bannerView.setPages(list, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                }
                dismissProgressDialog();
            }
        }, map);
    }

    /**
     * isShare shows a dialog and shares once the file is saved; isPyq is passed to
     * ShareUtils.shareWX and is true only for the circle button. A failed load or save closes the
     * dialog with a toast; cancellation only closes the dialog.
     */
    private void downloadPic(final boolean isShare, String urlPath, final boolean isPyq) {
        // Saving opens its own dialog in the caller with a different message, so only sharing
        // opens one here.
        if (isShare)
            showProgressDialog();
        // The callback runs later, so the dialog stays up until one of the failed, complete or
        // cancelled callbacks closes it.
        imageLoader.loadImage(urlPath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                dismissProgressDialog();
                // isShare picks the message: a load failure while sharing or a permission message
                // while saving.
                ToastUtil.showTextToastCenterShort(isShare ? "图片加载失败" : "保存二维码失败,手机权限不支持");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                try {
                    // The timestamp gives each save its own file name. localImageUrl is set before
                    // sharing so shareWX and the save message see the new path.
                    localImageUrl = ImageUtil.saveFile("店铺二维码" + System.currentTimeMillis() + ".png", bitmap);
                    if (isShare) {
                        ShareUtils.shareWX(isPyq, ShopErCodeActivity.this, title, shareUrl, desc, localImageUrl, ShareUtils.SHARE_TYPE_WEBPAGE);
                    } else {
                        ToastUtil.showTextToastCenterShort("图片已保存至" + localImageUrl);
                    }
                    dismissProgressDialog();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A failed file write shows the same message whether the user was sharing or
                    // saving.
                    dismissProgressDialog();
                    ToastUtil.showTextToastCenterShort("保存二维码失败,手机权限不支持");
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds one banner page per poster url. createView inflates banner_item and keeps its
     * ImageView, and onBind loads url s into that view.
     */
    public class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String s) {
            // The URL is loaded through the ImageLoader singleton, not through the activity's
            // imageLoader field.
            ImageLoader.getInstance().displayImage(s, mImageView);
        }
    }
}
