package com.alvalia.fzbx.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

public class SpecialAgreementAdater$StationaryAgreementHolder$$ViewBinder<T extends SpecialAgreementAdater.StationaryAgreementHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with this field name in its message when the row layout has no
    // tv_stationary view.
    view = finder.findRequiredView(source, R.id.tv_stationary, "field 'tvStationary'");
    target.tvStationary = finder.castView(view, R.id.tv_stationary, "field 'tvStationary'");
  }

  @Override public void unbind(T target) {
    target.tvStationary = null;
  }
}
