/*
 * Shows a list of posters, passed in as JSON, in a swipeable banner with arrows, a collect toggle,
 * share buttons and a save-to-file button. Each poster is drawn with a PosterBottomView footer
 * inside rlPoster, and sharing or saving captures that layout as a bitmap. When more data may
 * exist, reaching the third-from-last poster fetches the next page of 12 and appends it to the
 * banner. page, requestedSize and lastTimeHasData are shared between onPageSelected and the
 * request callbacks and control this paging. The settings button opens PosterSettingActivity, and
 * onResume refreshes the footer when the user returns.
 */
package com.example.common.poster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.example.common.poster.bean.PosterBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class PosterShareActivity extends BaseActivity implements View.OnClickListener {

    MZBannerView bannerView;
    private ImageView ivCollect;
    private ImageView ivLeft;
    private ImageView ivRight;
    private RelativeLayout rlPoster;
    private PosterBottomView posterBottomView;
    private List<PosterBean> posterList;
    private int currentItem = 0;
    private String localImageUrl;
    private String tagId;
    /**
     * Number of the page last requested from the server, in pages of 12.
     */
    private int page;
    /**
     * True while the server may still hold more posters; when false, the right arrow hides on the
     * last item and no more pages are requested.
     */
    private boolean lastTimeHasData;
    /**
     * Banner size at which the last page request was made, so each list length triggers only one
     * request; -1 means none is pending.
     */
    private int requestedSize = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_share;
    }

    @Override
    protected void initIntentData() {
        String posters = getIntent().getStringExtra("poster");
        posterList = new Gson().fromJson(posters, new TypeToken<List<PosterBean>>() {
        }.getType());
        currentItem = getIntent().getIntExtra("position", 0);
        // Counts the pages of 12 that the lists load. The first fetch asks for page + 1, e.g. 24
        // posters gives 2, so page 3 is requested.
        page = posterList.size() / 12;
        tagId = getIntent().getStringExtra("tag");
    }

    @Override
    protected void initData() {
        titleView.setRightTitle("设置");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PosterSettingActivity.class);
                // Passes the banner width so the settings preview can scale the footer to its own
                // width.
                intent.putExtra("width", bannerView.getWidth());
                intent.putExtra("uri", posterList.get(currentItem).getBigUrl());
                startActivity(intent);
            }
        });
        bannerView.setPages(posterList, new MZHolderCreator<BigPosterViewHolder>() {
            @Override
            public BigPosterViewHolder createViewHolder() {
                return new BigPosterViewHolder();
            }
        });

        // Tag "6", or a count that is not a multiple of 12, means the list already ended with a
        // partial page, e.g. 30 posters leaves 6 over, so no paging happens.
        if (TextUtils.equals(tagId, "6") || posterList.size() % 12 != 0) {
            lastTimeHasData = false;
        } else {
            lastTimeHasData = true;
        }

        if (currentItem == 0) {
            ivLeft.setVisibility(View.GONE);
        } else {
            bannerView.setCurrentItem(currentItem);
            ivLeft.setVisibility(View.VISIBLE);
        }
        // As in onPageSelected: with no more data, the right arrow hides on the last item.
        if (!lastTimeHasData && currentItem == posterList.size() - 1) {
            ivRight.setVisibility(View.GONE);
        }
        ivCollect.setImageResource(posterList.get(currentItem).getIsCollect() ? R.mipmap.ic_collect : R.mipmap.ic_collect_n);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen, so the footer can
        // follow a newly saved type.
        posterBottomView.getLocalType();
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_poster_share);
        bannerView = (MZBannerView) findViewById(R.id.banner);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_circle).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        posterBottomView = (PosterBottomView) findViewById(R.id.poster_bottom_view);
        rlPoster = (RelativeLayout) findViewById(R.id.rl_poster);

        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivCollect.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        bannerView.setIndicatorVisible(false);
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                if (currentItem == 0) {
                    ivLeft.setVisibility(View.GONE);
                    // Coming back to the first of several posters, the next one is there again.
                    ivRight.setVisibility(View.VISIBLE);
                } else {
                    ivLeft.setVisibility(View.VISIBLE);
                    if (!lastTimeHasData) {
                        // Without more data, the right arrow hides only on the last item. With
                        // more data it is left as it is, and paging starts instead.
                        if (position == bannerView.getDatas().size() - 1) {
                            ivRight.setVisibility(View.GONE);
                        } else {
                            ivRight.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Triggers at the third-from-last item, e.g. with 24 items at index 21.
                        // The size check stops repeated swipes over that index from sending
                        // another request for the same length.
                        if (position == bannerView.getDatas().size() - 3
                                && requestedSize != bannerView.getDatas().size()) {
                            requestedSize = bannerView.getDatas().size();
                            // The page is advanced before the request and rolled back if the
                            // request fails.
                            page = page + 1;
                            //请求下一页数据
                            getPosterData(page);
                        }
                    }
                }
                PosterBean bean = posterList.get(position);
                ivCollect.setImageResource(bean.getIsCollect() ? R.mipmap.ic_collect : R.mipmap.ic_collect_n);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                RelativeLayout.LayoutParams paramsRl = (RelativeLayout.LayoutParams) rlPoster.getLayoutParams();
                // Fits the banner to a 9:16 width for its height, limited to the window width
                // minus 110 dp. For example, a height of 1600 gives 900, but a 1080 px window at
                // density 3 caps it at 750, and the height becomes 1333.
                int widthByHeight = (int) (bannerView.getHeight() / 1.7778);
                int maxWidth = SociaxUIUtils.getWindowWidth(context) - SociaxUIUtils.dip2px(context, 110);
                if (widthByHeight > maxWidth) {
                    params.width = maxWidth;
                    //以最大宽度重新计算高度
                    params.height = (int) (maxWidth * 1.7778);
                } else {
                    params.width = widthByHeight;
                }
                // Keeps the captured poster layout the same size as the banner, so the shared or
                // saved bitmap matches what is on screen.
                paramsRl.width = params.width;
                paramsRl.height = params.height;
                bannerView.setLayoutParams(params);
                rlPoster.setLayoutParams(paramsRl);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each share button first reports the share to the server, then passes a bitmap of the
        // poster layout to shareBitmap2WX; the two buttons differ only in the isPyq flag.
        if (v.getId() == R.id.tv_share_wechat) {
            share();
            downloadPic(true, ImageUtils.convertViewToBitmap(rlPoster), false);
        } else if (v.getId() == R.id.tv_share_circle) {
            share();
            downloadPic(true, ImageUtils.convertViewToBitmap(rlPoster), true);
        } else if (v.getId() == R.id.tv_download) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("图片保存中...");
            progressDialog.show();
            // Cleared so the check below reports success only if this save set a path.
            localImageUrl = null;
            downloadPic(false,ImageUtils.convertViewToBitmap(rlPoster), true);
            // After 3 seconds, reports the saved path if the file exists; otherwise it shows the
            // failure text, which also covers a save that threw.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    if(localImageUrl != null && new File(localImageUrl).exists()) {
                        ToastUtil.showTextToastCenterShort("图片已保存至" + localImageUrl);
                    } else {
                        ToastUtil.showTextToastCenterShort("保存图片失败,手机权限不支持");
                    }
                }
            }, 3000);
        } else if (v.getId() == R.id.iv_left) {
            // currentItem is moved before the page change; onPageSelected then sets it to the same
            // position and updates the arrows.
            bannerView.setCurrentItem(--currentItem);
        } else if (v.getId() == R.id.iv_right) {
            bannerView.setCurrentItem(++currentItem);
        } else if (v.getId() == R.id.iv_collect) {
            changeCollectStatus();
        }
    }

    /**
     * 请求分享统计接口
     */
    private void share() {
        // Sends only the poster id; the response is ignored.
        final PosterBean bean = posterList.get(currentItem);
        Map<String, String> param = new HashMap<>();
        param.put("pid", bean.getPid());
        VolleyUtils.requestString("/poster/sharePoster", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String json) {

            }
        }, param);
    }

    /**
     * 请求收藏接口
     */
    private void changeCollectStatus() {
        // Captures the position so that, if the user swipes away before the response arrives, the
        // callback still updates the poster that was toggled.
        final int position = currentItem;
        final PosterBean bean = posterList.get(position);
        Map<String, String> param = new HashMap<>();
        param.put("pid", bean.getPid());
        // Sends the status the poster should have after the toggle, the opposite of its current
        // one.
        param.put("isCollect", String.valueOf(!bean.getIsCollect()));
        VolleyUtils.requestString("/poster/collect", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String json) {
                String newCollectStatus;
                // Flips the local status by writing "2" when the poster was collected and "1" when
                // it was not.
                if (bean.getIsCollect()) {
                    newCollectStatus = "2";
                } else {
                    newCollectStatus = "1";
                }
                bean.setIsCollect(newCollectStatus);
                posterList.set(position, bean);
                // The icon changes only if the same poster is still on screen; otherwise
                // onPageSelected shows the new status when the user returns to it.
                if (position == currentItem) {
                    ivCollect.setImageResource(bean.getIsCollect() ? R.mipmap.ic_collect : R.mipmap.ic_collect_n);
                }
                // Broadcasts the new status with the poster id so other screens holding the same
                // poster can update.
                EventBus.getDefault().post(new CollectStatusEvent(bean.getPid(), newCollectStatus));
            }
        }, param);
    }

    public void getPosterData(int pageIndex) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", "" + pageIndex);
        param.put("tagId", tagId);
        // The size of 12 must match the division in initIntentData and the multiple-of-12 check in
        // initData.
        param.put("pageSize", "12");
        String url = "/poster/pictureList";
        // Tag -1 pages through recent shares and -2 through collected posters; any other tag uses
        // the picture list filtered by tagId.
        if (TextUtils.equals(tagId, String.valueOf(-1))) {
            url = "/poster/recentlyShare";
        } else if (TextUtils.equals(tagId, String.valueOf(-2))) {
            url = "/poster/myCollect";
        }
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                List<PosterBean> mData = new Gson().fromJson(json, new TypeToken<List<PosterBean>>() {
                }.getType());
                // An empty or null page ends paging for good; a non-empty page keeps it on, even
                // if it holds fewer than 12 posters.
                lastTimeHasData = !CollectionUtils.isEmpty(mData);
                if (!CollectionUtils.isEmpty(mData)) {
                    bannerView.addDatas(mData);
                }
            }

        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // Rolls back the page counter and clears the request guard so the next visit to
                // the trigger position retries the same page.
                page = page - 1;
                requestedSize = -1;
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showTextToastCenterShort(errorMessage);
                }
            }
        }, param);
    }

    /**
     * Builds each banner page as an image view from poster_detail_item.
     */
    public class BigPosterViewHolder implements MZViewHolder<PosterBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.poster_detail_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, PosterBean data) {
            // 数据绑定
            ImageLoadUtil.loadWebImage(context, mImageView, data.getSmallUrl(), R.mipmap.icon_poster_loading);
            // Both loads target the same view with the same loading placeholder; the small URL is
            // requested first and the big URL second.
            ImageLoadUtil.loadWebImage(context, mImageView, data.getBigUrl(), R.mipmap.icon_poster_loading);
        }
    }

    /**
     * Shares the bitmap when isShare is true, with isPyq passed on to shareBitmap2WX; otherwise it
     * saves the bitmap and records the path in localImageUrl.
     */
    private void downloadPic(boolean isShare, Bitmap bitmap,  final boolean isPyq) {
        try {
            if (isShare) {
                ShareUtils.shareBitmap2WX(isPyq, context, bitmap);
            } else {
                // The file is named after the poster id, so saving the same poster again uses the
                // same name.
                localImageUrl = ImageUtil.saveFile("海报" + posterList.get(currentItem).getPid() + ".png", bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
