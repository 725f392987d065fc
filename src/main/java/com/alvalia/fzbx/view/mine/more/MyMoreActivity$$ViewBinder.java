/*
 * ButterKnife view binder for MyMoreActivity: bind finds the required check-update TextView,
 * stores it in the target's field and sends debounced taps to checkUpdate. unbind clears that
 * field again.
 */
package com.alvalia.fzbx.view.mine.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvalia.fzbx.R;

public class MyMoreActivity$$ViewBinder<T extends MyMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate' and method 'checkUpdate'");
    target.tvCheckUpdate = finder.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is set to null; the click listener stays attached to the view.
    target.tvCheckUpdate = null;
  }
}
