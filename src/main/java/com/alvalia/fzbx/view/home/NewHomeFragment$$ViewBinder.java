/*
 * Binds the home fragment's annotated view fields and click handlers to its inflated layout, and
 * releases them again. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on target. For each click handler it installs a
 * DebouncingOnClickListener that forwards to the matching fragment method. unbind clears only the
 * fields, so bind must run after the layout exists and before any field is read, and unbind must
 * run after the last use.
 */
package com.alvalia.fzbx.view.home;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.common.home.PromotionRecommendView;
import com.renmeza.definelibrary.HomeActiveMarqueeView;
import com.renmeza.definelibrary.ObservableScrollView;
import com.alvalia.fzbx.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * T is NewHomeFragment or a subclass, so this code can write the fragment's package-private fields
 * and call its package-private handlers directly.
 */
public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, naming the field in the message.
    // castView then checks the view against the field's declared type, so a layout mismatch fails
    // during binding rather than at first use.
    view = finder.findRequiredView(source, R.id.otherInsuranceListLl, "field 'otherInsuranceListLl'");
    target.otherInsuranceListLl = finder.castView(view, R.id.otherInsuranceListLl, "field 'otherInsuranceListLl'");
    view = finder.findRequiredView(source, R.id.ll_cp, "field 'llCP'");
    target.llCP = finder.castView(view, R.id.ll_cp, "field 'llCP'");
    view = finder.findRequiredView(source, R.id.gv_cp, "field 'gvCp'");
    target.gvCp = finder.castView(view, R.id.gv_cp, "field 'gvCp'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // rl_title is both a field and a click target, so the description names both, and the same
    // view gets a listener after it is stored.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'clickTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The debouncing listener drops further clicks until its reset has been posted back to the
    // main thread, so a quick double tap calls clickTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTitle();
      }
    });
    // The field is declared as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.view_title_bg, "field 'viewTitleBg'");
    target.viewTitleBg = view;
    view = finder.findRequiredView(source, R.id.ll_body, "field 'llBody'");
    target.llBody = finder.castView(view, R.id.ll_body, "field 'llBody'");
    view = finder.findRequiredView(source, R.id.llHomeActiveMarqueeView, "field 'llHomeActiveMarqueeView'");
    target.llHomeActiveMarqueeView = finder.castView(view, R.id.llHomeActiveMarqueeView, "field 'llHomeActiveMarqueeView'");
    view = finder.findRequiredView(source, R.id.homeActiveMarqueeView, "field 'homeActiveMarqueeView'");
    target.homeActiveMarqueeView = finder.castView(view, R.id.homeActiveMarqueeView, "field 'homeActiveMarqueeView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.promotionRecommedView, "field 'promotionRecommedView'");
    target.promotionRecommedView = finder.castView(view, R.id.promotionRecommedView, "field 'promotionRecommedView'");
    view = finder.findRequiredView(source, R.id.bottomTipTv, "field 'bottomTipTv'");
    target.bottomTipTv = finder.castView(view, R.id.bottomTipTv, "field 'bottomTipTv'");
    // The remaining six ids only have click handlers, so nothing is stored on target for them and
    // unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.ll_sign_in, "method 'signIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_friend, "method 'go2Poster'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.go2Poster();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use_help, "method 'go2Help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.go2Help();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_learn, "method 'go2Learn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.go2Learn();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "method 'jump2Message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.jump2Message();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "method 'callPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callPhone();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fourteen fields are cleared; the listeners set in bind stay attached to their
    // views.
    target.otherInsuranceListLl = null;
    target.llCP = null;
    target.gvCp = null;
    target.scrollView = null;
    target.rlTitle = null;
    target.viewTitleBg = null;
    target.llBody = null;
    target.llHomeActiveMarqueeView = null;
    target.homeActiveMarqueeView = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.ivLogo = null;
    target.promotionRecommedView = null;
    target.bottomTipTv = null;
  }
}
