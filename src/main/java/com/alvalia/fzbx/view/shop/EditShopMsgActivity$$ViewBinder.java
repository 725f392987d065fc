/*
 * Binds EditShopMsgActivity's views for ButterKnife. bind finds the required header image, casts
 * it into shopIv, and makes a debounced click on the header row call changeShopPhoto. unbind
 * clears shopIv so the activity no longer refers to that view.
 */
package com.alvalia.fzbx.view.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeza.definelibrary.circleimage.CircularImage;
import com.alvalia.fzbx.R;

public class EditShopMsgActivity$$ViewBinder<T extends EditShopMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_edit, "field 'shopIv'");
    target.shopIv = finder.castView(view, R.id.iv_head_edit, "field 'shopIv'");
    view = finder.findRequiredView(source, R.id.ll_edit_header, "method 'changeShopPhoto'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeShopPhoto();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.shopIv = null;
  }
}
