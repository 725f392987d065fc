/*
 * Generated ButterKnife binder that finds the et_beizhu view in the source, casts it to EditText
 * and assigns it to the activity's etBeizhu field, clearing it again on unbind.
 */
package com.alvalia.fzbx.view.home;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_beizhu, "field 'etBeizhu'");
		target.etBeizhu = finder.castView(view, R.id.et_beizhu, "field 'etBeizhu'");
	}

	@Override
	public void unbind(T target) {
		// Dropping the reference on unbind stops the target from holding the view after the
		// binding is released.
		target.etBeizhu = null;
	}
}
