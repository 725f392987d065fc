/*
 * ButterKnife binder for MyShopFragment. bind looks up the required fake_status_bar view and
 * stores it in statusBarView; unbind clears that field.
 */
package com.alvalia.fzbx.view.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

public class MyShopFragment$$ViewBinder<T extends MyShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is used in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'statusBarView'");
    target.statusBarView = view;
  }

  @Override
  public void unbind(T target) {
    target.statusBarView = null;
  }
}
