// Stand-in for the MZBannerView library's page holder (com.zhouwei.mzbanner), which Maven Central
// does not serve: a page's view is made once by createView and filled by onBind.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
