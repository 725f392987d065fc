/*
 * Connects a MineFragment's views to its fields and click methods, then detaches the fields again.
 * bind looks up each view by id through the Finder, casts it to the field's type and stores it.
 * For clickable rows it also installs a debounced listener that forwards the tap to a fragment
 * method. unbind nulls only the fields that bind assigned, and the listeners stay on the views.
 * The fragment's network callbacks can run after unbind, which is why several of them check these
 * fields for null before use.
 */
package com.alvalia.fzbx.view.mine.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeza.definelibrary.circleimage.CircularImage;
import com.alvalia.fzbx.R;

/**
 * The type bound lets one binder serve MineFragment or any subclass, since it only touches fields
 * and methods declared on MineFragment.
 */
public class MineFragment$$ViewBinder<T extends com.alvalia.fzbx.view.mine.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below attaches to the view found by
    // the lookup just before it.
    View view;
    // findRequiredView throws an exception quoting the description string when the id is missing
    // from the layout, so a missing view fails here at bind time rather than later as a null
    // field. castView fails the same way when the view is not of the declared type.
    view = finder.findRequiredView(source, R.id.swipe_mine, "field 'swipeRefreshLayoutMine'");
    target.swipeRefreshLayoutMine = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_mine, "field 'swipeRefreshLayoutMine'");
    // The message icon is both stored and clickable; its listener passes the clicked view so that
    // onViewClicked can switch on its id.
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = (ImageView) finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // clicks are re-enabled on the main thread, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader'");
    target.ivUserHeader = (CircularImage) finder.castView(view, R.id.iv_user_header, "field 'ivUserHeader'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = (TextView) finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_total_remains, "field 'tvTotalRemains'");
    target.tvTotalRemains = (TextView) finder.castView(view, R.id.tv_total_remains, "field 'tvTotalRemains'");
    view = finder.findRequiredView(source, R.id.tv_total_allowance, "field 'tvTotalAllowance'");
    target.tvTotalAllowance = (TextView) finder.castView(view, R.id.tv_total_allowance, "field 'tvTotalAllowance'");
    // The authentication row calls reAuth with no argument, because that method does not need to
    // know which view fired.
    view = finder.findRequiredView(source, R.id.ll_auth, "field 'll_auth' and method 'reAuth'");
    target.ll_auth = (LinearLayout) finder.castView(view, R.id.ll_auth, "field 'll_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.reAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.authIv, "field 'authIv'");
    target.authIv = (ImageView) finder.castView(view, R.id.authIv, "field 'authIv'");
    view = finder.findRequiredView(source, R.id.authTv, "field 'authTv'");
    target.authTv = (TextView) finder.castView(view, R.id.authTv, "field 'authTv'");
    // A tap here only does something if supervisionBean, which the fragment fills from a network
    // reply, says the learning-time row is displayed.
    view = finder.findRequiredView(source, R.id.ll_learn_mine, "field 'learnLl' and method 'learnTime'");
    target.learnLl = (LinearLayout) finder.castView(view, R.id.ll_learn_mine, "field 'learnLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.learnTime();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = (LinearLayout) finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_question, "field 'llMyQuestion' and method 'onViewClicked'");
    target.llMyQuestion = (LinearLayout) finder.castView(view, R.id.ll_my_question, "field 'llMyQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_line_2, "field 'llLine2'");
    target.llLine2 = (LinearLayout) finder.castView(view, R.id.ll_line_2, "field 'llLine2'");
    // line and statusBarView are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.ll_wallet_allowance, "field 'llWalletAllowance' and method 'jump2Allowance'");
    target.llWalletAllowance = (LinearLayout) finder.castView(view, R.id.ll_wallet_allowance, "field 'llWalletAllowance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jump2Allowance();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wallet_message, "field 'llWalletMessage'");
    target.llWalletMessage = (LinearLayout) finder.castView(view, R.id.ll_wallet_message, "field 'llWalletMessage'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'statusBarView'");
    target.statusBarView = view;
    // From here on, rows are only clickable and have no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.ll_wallet_remains, "method 'jump2Remains'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jump2Remains();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wallet_detail, "method 'jump2WalletDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jump2WalletDetail();
      }
    });
    // Many ids share onViewClicked, and the fragment tells them apart by view id. Adding an id
    // here therefore needs a matching case in that switch, or the tap does nothing.
    view = finder.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orders_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orders_checking, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orders_wait_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orders_done, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xieyi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_info_notice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exam, "method 'examClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.examClick();
      }
    });
  }

  /**
   * Clears the 18 fields that bind set, so the fragment stops holding the view tree. The views and
   * their click listeners are left untouched, and fragment code that reads these fields afterwards
   * sees null.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayoutMine = null;
    target.ivMessage = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvTel = null;
    target.tvTotalRemains = null;
    target.tvTotalAllowance = null;
    target.ll_auth = null;
    target.authIv = null;
    target.authTv = null;
    target.learnLl = null;
    target.llAccount = null;
    target.llMyQuestion = null;
    target.llLine2 = null;
    target.line = null;
    target.llWalletAllowance = null;
    target.llWalletMessage = null;
    target.statusBarView = null;
  }
}
