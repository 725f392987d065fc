/*
 * Runs one step of a slowing fling per update. Each step moves by the current velocity times the
 * frame time, reports that offset, then shrinks both velocities by factor. The animation runs
 * until either velocity is no longer above the threshold, and it reports onComplete on that last
 * frame. Both velocities must be set before the first update.
 */
package com.renmeza.definelibrary.gestureimage;

public class FlingAnimation implements Animation {
    private float velocityX;
    private float velocityY;
    private float factor = 0.95f;
    private float threshold = 10;

    private FlingAnimationListener listener;

    @Override
    public boolean update(GestureImageView view, long deltaMillis) {
        // 根据时间间隔计算偏移量
        float seconds = deltaMillis / 1000.0f;
        // The offset uses the velocity from before this frame's decay. For example, 1000 px/s over
        // a 16 ms frame moves 16 px, and the next frame starts at 950 px/s.
        float deltaX = velocityX * seconds;
        float deltaY = velocityY * seconds;

        // 降低速度
        velocityX *= factor;
        velocityY *= factor;

        // 速度小于阀值后停止更新
        boolean shouldContinue = Math.abs(velocityX) > threshold
                && Math.abs(velocityY) > threshold;

        // 回调客户端
        if (listener != null) {
            // onMove also fires on the final frame, and it fires before onComplete.
            listener.onMove(deltaX, deltaY);
            if (!shouldContinue) {
                listener.onComplete();
            }
        }

        // Returning false tells the caller to stop. The decay happens once per call, not per
        // elapsed time, so with factor 0.95 a speed of 1000 needs 90 updates to drop to 10 or
        // below, whatever the frame rate.
        return shouldContinue;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
