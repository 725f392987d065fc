/*
 * Draws a camera viewfinder overlay: the whole view is dimmed except a rounded rectangle, which
 * gets a white border, a line of hint text below it and, optionally, a hint icon chosen by a type
 * code. Every onDraw recomputes the frame from the current view width and the window height,
 * stores it in left, top, right and bottom, and then paints. getRect, getCenter and
 * getBottomCoordinates read those stored bounds, so they return zeros until the first draw. The
 * setters only store values and call invalidate, so their effect appears on the next draw.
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
import android.view.View;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.sweetcamera.util.BitmapUtils;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.base.BaseApplication;

/**
 * 拍照取景界面的取景框
 */
public class ScanningFrameView extends View {
    /**
     * Type codes for setDrawBitmap: PHOTO_VEHICLE_CERTIFICATION also picks a taller frame ratio,
     * each picks its own icon, and any other value, including the initial zero, gets the default
     * album icon.
     */
    public static final int PHOTO_BACK = 1001;
    public static final int PHOTO_FRONT = 1000;
    public static final int PHOTO_VEHICLE_CERTIFICATION = 1002;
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
     * mAllBmp is drawn at the view origin below the dimmed layer; mPreviewBmp is drawn at the
     * frame's top-left inside that layer.
     */
    private Bitmap mAllBmp;
    private Bitmap mPreviewBmp;

    /**
     * 是否画提示图标
     */
    private boolean isDrawBitmap = true;
    /**
     * Starts at zero, which matches no type constant, so the default icon is used until a type is
     * set.
     */
    private int drawBitmapType;

    public ScanningFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setDrawBitmap(boolean drawBitmap, int type) {
        isDrawBitmap = drawBitmap;
        drawBitmapType = type;
        invalidate();
    }

    public ScanningFrameView(Context context) {
        this(context, null);
    }

    public ScanningFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initView(canvas);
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
        // The cast in x applies to right - left before halving, so x uses integer division while y
        // truncates after a float division; e.g. a 1004 x 637.9 frame gives (502, 318).
        Point point = new Point();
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
        // Paints are rebuilt on every draw, so no paint state carries over between frames.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // 获取视图的宽和高
        mScreenH = this.getHeight();
        mScreenW = this.getWidth();

        // The frame is 93% of the view width in integer math before widening, and the height
        // follows a fixed ratio; e.g. a 1080-pixel view gives width 1004 and height 1004 / 1.574 ≈
        // 637.9, or 1004 / 1.466 ≈ 684.9 for the vehicle type.
        float width = mScreenW * 93 / 100 ;
        float height;
        if(drawBitmapType == PHOTO_VEHICLE_CERTIFICATION)
        height = width / 1.466f;
        else height = width / 1.574f;
        // Float division centers the frame exactly; e.g. (1080 - 1004) / 2 = 38.
        left = (mScreenW - width) / 2;
        // Uses a fifth of the window height reported by DeviceUtil, not this view's own height;
        // e.g. a 2340-pixel window gives top 468.
        top = DeviceUtil.getWindowHeight(BaseApplication.getmInstance()) / 5.0f;
        right = left + width;
        bottom = top + height;

        Log.i("initView", " mScreenW = " + mScreenW);
        Log.i("initView", " mScreenH = " + mScreenH);
        Log.i("initView", " left = " + left);
        Log.i("initView", " top = " + top);
        Log.i("initView", " right = " + right);
        Log.i("initView", " bottom = " + bottom);
        //背景
        if (mAllBmp != null) {
            // Drawn onto the canvas before the layer is opened, so the cut-out step leaves it
            // intact and it shows through the frame.
            canvas.drawBitmap(mAllBmp, 0, 0, mPaint);
        } else {
            canvas.drawColor(0x00000000);
        }

        //创建新图层
        canvas.saveLayer(0, 0, mScreenW, mScreenH, mPaint, Canvas.ALL_SAVE_FLAG);

        // Everything up to restore goes into the offscreen layer, so the DST_IN pass can erase
        // pixels from the layer without touching the canvas beneath.
        if (mPreviewBmp != null) {
            canvas.drawBitmap(mPreviewBmp, left, top, null);
        }
        //半透明
        mPaint.setColor(0xb0000000);

        canvas.drawRect(new RectF(0, 0, mScreenW, mScreenH), mPaint);
        //内矩形
        mPaint.setColor(0x00000000);
        // DST_IN scales the layer's pixels by the source alpha, which is zero for this color, so
        // the rounded rectangle becomes a transparent hole in the layer and removes both the dim
        // fill and any preview pixels there.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, mPaint);
        mPaint.setXfermode(null);
        // Composites the layer back onto the canvas; the border and text come after so they sit on
        // top, unaffected by the hole.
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
        // Centers the text horizontally and sets the baseline so the glyph top lands one text
        // height below the frame; e.g. bounds top -30 and height 40 give a baseline at bottom + 70
        // and a glyph top at bottom + 40.
        canvas.drawText(mTitleText, (mScreenW - mBound.width()) / 2f - mBound.left, bottom - mBound.top + mBound.height(), mPaintLine);

        if (isDrawBitmap) {

            switch (drawBitmapType) {
                case PHOTO_FRONT:
                    mBitmapIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.camera_icon_front);
                    // Icon width is 0.7 of 30.43% of the frame width, and its height is 5/4 of
                    // that in integer math; it is placed 15% plus 0.7 of 63.48% across and 15%
                    // plus 0.7 of 15.5% down the frame.
                    int width2 = (int) ((right - left) * 0.3043f * 0.7);
                    int height2 = width2 * 5/4;
                    mBitmapIcon = Bitmap.createScaledBitmap(mBitmapIcon, width2, height2, true);
                    canvas.drawBitmap(mBitmapIcon, left + (right - left) * 0.15f + (right - left) * 0.6348f*0.7f, top + (bottom - top) * 0.15f + (bottom - top) * 0.155f*0.7f, new Paint());
                    break;
                case PHOTO_BACK:
                    mBitmapIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.camera_icon_back);
                    // The local width and height equal the frame size; the icon is 0.7 of width /
                    // 5.407 by 0.7 of height / 3.166, offset 15% plus 0.7 / 17 across and 15% plus
                    // 0.7 / 11 down.
                    int width3 = (int) (0.7f * width / 5.407);
                    int height3 = (int) (0.7f * height / 3.166f);
                    mBitmapIcon = Bitmap.createScaledBitmap(mBitmapIcon, width3, height3, true);
                    canvas.drawBitmap(mBitmapIcon, left + 0.15f * width + 0.7f * width / 17.0f, top + 0.15f * height + 0.7f * height / 11.0f, new Paint());
                    break;
                case PHOTO_VEHICLE_CERTIFICATION:
                    mBitmapIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.camera_icon_certification);
                    // A square icon at 0.7 of 21.62% of the frame width, placed 15% plus 0.7 of
                    // 4.865% across and 15% plus 0.7 of 63.49% down, near the frame's lower left.
                    int width4 = (int) ((right - left) * 0.2162f * 0.7);
                    int height4 = width4;
                    mBitmapIcon = Bitmap.createScaledBitmap(mBitmapIcon, width4, height4, true);
                    canvas.drawBitmap(mBitmapIcon, left + (right - left) * 0.15f + (right - left) * 0.04865f*0.7f, top + (bottom - top) * 0.15f + (bottom - top) * 0.6349f*0.7f, new Paint());
                    break;
                default:
                    mBitmapIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.camera_icon_album);
                    // Sized at 57% by 31% of the frame but centered on the view horizontally and
                    // at two thirds of the view height, so it does not follow the frame's
                    // position; the halves use integer division.
                    int width5 = (int) ((right - left) * 0.57f);
                    int height5 = (int) ((bottom - top) * 0.31f);
                    mBitmapIcon = Bitmap.createScaledBitmap(mBitmapIcon, width5, height5, true);
                    canvas.drawBitmap(mBitmapIcon, (mScreenW / 2 - mBitmapIcon.getWidth() / 2), (mScreenH * 2 / 3 - mBitmapIcon.getHeight() / 2), new Paint());
                    break;
            }
        }
    }

    /**
     * 得到取景框底部的纵坐标
     *
     * @return 坐标
     */
    public float getBottomCoordinates() {
        // Value from the most recent draw; zero before the first one.
        return bottom;
    }

}
