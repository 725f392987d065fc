/*
 * Holds the reply of the version check: whether to update, whether the update is forced, the
 * latest version, its download link, pictures and one description per version. It has only getters
 * and no setters.
 */
package com.renmeza.mylibrary.bean;

import java.util.List;

/**
 * The answer of the version check (/insuer/nativeVersion).
 */
public class UpdateBean {
    private boolean needUpdate;
    private boolean forceUpdate;
    private String latestVer;
    private String downloadUrl;
    /**
     * Either list may be null when the reply leaves it out, so callers check before looping.
     */
    private List<String> imageUrls;
    private List<VersionDesc> versionDesc;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getLatestVer() {
        return latestVer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<VersionDesc> getVersionDesc() {
        return versionDesc;
    }

    /** One version and what it brings. */
    public static class VersionDesc {
        /**
         * Lower-case latestver here, unlike latestVer in the outer class.
         */
        private String latestver;
        private String versionDesc;

        public String getLatestver() {
            return latestver;
        }

        public String getVersionDesc() {
            return versionDesc;
        }
    }
}
