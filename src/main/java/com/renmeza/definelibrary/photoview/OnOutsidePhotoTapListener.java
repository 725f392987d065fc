package com.renmeza.definelibrary.photoview;

import android.widget.ImageView;

/**
 * Called when a tap lands on the view outside the displayed photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive when the outside photo has been tapped.
     *
     * @param imageView ImageView that was tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
