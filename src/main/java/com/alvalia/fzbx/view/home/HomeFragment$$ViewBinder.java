/*
 * Binds HomeFragment's @Bind fields and @OnClick methods to views in the fragment's layout. bind
 * looks each required view up by resource id on the given source, casts it to the field's type and
 * stores it; unbind clears the stored fields. The fragment's bound fields stay null until bind has
 * run, so its view setup depends on that order. tipImageView is both a stored field and the
 * trigger for jump2SupervisionLearn. Four layouts with no field share the onViewClicked handler,
 * which tells them apart by id.
 */
package com.alvalia.fzbx.view.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvalia.fzbx.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source rather than returning null, so a
   * layout without any of these ids fails here at bind time. The quoted description names the
   * field or method that needed the id, for the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh_home, "field 'swipeRefreshLayoutHome'");
    target.swipeRefreshLayoutHome = finder.castView(view, R.id.swipeRefresh_home, "field 'swipeRefreshLayoutHome'");
    view = finder.findRequiredView(source, R.id.ll_feiche, "field 'llFeiche'");
    target.llFeiche = finder.castView(view, R.id.ll_feiche, "field 'llFeiche'");
    view = finder.findRequiredView(source, R.id.iv_zhongan, "field 'ivZhongan'");
    target.ivZhongan = finder.castView(view, R.id.iv_zhongan, "field 'ivZhongan'");
    view = finder.findRequiredView(source, R.id.otherInsuranceFenLl, "field 'otherInsuranceFenLl'");
    target.otherInsuranceFenLl = finder.castView(view, R.id.otherInsuranceFenLl, "field 'otherInsuranceFenLl'");
    view = finder.findRequiredView(source, R.id.otherInsuranceListLl, "field 'otherInsuranceListLl'");
    target.otherInsuranceListLl = finder.castView(view, R.id.otherInsuranceListLl, "field 'otherInsuranceListLl'");
    view = finder.findRequiredView(source, R.id.ll_cp, "field 'llCP'");
    target.llCP = finder.castView(view, R.id.ll_cp, "field 'llCP'");
    view = finder.findRequiredView(source, R.id.gv_cp, "field 'gvCp'");
    target.gvCp = finder.castView(view, R.id.gv_cp, "field 'gvCp'");
    view = finder.findRequiredView(source, R.id.iv_promotion, "field 'ivPromotion'");
    target.ivPromotion = finder.castView(view, R.id.iv_promotion, "field 'ivPromotion'");
    view = finder.findRequiredView(source, R.id.ll_promotion, "field 'llPromotion'");
    target.llPromotion = finder.castView(view, R.id.ll_promotion, "field 'llPromotion'");
    view = finder.findRequiredView(source, R.id.iv_hihigashi, "field 'ivHihigashi'");
    target.ivHihigashi = finder.castView(view, R.id.iv_hihigashi, "field 'ivHihigashi'");
    view = finder.findRequiredView(source, R.id.iv_lanhu, "field 'ivLanhu'");
    target.ivLanhu = finder.castView(view, R.id.iv_lanhu, "field 'ivLanhu'");
    // statusBarView is declared as a plain View, so the found view is stored without a castView
    // step.
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'statusBarView'");
    target.statusBarView = view;
    // The description names both the field and the method because this one lookup serves both the
    // tipImageView field and its click handler.
    view = finder.findRequiredView(source, R.id.tipImageView, "field 'tipImageView' and method 'jump2SupervisionLearn'");
    target.tipImageView = finder.castView(view, R.id.tipImageView, "field 'tipImageView'");
    // DebouncingOnClickListener drops a click that arrives right after another one, then forwards
    // to the fragment through the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump2SupervisionLearn();
      }
    });
    view = finder.findRequiredView(source, R.id.bottomTipTv, "field 'bottomTipTv'");
    target.bottomTipTv = finder.castView(view, R.id.bottomTipTv, "field 'bottomTipTv'");
    // These four ids are looked up only to attach a listener. Each forwards the clicked view p0,
    // so the shared onViewClicked can switch on its id.
    view = finder.findRequiredView(source, R.id.ll_app_intro, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_app_feature, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shop_help, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fourteen stored fields are cleared; the click listeners set in bind remain on their
   * views and still reference target.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayoutHome = null;
    target.llFeiche = null;
    target.ivZhongan = null;
    target.otherInsuranceFenLl = null;
    target.otherInsuranceListLl = null;
    target.llCP = null;
    target.gvCp = null;
    target.ivPromotion = null;
    target.llPromotion = null;
    target.ivHihigashi = null;
    target.ivLanhu = null;
    target.statusBarView = null;
    target.tipImageView = null;
    target.bottomTipTv = null;
  }
}
