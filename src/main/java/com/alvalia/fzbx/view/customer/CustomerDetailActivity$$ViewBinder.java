/*
 * Connects CustomerDetailActivity to its layout for ButterKnife. bind wires a debounced click on
 * tv_detail to jump2Detail and stores rg_order_type in rgOrderType; unbind clears that field.
 */
package com.alvalia.fzbx.view.customer;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvalia.fzbx.R;

public class CustomerDetailActivity$$ViewBinder<T extends CustomerDetailActivity> implements ButterKnife.ViewBinder<T> {

	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// View.OnClickListener interface callbacks
		View view;
		// findRequiredView fails, quoting this description, if source has no such view.
		view = (View) finder.findRequiredView(source, R.id.tv_detail, "method 'jump2Detail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.jump2Detail();
			}
		});
			view = (View) finder.findRequiredView(source, R.id.rg_order_type, "field 'rgOrderType'");
		target.rgOrderType = (RadioGroup) finder.castView(view, R.id.rg_order_type, "field 'rgOrderType'");
	}

	@Override 
	public void unbind(T target) {
		target.rgOrderType = null;
	}
}
