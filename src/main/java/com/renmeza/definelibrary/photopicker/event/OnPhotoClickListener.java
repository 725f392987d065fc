/*
 * Callback for a click on a photo cell, giving its position and whether a camera entry is shown.
 */
package com.renmeza.definelibrary.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {

    void onClick(View v, int position, boolean showCamera);
}
