/*
 * Selection contract over photos: toggle, query and clear membership, and read the number and list
 * of selected photos.
 */
package com.renmeza.definelibrary.photopicker.event;

import com.renmeza.definelibrary.photopicker.entity.Photo;

import java.util.List;

public interface Selectable {

    void toggleSelection(Photo photo);

    boolean isSelected(Photo photo);

    void clearSelection();

    int getSelectedItemCount();

    List<Photo> getSelectedPhotos();
}
