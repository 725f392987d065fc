// Stand-in for the file picker library's Configurations (com.jaiselrahman.filepicker.config),
// which is not served. Holds what the caller asks the picker to show; FilePickerActivity reads it.
package com.jaiselrahman.filepicker.config;

import java.io.Serializable;

public class Configurations implements Serializable {
    /**
     * checkPermission, imageCapture and videoCapture are only stored and never read, whereas the
     * library uses them to ask for storage permission and to offer camera capture.
     */
    private boolean checkPermission;
    private boolean showImages = true;
    private boolean showVideos = true;
    private boolean imageCapture;
    private boolean videoCapture;
    private int maxSelection = -1;
    private boolean skipZeroSizeFiles;

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    public static class Builder {
        private final Configurations configs = new Configurations();

        public Builder setCheckPermission(boolean checkPermission) {
            configs.checkPermission = checkPermission;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            configs.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            configs.showVideos = showVideos;
            return this;
        }

        public Builder enableImageCapture(boolean imageCapture) {
            configs.imageCapture = imageCapture;
            return this;
        }

        public Builder enableVideoCapture(boolean videoCapture) {
            configs.videoCapture = videoCapture;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            configs.maxSelection = maxSelection;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            configs.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Configurations build() {
            return configs;
        }
    }
}
