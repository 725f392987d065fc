/*
 * Runs a full-screen camera screen that takes or picks one or two images, crops each to the
 * on-screen scanning frame, and returns the saved file paths to the caller. Intent extras read in
 * initData choose single-shot or two-shot mode, the frame title, the prompt shown after the first
 * shot, and whether the frame draws its bitmap. postTakePhoto and onActivityResult switch from the
 * capture panel to the preview panel. The confirm button crops whichever preview image is visible
 * and stores its path in the slot chosen by isFirst, then either finishes with the result or
 * returns to capture. The lightOn flag and CameraManager's light status are kept in step across
 * the lifecycle callbacks and the preview.
 */
package com.renmeza.definelibrary.sweetcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.TouchImageView;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.sweetcamera.CameraManager.FlashLigthStatus;
import com.renmeza.definelibrary.sweetcamera.util.FileUtil;
import com.renmeza.definelibrary.sweetcamera.view.RotateTextView;
import com.renmeza.definelibrary.sweetcamera.widget.ScanningFrameViewHeader;
import com.renmeza.definelibrary.sweetcamera.widget.SquareCameraContainerHeader;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.uploadimage.ImageUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class HeaderCameraActivity extends Activity implements View.OnClickListener {
    /**
     * Result key used only in single-shot mode; two-shot results use the keys CameraBitmapPath_1
     * and CameraBitmapPath_2 instead.
     */
    public static final String RESULT_PATH = "CameraBitmapPath";

    public static final String TAG = HeaderCameraActivity.class.getSimpleName();
    public ImageView ivAll;
    public ScanningFrameViewHeader mScanningFrameView;

    private SquareCameraContainerHeader mCameraContainer;
    private Bitmap mCameraBitmap;
    /**
     * Stays true until the first confirmed image has been saved. It selects which path slot
     * setmCameraBitmapPath fills, and whether onTakePhotoClicked switches the title to backText.
     */
    private boolean isFirst = true;

    // 相机
    private ImageButton btnTakePhoto;
    private ImageView iv_light_icon;

    private RotateTextView rtv_light_mode_off;
    private RotateTextView rtv_light_mode_on;
    private RotateTextView rtv_light_mode_auto;
    private RotateTextView rtv_light_mode_torch;

    private CameraManager mCameraManager;
    private int mFinishCount = 2;

    private String mCameraBitmapPath_1;
    private String mCameraBitmapPath_2;

    private TextView tvContent;

    private RelativeLayout rlTakePhoto;

    private RelativeLayout rlPreview;
    private ImageView m_ibRecentPic;
    private TouchImageView ivAllLocal;
    private String positiveText;
    private String backText;
    /**
     * Starts true, but initData always overwrites it from the showBitmap extra, whose default is
     * false.
     */
    private boolean showBitmap = true;
    private ScrollView scrollView;
    /**
     * Overwritten in initData from the onePic extra, which defaults to true, so a caller must pass
     * false to get the two-image flow.
     */
    private boolean onePic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView adds content, otherwise the
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_header);

        // The folder and the CameraManager instance are set up before initView, because initView's
        // refreshLightMode call already uses mCameraManager.
        FileUtil.initFolder();
        mCameraManager = CameraManager.getInstance(this);

        initView();
        initData();
    }

    /**
     * 初始化 view
     */
    void initView() {
        mCameraContainer = (SquareCameraContainerHeader) findViewById(R.id.cameraContainer);
        m_ibRecentPic = (ImageView) findViewById(R.id.ib_recentpic);
        m_ibRecentPic.setOnClickListener(this);
        mScanningFrameView = (ScanningFrameViewHeader) findViewById(R.id.mScanningFrameView);
        btnTakePhoto = (ImageButton) findViewById(R.id.ib_takephoto);


        iv_light_icon = (ImageView) findViewById(R.id.iv_light_icon);
        rtv_light_mode_off = (RotateTextView) findViewById(R.id.rtv_light_mode_off);
        rtv_light_mode_on = (RotateTextView) findViewById(R.id.rtv_light_mode_on);
        rtv_light_mode_auto = (RotateTextView) findViewById(R.id.rtv_light_mode_auto);
        rtv_light_mode_torch = (RotateTextView) findViewById(R.id.rtv_light_mode_torch);
        iv_light_icon.setOnClickListener(this);
        rtv_light_mode_off.setOnClickListener(this);
        rtv_light_mode_on.setOnClickListener(this);
        rtv_light_mode_auto.setOnClickListener(this);
        rtv_light_mode_torch.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mScanningFrameView.setOnClickListener(null);

        // The listener runs after every layout pass, so the scroll view's top margin follows the
        // frame's bottom edge plus 20dp. For example, a bottom edge at 900px with dip2px giving
        // 60px yields a topMargin of 960.
        mScanningFrameView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final float topCoordinates = mScanningFrameView.getBottomCoordinates();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                        int topMargin = (int) (topCoordinates + SociaxUIUtils.dip2px(HeaderCameraActivity.this, 20f));
                        // Only a changed margin is applied: setLayoutParams requests another layout
                        // pass, so setting it every time would never stop laying out.
                        if (layoutParams.topMargin != topMargin) {
                            layoutParams.setMargins(0, topMargin, 0, 0);
                            scrollView.setLayoutParams(layoutParams);
                        }
                        // Each layout pass posts another reveal delayed by one second; repeats
                        // only set VISIBLE again.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    }
                });
        // Flips the mode buttons from their layout visibility, then highlights Off and pushes
        // LIGHT_OFF to the camera.
        hiddenOrShowOtherModeButton();
        refreshLightMode(rtv_light_mode_off.getId());


        // 预览
        rlTakePhoto = (RelativeLayout) findViewById(R.id.rl_take_photo);
        rlPreview = (RelativeLayout) findViewById(R.id.rl_preview);
        // Discards the preview and returns to capture. The torch is turned back on because
        // postTakePhoto switched it off for the preview. The confirm button also triggers this
        // through performClick after the first of two shots.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlPreview.setVisibility(View.GONE);
                rlTakePhoto.setVisibility(View.VISIBLE);
                ivAll.setVisibility(View.GONE);
                ivAllLocal.setVisibility(View.GONE);
                if (lightOn) {
                    mCameraManager.setLightStatus(CameraManager.FlashLigthStatus.LIGHT_TORCH);
                    mCameraContainer.turnLight();
                }
            }
        });
        findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 裁剪照片
                if (ivAllLocal.getVisibility() == View.VISIBLE) {
                    final RectF rectF = mScanningFrameView.getRect();
                    Bitmap bitmap = Bitmap.createBitmap(ivAllLocal.CreatNewPhoto(), (int) rectF.left, (int) rectF.top, (int) rectF.width(),
                            (int) rectF.height());
                    try {
                        setmCameraBitmapPath(ImageUtil.saveFile(System.currentTimeMillis() + "", bitmap));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A failed save returns early. The screen stays in preview and the path
                        // slot keeps its old value.
                        return;
                    }
                } else if (ivAll.getVisibility() == View.VISIBLE) {
                    final RectF rectF = mScanningFrameView.getRect();
                    Bitmap bitmap = Bitmap.createBitmap(ImageUtils.convertViewToBitmap
                                    (ivAll), (int) rectF.left,
                            (int) rectF.top, (int) rectF.width(),
                            (int) rectF.height());
                    try {
                        setmCameraBitmapPath(ImageUtil.saveFile(System.currentTimeMillis() + "", bitmap));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // In single-shot mode the first confirmation returns one path under RESULT_PATH.
                // In two-shot mode the first confirmation clears isFirst and goes back to capture,
                // and the second returns both paths under their own keys.
                if (onePic) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_PATH, mCameraBitmapPath_1);
                    setResult(Activity.RESULT_OK, intent);
                    HeaderCameraActivity.this.finish();
                } else {
                    if (!isFirst) {
                        Intent intent = new Intent();
                        intent.putExtra("CameraBitmapPath_1", mCameraBitmapPath_1);
                        intent.putExtra("CameraBitmapPath_2", mCameraBitmapPath_2);
                        setResult(Activity.RESULT_OK, intent);
                        HeaderCameraActivity.this.finish();
                    } else {
                        isFirst = false;
                        findViewById(R.id.iv_clear).performClick();
                    }
                }

            }
        });


        // These views are looked up after the listeners above are created. That works because the
        // listeners read the fields only when a click happens.
        ivAll = (ImageView) findViewById(R.id.iv_all);

        ivAllLocal = (TouchImageView) findViewById(R.id.iv_all_local);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The optional content extra replaces the layout's text in tvContent.
        if (getIntent().hasExtra("content")) {
            tvContent.setText(getIntent().getStringExtra("content"));
        }


    }

    /**
     * 初始化数据
     */
    void initData() {
        mCameraContainer.bindActivity(this);
        positiveText = getIntent().getStringExtra("positiveText");
        backText = getIntent().getStringExtra("backText");
        showBitmap = getIntent().getBooleanExtra("showBitmap", false);
        onePic = getIntent().getBooleanExtra("onePic", true);
        mScanningFrameView.setDrawBitmap(showBitmap);
        // An empty or missing positiveText keeps the frame's own title. An empty or missing
        // backText falls back to a built-in prompt, which is shown when the first photo is taken.
        if (!TextUtils.isEmpty(positiveText)) {
            mScanningFrameView.setTitleText(positiveText);
        }
        if (TextUtils.isEmpty(backText)) {
            backText = "身份证国徽页，请将身份证边缘对齐白色边框";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns the torch back on if the user had switched it on, because onStop turns it off
        // while the activity is off screen.
        if (lightOn) {
            mCameraManager.setLightStatus(CameraManager.FlashLigthStatus.LIGHT_TORCH);
            mCameraContainer.turnLight();
        }
        if (mCameraContainer != null) {
            mCameraContainer.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lightOn) {
            mCameraManager.setLightStatus(CameraManager.FlashLigthStatus.LIGHT_OFF);
            mCameraContainer.turnLight();
        }
        if (mCameraContainer != null) {
            mCameraContainer.onStop();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released here, after onStop has already passed the stop on to the
        // container.
        if (mCameraContainer != null) {
            mCameraContainer.releaseCamera();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void rest() {
        mFinishCount = 2;
    }

    public void onExitClicked(View view) {
        onBackPressed();
    }

    public void onTakePhotoClicked(View view) {
        // The button stays disabled until postTakePhoto re-enables it, so repeated taps cannot
        // start another takePicture before then.
        btnTakePhoto.setEnabled(false);
        mCameraContainer.takePicture();
        startPropertyAnim();
        // The frame title switches to backText only during the first shot.
        if (isFirst) {
            mScanningFrameView.setTitleText(backText);
        }
    }

    public void postTakePhoto() {
        btnTakePhoto.setEnabled(true);
        rlTakePhoto.setVisibility(View.GONE);
        rlPreview.setVisibility(View.VISIBLE);
        // The torch goes off during preview, but lightOn is kept so that iv_clear and onStart can
        // turn it back on.
        if (lightOn) {
            mCameraManager.setLightStatus(CameraManager.FlashLigthStatus.LIGHT_OFF);
            mCameraContainer.turnLight();
        }
    }

    private void startPropertyAnim() {
    }

    /**
     * In two-shot mode, the first confirm saves into slot 1 while isFirst is true; then isFirst
     * becomes false, and the second confirm saves into slot 2. In single-shot mode only slot 1 is
     * filled.
     */
    public void setmCameraBitmapPath(String mCameraBitmapPath) {
        if (isFirst) {
            mCameraBitmapPath_1 = mCameraBitmapPath;
        } else {
            mCameraBitmapPath_2 = mCameraBitmapPath;
        }
    }

    public String getmCameraBitmapPath_1() {
        return mCameraBitmapPath_1;
    }

    public String getmCameraBitmapPath_2() {
        return mCameraBitmapPath_2;
    }

    public Bitmap getCameraBitmap() {
        return mCameraBitmap;
    }

    /**
     * The previous bitmap is recycled only when a non-null replacement is passed. Passing null
     * just drops the reference.
     */
    public void setCameraBitmap(Bitmap mCameraBitmap) {
        if (mCameraBitmap != null) {
            recycleCameraBitmap();
        }
        this.mCameraBitmap = mCameraBitmap;
    }

    /**
     * 回收照相的图片
     */
    public void recycleCameraBitmap() {
        // The isRecycled check avoids recycling the same bitmap twice. Clearing the field makes
        // getCameraBitmap return null afterwards.
        if (mCameraBitmap != null) {
            if (!mCameraBitmap.isRecycled()) {
                mCameraBitmap.recycle();
            }
            mCameraBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ib_recentpic) {
            // Request code 1000 is matched in onActivityResult. The picker is limited to one photo
            // and has its camera entry hidden.
            Intent intentScan = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intentScan, 1);
            PhotoPickerIntent.setShowCamera(intentScan, false);
            startActivityForResult(intentScan, 1000);
        } else if (viewId == R.id.iv_light_icon) {
            // The bulb icon toggles only between off and torch and does not go through
            // refreshLightMode, so the mode buttons keep their old highlight.
            if (lightOn) {
                lightOn = false;
                iv_light_icon.setImageResource(R.mipmap.dengpao);
                mCameraManager.setLightStatus(FlashLigthStatus.LIGHT_OFF);
            } else {
                lightOn = true;
                iv_light_icon.setImageResource(R.mipmap.dengpao_on);
                mCameraManager.setLightStatus(FlashLigthStatus.LIGHT_TORCH);
            }
            mCameraContainer.turnLight();
        } else {
            refreshLightMode(viewId);
            hiddenOrShowOtherModeButton();
        }
    }

    /**
     * Tracks the bulb-icon torch toggle. onStart, onStop, postTakePhoto and iv_clear read it to
     * turn the torch off or on again.
     */
    boolean lightOn = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos.size() > 0) {
                String path = photos.get(0);
                ivAllLocal.shouldAutoScale(true);
                ivAllLocal.setImageResource("file:///" + path);
                ivAllLocal.setVisibility(View.VISIBLE);
                ivAll.setVisibility(View.GONE);
                rlTakePhoto.setVisibility(View.GONE);
                rlPreview.setVisibility(View.VISIBLE);
            }
        }
    }

    public Point getScnningFrameViewCenter() {
        return mScanningFrameView.getCenter();
    }

    /**
     * 显示或者隐藏模式选择按钮
     */
    private void hiddenOrShowOtherModeButton() {
        // The Off button's visibility stands for all four buttons, so they are always shown or
        // hidden together.
        if (rtv_light_mode_off.getVisibility() == View.GONE) {
            rtv_light_mode_off.setVisibility(View.VISIBLE);
            rtv_light_mode_on.setVisibility(View.VISIBLE);
            rtv_light_mode_auto.setVisibility(View.VISIBLE);
            rtv_light_mode_torch.setVisibility(View.VISIBLE);
        } else {
            rtv_light_mode_off.setVisibility(View.GONE);
            rtv_light_mode_on.setVisibility(View.GONE);
            rtv_light_mode_auto.setVisibility(View.GONE);
            rtv_light_mode_torch.setVisibility(View.GONE);
        }
    }

    /**
     * 高亮所选的闪光灯模式并应用到相机
     */
    private void refreshLightMode(int id) {
        // All four labels are reset to white before the chosen one gets the highlight colour. An
        // unmatched id leaves every label white and changes neither the icon nor the light status.
        rtv_light_mode_off.setTextColor(getResources().getColor(R.color.white));
        rtv_light_mode_on.setTextColor(getResources().getColor(R.color.white));
        rtv_light_mode_auto.setTextColor(getResources().getColor(R.color.white));
        rtv_light_mode_torch.setTextColor(getResources().getColor(R.color.white));

        if (id == R.id.rtv_light_mode_off) {
            iv_light_icon.setImageResource(R.mipmap.dengpao);
            rtv_light_mode_off.setTextColor(getResources().getColor(R.color.color_3878ec));
            mCameraManager.setLightStatus(FlashLigthStatus.LIGHT_OFF);
        } else if (id == R.id.rtv_light_mode_on) {
            iv_light_icon.setImageResource(R.mipmap.dengpao_on);
            rtv_light_mode_on.setTextColor(getResources().getColor(R.color.color_3878ec));
            mCameraManager.setLightStatus(FlashLigthStatus.LIGHT_ON);
        } else if (id == R.id.rtv_light_mode_auto) {
            iv_light_icon.setImageResource(R.mipmap.icon_light_auto);
            rtv_light_mode_auto.setTextColor(getResources().getColor(R.color.color_3878ec));
            mCameraManager.setLightStatus(FlashLigthStatus.LIGHT_AUTO);
        } else if (id == R.id.rtv_light_mode_torch) {
            iv_light_icon.setImageResource(R.mipmap.icon_light_torch);
            rtv_light_mode_torch.setTextColor(getResources().getColor(R.color.color_3878ec));
            mCameraManager.setLightStatus(CameraManager.FlashLigthStatus.LIGHT_TORCH);
        }
        // Runs after every branch, including an unmatched id, so the camera is always given the
        // current light status.
        mCameraContainer.turnLight();
    }
}
