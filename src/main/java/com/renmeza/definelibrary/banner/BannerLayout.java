/*
 * Container for the banner click-callback interface; the class has no other members.
 */
package com.renmeza.definelibrary.banner;

/**
 * 轮播图(MzBannerAdapter)的回调
 */
public class BannerLayout {

    /**
     * 点击了第position张图(数据列表中的下标)
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
