/*
 * Binds the activity's llSearchDate field to the required LinearLayout with id ll_search_date when
 * the layout is bound, and sets that field back to null on unbind so the view is not held
 * afterwards.
 */
package com.alvalia.fzbx.view.mine.myorder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

public class SearchOrderActivity$$ViewBinder<T extends SearchOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_search_date, "field 'llSearchDate'");
    target.llSearchDate = finder.<LinearLayout>castView(view, R.id.ll_search_date, "field 'llSearchDate'");
  }

  @Override
  public void unbind(T target) {
    target.llSearchDate = null;
  }
}
