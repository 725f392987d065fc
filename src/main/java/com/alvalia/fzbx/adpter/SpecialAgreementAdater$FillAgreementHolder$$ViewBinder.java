package com.alvalia.fzbx.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

public class SpecialAgreementAdater$FillAgreementHolder$$ViewBinder<T extends SpecialAgreementAdater.FillAgreementHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field rather than the id, so a missing view is reported as
    // tvEditable.
    view = finder.findRequiredView(source, R.id.tv_stationary, "field 'tvEditable'");
    target.tvEditable = finder.castView(view, R.id.tv_stationary, "field 'tvEditable'");
  }

  @Override public void unbind(T target) {
    target.tvEditable = null;
  }
}
