/*
 * Image view that keeps its own Matrix and edits it from touch gestures. A scale detector zooms
 * around the pinch focus. A gesture detector drags on scroll, passes flings to an overridable hook
 * and turns a confirmed single tap into performClick. Every new drawable and every size change
 * calls resetImage, which rebuilds the matrix from scale alone and re-centres the image, so
 * earlier drags and pinches are dropped.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 可双指缩放、单指拖动的图片控件。shouldAutoScale(true)时图片按控件大小完整显示(最小即此大小),
 * 否则按原尺寸居中显示; 最大可放大到最小缩放的5倍。点击仍回调OnClickListener。
 */
public class TouchImageView extends ImageView {
    /**
     * Upper zoom bound as a multiple of minScale, applied in zoomTo.
     */
    private static final float MAX_ZOOM = 5;

    /**
     * The current transform. Gestures post changes onto it, while setScale rebuilds it from
     * scratch.
     */
    protected final Matrix imageMatrix = new Matrix();
    protected float scale = 1;
    /**
     * Lower zoom bound. It stays 1 unless autoScale is on, in which case resetImage recomputes it
     * as the fit-inside scale.
     */
    protected float minScale = 1;
    private boolean autoScale;
    private ViewGroup parentView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what lets setImageMatrix decide where the image is drawn.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so multiplying it onto
                // scale gives the new absolute zoom.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the image with the finger.
                moveBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return TouchImageView.this.onFling(velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a tap that is not followed by a second tap fires the click listener.
                return performClick();
            }
        });
    }

    /**
     * 是否按控件大小自动缩放图片
     */
    public void shouldAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    /**
     * 拖动图片时不让这个父控件(如ScrollView)抢走触摸事件
     */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * 按uri(如"file:///sdcard/a.jpg"或网址)加载图片
     */
    public void setImageResource(String uri) {
        ImageLoader.getInstance().displayImage(uri, this);
    }

    /**
     * 控件当前显示的内容(缩放、拖动后的样子), 与控件同样大小
     */
    public Bitmap CreatNewPhoto() {
        // This needs a laid-out view, because Bitmap.createBitmap throws when width or height is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    /**
     * 把图片按当前缩放(自动缩放时为完整显示的缩放)放到控件中间
     */
    protected void resetImage() {
        Drawable drawable = getDrawable();
        // Nothing is placed until there is both a drawable with a known width and a measured view.
        // Whichever of setImageDrawable and onSizeChanged comes last does the work.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        if (autoScale) {
            // The fit-inside scale is the smaller of the two ratios. For example, a 1000x500 image
            // in a 500x500 view gives min(0.5, 1.0) = 0.5 and is shown at 500x250.
            minScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
            scale = minScale;
        }
        // Without autoScale, the last scale is reused (1 at first), and the image is centred at
        // that scale.
        setScale(scale);
    }

    /**
     * 以控件中心为准设置缩放(图片1像素显示为scale像素), 图片居中
     */
    public void setScale(float scale) {
        this.scale = scale;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        imageMatrix.setScale(scale, scale);
        // The centring offset is half the space left over. For example, a view 500 wide and an
        // image 1000 wide at scale 0.5 give (500 - 500) / 2 = 0.
        imageMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(imageMatrix);
    }

    /**
     * 以(px, py)为中心缩放到newScale, 限制在最小缩放到其5倍之间
     */
    protected void zoomTo(float newScale, float px, float py) {
        // The zoom is clamped first, then applied as a ratio to the current scale. For example,
        // with minScale 0.5 and scale 2.4, a requested 2.6 is clamped to 2.5, so the matrix is
        // scaled by 2.5 / 2.4.
        newScale = Math.max(minScale, Math.min(minScale * MAX_ZOOM, newScale));
        float factor = newScale / scale;
        scale = newScale;
        // postScale around the focus point keeps the pixel under the fingers in place and keeps
        // any pan already in the matrix.
        imageMatrix.postScale(factor, factor, px, py);
        setImageMatrix(imageMatrix);
    }

    protected void moveBy(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    /**
     * 快速滑动, 子类可接着移动图片
     */
    protected boolean onFling(float velocityX, float velocityY) {
        // Returns false by default, so a fling adds nothing beyond the drag already applied.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The request is made on each DOWN so the parent does not take over a drag or pinch in
        // this view.
        if (parentView != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress, the gesture detector gets no events, so two-finger
        // movement is not also read as a drag.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every event is consumed, so MOVE and UP keep arriving after DOWN.
        return true;
    }
}
