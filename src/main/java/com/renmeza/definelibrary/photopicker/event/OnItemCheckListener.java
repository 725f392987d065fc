/*
 * Callback for a photo's check toggle at a position, given the current selected count, returning a
 * boolean decision.
 */
package com.renmeza.definelibrary.photopicker.event;

import com.renmeza.definelibrary.photopicker.entity.Photo;

public interface OnItemCheckListener {
    boolean OnItemCheck(int position, Photo photo, final boolean isCheck, int
            selectedItemCount);
}
