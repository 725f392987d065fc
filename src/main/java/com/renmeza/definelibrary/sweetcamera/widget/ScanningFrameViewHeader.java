/*
 * Draws a viewfinder overlay like ScanningFrameView, but with a fixed portrait frame, a single
 * optional icon and no type codes. Each onDraw recomputes the frame from the view width and a
 * quarter of the window height and stores the bounds. It then dims everything outside the rounded
 * rectangle through an offscreen layer and draws the border, the hint text below the frame and the
 * icon. The getters read the bounds saved by the last draw, and the setters store values and call
 * invalidate. onTouchEvent returns false, so the view consumes no touches.
 */
package com.renmeza.definelibrary.sweetcamera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.sweetcamera.util.BitmapUtils;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.base.BaseApplication;

/**
 * 拍照取景界面的取景框
 */
public class ScanningFrameViewHeader extends View {
    /**
     * 取景框的圆角值
     */
    private float radius = 25;

    /**
     * 绘制取景框的画笔
     */
    private Paint mPaint;

    /**
     * 绘制取景框边框的画笔
     */
    private Paint mPaintLine;

    /**
     * 视图的宽(像素值)
     */
    private int mScreenW;

    /**
     * 视图的高 (像素值)
     */
    private int mScreenH;

    /**
     * Frame bounds in view pixels, rewritten on every draw.
     */
    private float left;
    private float top;
    private float bottom;

    /**
     * 取景框圆角矩形的右边坐标
     */
    private float right;

    /**
     * 底部的文字
     */
    private String mTitleText = "请将证件置于白色框内";

    /**
     * mAllBmp is drawn below the layer and shows through the hole; mPreviewBmp is drawn at the
     * frame's top-left inside the layer.
     */
    private Bitmap mAllBmp;
    private Bitmap mPreviewBmp;

    /**
     * 是否画提示图标
     */
    private boolean isDrawBitmap = true;
    public ScanningFrameViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleText(String mTitleText) {
        this.mTitleText = mTitleText;
        invalidate();
    }

    public void setDrawBitmap(boolean drawBitmap) {
        isDrawBitmap = drawBitmap;
        invalidate();
    }

    public ScanningFrameViewHeader(Context context) {
        this(context, null);
    }

    public ScanningFrameViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initView(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch, ACTION_DOWN included, unhandled here, so the event
        // is offered to views behind this overlay.
        return false;
    }

    /**
     * 设置图片背景
     */
    public void setImageBitmap(byte[] data, Bitmap previewBmp) {
        mAllBmp = BitmapUtils.Bytes2Bimap(data);
        mPreviewBmp = previewBmp;
        invalidate();
    }

    /**
     * 得到取景框宽高的一半
     */
    public Point getCenter() {
        Point point = new Point();
        // x truncates the width before halving with integer division, while y halves as a float
        // and then truncates; e.g. a 630 x 810 frame gives (315, 405).
        point.x = (int) (right - left) / 2;
        point.y = (int) ((bottom - top) / 2);
        return point;
    }

    /**
     * 得到取景框的矩形
     */
    public RectF getRect() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * 绘制取景框
     */
    private void initView(Canvas canvas) {
        // 关闭当前view的硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // 获取视图的宽和高
        mScreenH = this.getHeight();
        mScreenW = this.getWidth();

        // The width is three fifths of the view width rounded down to a multiple of 63, and the
        // height is 9/7 of it, all in integer math; e.g. 1080 gives 648, then 630, with height
        // 810.
        int width = mScreenW * 3/5 /63*63;
        int height = width * 9/7 ;
        // Integer division, so an odd margin loses half a pixel; e.g. (1080 - 630) / 2 = 225.
        left = (mScreenW - width) / 2;
        // A quarter of the window height from DeviceUtil, not of this view; e.g. a 2340-pixel
        // window gives 585.
        top = DeviceUtil.getWindowHeight(BaseApplication.getmInstance()) / 4.0f;
        right = left + width;
        bottom = top + height;

        Log.i("initView"," mScreenW = "+mScreenW);
        Log.i("initView"," mScreenH = "+mScreenH);
        Log.i("initView"," left = "+left);
        Log.i("initView"," top = "+top);
        Log.i("initView"," right = "+right);
        Log.i("initView"," bottom = "+bottom);
        //背景
        if (mAllBmp != null) {
            // Drawn before the layer is opened, so the cut-out leaves it intact inside the frame.
            canvas.drawBitmap(mAllBmp, 0, 0, mPaint);
        } else {
            canvas.drawColor(0x00000000);
        }

        //创建新图层
        canvas.saveLayer(0, 0, mScreenW, mScreenH, mPaint, Canvas.ALL_SAVE_FLAG);

        // Drawn into the layer, so the part inside the frame is erased by the DST_IN pass along
        // with the dim fill.
        if (mPreviewBmp != null) {
            canvas.drawBitmap(mPreviewBmp, left, top, null);
        }
        //半透明
        mPaint.setColor(0xb0000000);

        canvas.drawRect(new RectF(0, 0, mScreenW, mScreenH), mPaint);
        //内矩形
        mPaint.setColor(0x00000000);
        // DST_IN with a zero-alpha color scales the layer's alpha to zero inside the rounded
        // rectangle and opens a transparent hole there.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, mPaint);
        mPaint.setXfermode(null);
        // Composites the layer onto the canvas before the border and text, so those are not cut by
        // the hole.
        canvas.restore();

        // 绘制边框
        mPaintLine = new Paint();
        mPaintLine.setColor(Color.WHITE);
        mPaintLine.setStrokeWidth(3);
        mPaintLine.setStyle(Paint.Style.STROKE);//空心矩形
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, mPaintLine);

        //测量文字
        mPaintLine.setColor(0xffffffff);
        mPaintLine.setTextSize(40);
        Bitmap mBitmapIcon;
        Rect mBound = new Rect();
        mPaintLine.getTextBounds(mTitleText, 0, mTitleText.length(), mBound);
        mPaintLine.setStyle(Paint.Style.FILL);
        // Centers the text and puts its glyph top one text height below the frame, since bounds
        // top is negative.
        canvas.drawText(mTitleText, (mScreenW - mBound.width()) / 2f - mBound.left, bottom - mBound.top + mBound.height(), mPaintLine);

        if (isDrawBitmap) {
            mBitmapIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.camera_icon_album);
            // The icon is 90% of the frame width by 70% of its height, offset 5% from the left and
            // 15% from the top, so it spans 15% to 85% of the frame height; it is decoded and
            // scaled on every draw.
            int width2 = (int) ((right - left) * 0.9);
            int height2 = (int) ((bottom - top) * 0.7);
            mBitmapIcon = Bitmap.createScaledBitmap(mBitmapIcon, width2, height2, true);
            canvas.drawBitmap(mBitmapIcon, left + (right - left) * 0.05f , top + (bottom - top) * 0.15f , new Paint());
        }
    }

    /**
     * 得到取景框底部的纵坐标
     * @return 坐标
     */
    public float getBottomCoordinates(){
        // Value from the most recent draw; zero before the first one.
        return bottom;
    }

}
