package com.alvalia.fzbx.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

public class SpecialAgreementAdater$EmptyAgreementHolder$$ViewBinder<T extends SpecialAgreementAdater.EmptyAgreementHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.et_agreement, "field 'etAgreement'");
    target.etAgreement = finder.castView(view, R.id.et_agreement, "field 'etAgreement'");
  }

  /**
   * Clearing both fields drops the holder's references to the row views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvIndex = null;
    target.etAgreement = null;
  }
}
