/*
 * Runs one step of a recording flow: the user supplies a group photo, optionally placed over a
 * swipeable strip of logo images, uploads it, and moves on to either a signing screen or payment.
 * Intent extras supply three beans, and onResume refetches the prepare data to show any stored
 * group photo unless a photo was just picked. The picker's request code decides the mode: logo
 * mode shows the ViewPager and later captures the whole frame as a bitmap, while the other mode
 * uploads the file itself. The upload runs on a worker thread and posts its result to
 * SlStep4Handler, which stores the returned file number and chains updateRecord and then
 * checkAttroney.
 */
package com.example.common.shuanglu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.example.common.bean.CheckPaintBean;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.RecordBean;
import com.example.common.bean.UpdateRecordBean;
import com.example.common.order.pay.OrderPayActivity;
import com.example.common.order.pay.PaintActivity;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.gestureimage.GestureImageView;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双录第四步：投保人与logo合影
 */
public class SlStep4Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows either the stored group photo or the newly picked one; its scale and minimum scale are
     * reset on each pick.
     */
    private GestureImageView ivSlStep4;
    private ViewPager viewPager;
    /**
     * Local path of the most recently picked photo, empty until the picker returns; on commit,
     * whether it is empty decides between uploading and only updating.
     */
    public String imageUri;
    /**
     * Request body for /record/update; its group photo is filled from the upload response before
     * it is sent.
     */
    private UpdateRecordBean updateRecordBean;
    private RecordBean recordBean;
    private OrderDetailBean orderDetail;
    /**
     * Cleared after a pick so that onResume, which runs again when the picker returns, does not
     * refetch and replace the local photo with the stored one; set back to true after a successful
     * update.
     */
    private boolean shouldResume = true;
    /**
     * Logo image URLs taken from recordBean, one ViewPager page per entry.
     */
    private List<String> deskList;
    /**
     * URL of the currently selected logo page; it starts at the first entry and follows page
     * changes.
     */
    private String selectDesk;
    private RelativeLayout rlGuide;
    /**
     * Container whose pixels become the uploaded image in logo mode, so the upload combines the
     * photo with whichever logo page is visible.
     */
    private FrameLayout flStep4;
    private ImageView ivBgStep4;
    /**
     * One ImageView per logo, built once in initViewPager and reused by DesksAdapter.
     */
    private ArrayList<ImageView> imageViewContainer;

    /**
     * Request codes passed to the photo picker and matched in onActivityResult to choose the
     * layout mode.
     */
    private static final int TYPE_WITH_APPLICANT = 777;
    private static final int TYPE_WITH_LOGO = 778;
    private SlStep4Handler handler;
    /**
     * Limits the minimum-scale calculation to the first load completion after each pick;
     * onActivityResult sets it back to true.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_step4;
    }

    @Override
    protected void initView() {
        flStep4 = (FrameLayout) findViewById(R.id.fl_step4);
        viewPager = (ViewPager) findViewById(R.id.viewpager_desks);
        ivSlStep4 = (GestureImageView) findViewById(R.id.iv_sl_step_4);
        ivBgStep4 = (ImageView) findViewById(R.id.iv_bg_step4);
        ivSlStep4.setOnClickListener(this);
        ivBgStep4.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        rlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
        findViewById(R.id.iv_close_guide).setOnClickListener(this);
        rlGuide.setOnClickListener(this);
        
		// The handler holds the activity only weakly, so a pending upload result does not keep a
		// finished activity in memory.
		handler = new SlStep4Handler(new WeakReference(this));

    }

    @Override
    protected void initIntentData() {
        // initData reads recordBean's logo list and getRecordPrepare reads updateRecordBean's
        // order id, so these extras are expected to be present.
        recordBean = (RecordBean) getIntent().getSerializableExtra(CommonConstanse.RECORE_BEAN);
        updateRecordBean = (UpdateRecordBean) getIntent().getSerializableExtra(CommonConstanse.UPDATE_RECORE_BEAN);
        orderDetail = (OrderDetailBean) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Shows the guide overlay on the first four visits: stored counts 0 through 3 pass the
        // check and are incremented, so once the count reaches 4 the guide stays hidden.
        int count = PreferenceUtils.getPrefInt(this, "count4Sl", 0);
        if (count <= 3) {
            rlGuide.setVisibility(View.VISIBLE);
            count++;
            PreferenceUtils.setPrefInt(this, "count4Sl", count);
        } else {
            rlGuide.setVisibility(View.GONE);
        }
        // The logo list comes from the intent's recordBean, before getRecordPrepare replaces that
        // bean.
        deskList = recordBean.getLogo();
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the picker closes, and the flag skips the refetch in that case.
        if (shouldResume) {
            getRecordPrepare();
        }
    }

    /**
     * 获取录制准备数据，已有合照时显示合照
     */
    private void getRecordPrepare() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", updateRecordBean.getOrderId());
        showProgressDialog();
        // The response replaces recordBean entirely; on commit, its group photo decides whether a
        // new pick is required.
        VolleyUtils.requestString("/record/prepare/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                recordBean = new Gson().fromJson(response, RecordBean.class);
                // Only a stored group photo is displayed, swapping the placeholder background for
                // the photo view; every loader outcome except start closes the progress dialog.
                if (recordBean != null && !TextUtils.isEmpty(recordBean.getGroupPhoto())) {
                    imageLoader.displayImage(recordBean.getGroupPhoto(), ivSlStep4, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            dismissProgressDialog();
                            ivSlStep4.setVisibility(View.VISIBLE);
                            ivBgStep4.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    dismissProgressDialog();
                }
            }
        }, map);
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        imageViewContainer = new ArrayList<ImageView>();
        // With an empty list, selectDesk stays null and the adapter has no pages.
        int size = deskList.size();
        //初始化第一个桌面
        if (size > 0) {
            selectDesk = deskList.get(0);
        }
        // Each logo page is full width and 97 dp tall, converted to pixels for this screen's
        // density.
        LinearLayout.LayoutParams paramsIv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, SociaxUIUtils.dip2px(this, 97));
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(paramsIv);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(deskList.get(i), imageView);
            imageViewContainer.add(imageView);
        }

        viewPager.setAdapter(new DesksAdapter());
        viewPager.addOnPageChangeListener(new DeskPageChangeListener());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_guide) {
            rlGuide.setVisibility(View.GONE);
        } else if (id == R.id.iv_sl_step_4) {
            // 选择合影
            choosePhoto();
        } else if (id == R.id.iv_bg_step4) {
            choosePhoto();
        } else if (id == R.id.btn_commit) {
            // 提交
            if (recordBean != null && !TextUtils.isEmpty(recordBean.getGroupPhoto())) {
                if (!TextUtils.isEmpty(imageUri)) {
                    uploadImage();
                } else {
                    showProgressDialog("正在提交");
                    updateRecord();
                }
            } else {
                if (TextUtils.isEmpty(imageUri)) {
                    ToastUtil.showTextToastCenterShort("请选择合照");
                    return;
                }
                if (!new File(imageUri).exists()) {
                    ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
                    return;
                }
                uploadImage();
            }
        }
    }

    private synchronized void uploadImage() {
        showProgressDialog("正在提交...");
        // The mode is read from the ViewPager visibility set in onActivityResult, where visible
        // means logo mode.
        final boolean withLogo = viewPager.getVisibility() == View.VISIBLE;
        // The frame is captured here on the main thread, before the worker starts, because views
        // are read on the UI thread; the worker then uploads either this bitmap or the file at
        // imageUri.
        final Bitmap logoBitmap = withLogo ? ImageUtils.convertViewToBitmap(flStep4) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
				try {
                    String result;
					if (withLogo) {
						result = VolleyUtils.uploadImage("/file/uploadShuangLu", null, logoBitmap, null);
					} else {
						result = VolleyUtils.uploadImage("/file/uploadShuangLu", new File(imageUri), null, null);
					}
					// A message with what 1 carries the response string and what 2 signals an
					// IOException; SlStep4Handler handles both on the thread the handler was
					// created on.
					Message message = handler.obtainMessage();
					message.obj = result;
					message.what = 1;
					message.sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
            }
        }).start();
    }

    /**
     * 更新录制信息
     */
    private void updateRecord() {
        // Sends updateRecordBean as the body. On success the progress dialog stays open while
        // checkAttroney runs; on error a dialog shows the message and the progress dialog closes.
        VolleyUtils.requestString("/record/update", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Lets the next resume refetch the prepare data again.
                shouldResume = true;
                checkAttroney();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                DialogUtils.showDialogMessage(isInCurrentActivity, SlStep4Activity.this, errorMessage);
                dismissProgressDialog();
            }
        }, updateRecordBean);
    }

    /**
     * 下一步
     */
    private void checkAttroney() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetail.getOrderId());
        VolleyUtils.requestString("/order/checkAttroney", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                CheckPaintBean checkPaintBean = new Gson().fromJson(response, CheckPaintBean.class);
                // Only "yes" and "no" lead anywhere; any other value just closes the progress
                // dialog. PaintActivity is started in a new task with the order id it reads.
                if ("yes".equals(checkPaintBean.getNeedAuth())) {
                    try {
                        Intent am = new Intent();
                        am.setClass(SlStep4Activity.this, PaintActivity.class);
                        am.putExtra("checkPaintBean", checkPaintBean);
                        am.putExtra(CommonConstanse.ORDER_ID, orderDetail.getOrderId());
                        am.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(am);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("no".equals(checkPaintBean.getNeedAuth())) {
                    // The payment screen receives the same order detail this screen got from its
                    // intent.
                    Intent intent = new Intent(SlStep4Activity.this, OrderPayActivity.class);
                    intent.putExtra("orderDetail", orderDetail);
                    startActivity(intent);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }

    /**
     * viewPager 页面切换监听
     */
    private class DeskPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // The page index lines up with deskList, because the image views were added in the
            // same order.
            selectDesk = deskList.get(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * viewPager 适配器
     */
    private class DesksAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Taking the position modulo the list size keeps the index inside the list; since
            // pages map one-to-one to images, the position is already in range.
            container.removeView(imageViewContainer.get(position % imageViewContainer.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView instance is added here and removed in destroyItem, so each view
            // has at most one parent at a time.
            View view = imageViewContainer.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return imageViewContainer.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Entry 0 of the dialog selects the photo with the applicant and entry 1 the applicant with
     * the logo; both open the picker for a single photo with the camera allowed, and differ only
     * in request code.
     */
    private void choosePhoto() {
        List<String> photoType = new ArrayList<>();
        photoType.add("与投保人合影");
        photoType.add("投保人与logo合影");
        ListDialog dialog = new ListDialog(this);
        dialog.setData(photoType);
        dialog.setOnListDialogItemClickListener(null, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int which) {
				Intent intent = new Intent(SlStep4Activity.this, PhotoPickerActivity.class);
				PhotoPickerIntent.setPhotoCount(intent, 1);
				PhotoPickerIntent.setShowCamera(intent, true);
				PhotoPickerIntent.setFinishAfterPhoto(intent, true);  //选择完之后直接关闭页面
                if (which == 0) {
                    startActivityForResult(intent, TYPE_WITH_APPLICANT);
                } else if (which == 1){
					startActivityForResult(intent, TYPE_WITH_LOGO);
				}
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing result leaves the current photo and mode unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // Takes the first selected path, since the picker was limited to one photo.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            shouldResume = false;
            imageUri = photos.get(0);
            isFirst = true;
            // Resets any zoom left over from the previous photo before the new one loads.
            ivSlStep4.setScale(1);
            //与logo合影，选择本地照片截取所点的区域，合成
            if (requestCode == TYPE_WITH_LOGO) {
                ImageLoader.getInstance().displayImage("file://" + imageUri, ivSlStep4, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (isFirst) {
                            // Fit-to-width minimum scale: a 1080 px wide frame over a 4000 px wide
                            // bitmap gives 0.27, rounded to two decimals, so the user cannot zoom
                            // out below the width that fills the frame.
                            int btmWidth = loadedImage.getWidth();
                            int parentWidth = flStep4.getWidth();
                            float originScale = (float) parentWidth / btmWidth;
                            originScale = Math.round(originScale * 100) / 100f;
                            ivSlStep4.setMinScale(originScale);
                            isFirst = false;
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
                // Shows the photo view together with the logo strip, so the frame capture in
                // uploadImage includes both.
                ivSlStep4.setVisibility(View.VISIBLE);
                ivBgStep4.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            } else if (requestCode == TYPE_WITH_APPLICANT) {
                // Applicant-only mode hides the strip, which makes uploadImage send the raw file;
                // the minimum scale is fixed at 1.
                viewPager.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("file://" + imageUri, ivSlStep4);
                ivSlStep4.setScale(1);
                ivSlStep4.setMinScale(1);
            }

            // In both modes the placeholder background is hidden once a photo has been picked.
            ivBgStep4.setVisibility(View.GONE);
        }
    }

	/**
	 * Receives upload results from the worker thread and continues the submit chain on the
	 * handler's thread.
	 */
	private static class SlStep4Handler extends Handler {

		private final WeakReference<SlStep4Activity> weakReference;

		public SlStep4Handler(WeakReference<SlStep4Activity> weakReference) {
			this.weakReference = weakReference;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SlStep4Activity activity = weakReference.get();
			// 页面已被回收时不再处理上传结果
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case 1:
					String uploadResult = (String) msg.obj;
					try {
						// Expects JSON whose "success" string equals "true" and which holds
						// result.fileNo; any other success value shows a retry toast, and a parse
						// failure only closes the progress dialog.
						JSONObject json = new JSONObject(uploadResult);
						if ("true".equals(json.getString("success"))) {
							String fileNo = json.getJSONObject("result").getString("fileNo");
							// The returned file number becomes the group photo in the update
							// request, and updateRecord then sends it.
							activity.updateRecordBean.setGroupPhoto(fileNo);
							activity.updateRecord();
						} else {
							activity.dismissProgressDialog();
							ToastUtil.showTextToastCenterShort("上传错误，请重试");
						}
					} catch (JSONException e) {
						activity.dismissProgressDialog();
						e.printStackTrace();
					}
					break;
				case 2:
					activity.dismissProgressDialog();
					ToastUtil.showTextToastCenterShort("上传错误，请重试");
					break;
			}
		}
	}
}
