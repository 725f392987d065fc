// Stand-in for the MZBannerView library's holder factory (com.zhouwei.mzbanner), which Maven
// Central does not serve: makes one holder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
