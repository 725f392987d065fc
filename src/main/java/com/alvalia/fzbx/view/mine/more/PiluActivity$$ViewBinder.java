/*
 * Wires four clickable views of PiluActivity's layout to its navigation methods. bind looks up
 * each view by id in source through the finder and attaches a listener that calls the matching
 * method on target. The single local view is reused for each lookup in turn.
 */
package com.alvalia.fzbx.view.mine.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvalia.fzbx.R;

public class PiluActivity$$ViewBinder<T extends PiluActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted method when the id is missing from
    // the bound layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.tv_InfoNotice, "method 'jumpPilu'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a double tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jumpPilu();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_infoNotice, "method 'jumpCompanyInfoNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jumpCompanyInfoNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_friend_company, "method 'jumpFriendCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jumpFriendCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_friend_company＿rule, "method 'jumpFriendCompanyRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jumpFriendCompanyRule();
      }
    });
  }

  /**
   * Empty because bind stores no references on target, so there is nothing to clear.
   */
  @Override
  public void unbind(T target) {
  }
}
