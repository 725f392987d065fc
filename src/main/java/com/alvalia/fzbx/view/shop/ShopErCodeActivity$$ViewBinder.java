/*
 * ButterKnife binder for ShopErCodeActivity. bind finds the required banner view in source and
 * casts it into target.bannerView. unbind sets that field back to null so the activity no longer
 * holds the view.
 */
package com.alvalia.fzbx.view.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;
import com.zhouwei.mzbanner.MZBannerView;

public class ShopErCodeActivity$$ViewBinder<T extends ShopErCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'bannerView'");
    target.bannerView = (MZBannerView) finder.castView(view, R.id.banner, "field 'bannerView'");
  }

  @Override
  public void unbind(T target) {
    target.bannerView = null;
  }
}
