/*
 * Signature pad built on two layers. Touch events build a Path for the stroke in progress; when
 * the finger lifts, the path is drawn onto an off-screen bitmap and reset. onDraw paints the
 * bitmap first and the live path on top. No bitmap exists until setSize gets a positive size, so
 * strokes finished before then are not kept.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renmeza.mylibrary.SociaxUIUtils;

/**
 * 手写签名板：手指划过的轨迹画在一张与视图同大的位图上
 */
public class PaintView extends View {

    private Paint mPaint;
    private Path mPath = new Path();
    /**
     * Holds all finished strokes. It is null until setSize receives a positive width and height.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mLastX;
    private float mLastY;
    /**
     * 是否已经签过名
     */
    private boolean hasPaint;

    public PaintView(Context context) {
        super(context);
        init();
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(SociaxUIUtils.dip2px(getContext(), 3));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 设置画布大小；大小不变时保留已画的内容，改变时把已画的内容画到新画布上
     */
    public void setSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // With the same size, the current bitmap and its strokes are kept as they are.
        if (mBitmap != null && mBitmap.getWidth() == width && mBitmap.getHeight() == height) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(bitmap);
        // Old content is copied at the top-left corner. If the new bitmap is smaller, the part
        // outside it is lost.
        if (mBitmap != null) {
            mCanvas.drawBitmap(mBitmap, 0, 0, null);
        }
        mBitmap = bitmap;
        invalidate();
    }

    public boolean hasPaint() {
        return hasPaint;
    }

    /**
     * 清除签名
     */
    public void clear() {
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mPath.reset();
        hasPaint = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke through the midpoint of each step.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                // hasPaint is set only on a move, so a tap without movement does not count as a
                // signature.
                hasPaint = true;
                break;
            case MotionEvent.ACTION_UP:
                // The finished stroke goes onto the bitmap, so it stays after the path is reset.
                if (mCanvas != null) {
                    // Without a bitmap, the stroke is dropped when the path is reset below.
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }
}
