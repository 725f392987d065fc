/*
 * Binds the search view and fake status bar of a CustomerNativeFragment by layout id.
 * findRequiredView fails if either view is missing, and unbind clears both fields.
 */
package com.alvalia.fzbx.view.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeza.definelibrary.MySearchView;
import com.alvalia.fzbx.R;

public class CustomerNativeFragment$$ViewBinder<T extends CustomerNativeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_customer, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_customer, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'statusBarView'");
    target.statusBarView = view;
  }

  @Override
  public void unbind(T target) {
    target.searchView = null;
    target.statusBarView = null;
  }
}
