/*
 * Shows a chain of activity images in a dialog, one HomeActivityBean item at a time. The list is
 * either passed in with a start position or, when null, fetched from the server, filtered and
 * shown from its first item. Each item's image is loaded first, and the dialog appears only when
 * loading completes. An item then offers either a checkbox that reports the activity or a close
 * control, and both paths open a new instance for the next position before releasing this one. The
 * views, mList and the dialog field are shared between the constructor and the network and image
 * callbacks.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.HomeActivityBean;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提示dialog
 */
public class ImageNotifyDialog {

    public Dialog dialog;
    private Context context;
    private ImageView ivImage;
    private RelativeLayout rlImage;
    private CheckBox checkBox;
    private LinearLayout llCheckBox;
    private TextView tvMemo;
    private List<HomeActivityBean> mList;
    private OnResultListener mResultListener;
    private RelativeLayout rlClose;

    /**
     * When homeActivityBeanList is non-null, position must be a valid index into it; the listeners
     * below capture it.
     */
    public ImageNotifyDialog(Context con, List<HomeActivityBean> homeActivityBeanList, int position) {
        context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_image_notify);
        dialog.setCanceledOnTouchOutside(false);
        rlImage = (RelativeLayout) dialog.findViewById(R.id.rl_image);
        ivImage = (ImageView) dialog.findViewById(R.id.iv_notify);
        llCheckBox = (LinearLayout) dialog.findViewById(R.id.ll_checkBox);
        checkBox = (CheckBox) dialog.findViewById(R.id.cb_image_notify);
        tvMemo = (TextView) dialog.findViewById(R.id.tv_memo);
        rlClose = (RelativeLayout) dialog.findViewById(R.id.rl_close);
        // Sizes the image area to the window width less 30dp on each side, at a 10:13
        // width-to-height ratio. For example, with a 1080px window and dip2px(30) giving 90, the
        // width is 1080 - 180 = 900 and the height 900*13/10 = 1170.
        int width = DeviceUtil.getWindowWidth(con) - SociaxUIUtils.dip2px(con, 30) * 2;
        int height = width * 13 / 10;
        rlImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // A null list starts a fetch whose callback shows item 0; otherwise the given item is set
        // up straight away.
        if (homeActivityBeanList == null) {
            getHomeActivitys();
        } else {
            mList = homeActivityBeanList;
            showDialog(position);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking reports; unchecking does nothing. doActivity closes the dialog
                // after a successful request, and the record is tagged type 2, while image taps
                // use type 1.
                if (isChecked) {
                    doActivity(mList.get(position), position);
                    doRecord(mList.get(position), "2");
                }
            }
        });
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next dialog is built before this one is dismissed so the chain moves on; the
                // last item (position equal to size minus one) just closes. Setting the field to
                // null makes the later null checks skip it.
                if (mList != null && position < mList.size() - 1) {
                    new ImageNotifyDialog(con, mList, position + 1);
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                    dialog = null;
                }
            }
        });
    }

    /**
     * Sends the item's short key to the activity endpoint. On success it advances to the next item
     * and closes this dialog the same way the close control does.
     */
    private void doActivity(HomeActivityBean bean, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("shortKey", bean.getShortKey());
        VolleyUtils.requestString("/insuer/doActivity/{shortKey}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (mList != null && position < mList.size() - 1) {
                    new ImageNotifyDialog(context, mList, position + 1);
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                    dialog = null;
                }
            }
        }, map);
    }

    private void getHomeActivitys() {
        VolleyUtils.requestString("/insuer/homeActivityList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mList = new Gson().fromJson(response, new TypeToken<List<HomeActivityBean>>() {
                }.getType());
                // When a result listener is set, items of activeType 2 or 3 are handed to it and
                // removed from mList, so only the other types enter the dialog chain. For example,
                // types [1, 2, 3, 1] send two items to the listener and leave [1, 1]. Without a
                // listener every item stays.
                if (mResultListener != null && mList != null) {
                    List<HomeActivityBean> homeList = new ArrayList<>();
                    for (HomeActivityBean homeActivityBean : mList) {
                        if (homeActivityBean.getActiveType() == 2 || homeActivityBean.getActiveType() == 3) {
                            homeList.add(homeActivityBean);
                        }
                    }
                    mResultListener.onResultListener(homeList);
                    mList.removeAll(homeList);
                }
                // An empty remainder shows nothing, and errors from the list request are ignored.
                if (mList != null && mList.size() > 0) {
                    showDialog(0);
                }
            }
        }, new VolleyUtils.ErrorListener() {

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Fills the shared views for one item. The dialog is shown from the image-loaded callback, so
     * an item whose image fails or is cancelled never appears.
     */
    private void showDialog(final int position) {
        final HomeActivityBean bean = mList.get(position);
        ImageLoader.getInstance().displayImage(bean.getActivityImage(), ivImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Skips showing when the image arrives after the hosting Activity has started
                // finishing, so no dialog window is attached to a closing Activity.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                dialog.show();
                // An item without the checkbox is reported to the save-page endpoint once its
                // image is displayed.
                if (!bean.getIsCheckBox()) {
                    savePage(bean);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // Tapping opens the item's target page and records type 1; an item without a page gets no
        // tap handler.
        if (!TextUtils.isEmpty(bean.getActivePage())) {
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.jump2View(true, context, bean.getActivePage(), 3);
                    doRecord(bean , "1");
                }
            });
        }

        // The checkbox and the close control are exclusive, so a checkbox item offers no close
        // control.
        llCheckBox.setVisibility(bean.getIsCheckBox() ? View.VISIBLE : View.GONE);
        rlClose.setVisibility(bean.getIsCheckBox() ? View.GONE : View.VISIBLE);
        // An empty memo leaves the memo view's text as the layout set it.
        if (!TextUtils.isEmpty(bean.getMemo())) {
            tvMemo.setText(bean.getMemo());
        }
    }

    /**
     * Reports an interaction and ignores both the response and any error.
     */
    private void doRecord(HomeActivityBean homeActivityBean, String recordType) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", homeActivityBean.getId());
        map.put("recordType", recordType);
        VolleyUtils.requestString("/insuer/activityRecord", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {

            }
        }, map);
    }

    /**
     * Reports that a page was viewed, keyed by the item id; the outcome is ignored.
     */
    private void savePage(HomeActivityBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("pageId", bean.getId());
        VolleyUtils.requestString("/insuer/saveActivityPage", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {

            }
        }, map);
    }

    /**
     * Takes effect only if set before the fetched list arrives, because it is read only in that
     * callback; it is never used when a list is passed to the constructor.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.mResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onResultListener(List<HomeActivityBean> homeList);
    }

}
