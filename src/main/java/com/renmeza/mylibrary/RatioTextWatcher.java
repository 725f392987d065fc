package com.renmeza.mylibrary;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a coefficient field a plain decimal number: a leading point gets a "0" before it, and at
 * most four digits stand after the point.
 */
public class RatioTextWatcher implements TextWatcher {
    private static final int DECIMAL_DIGITS = 4;
    private final EditText editText;

    public RatioTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point == 0) {
            // The insert runs this watcher again, which then finds "0." and leaves it.
            s.insert(0, "0");
        } else if (point > 0 && text.length() - point - 1 > DECIMAL_DIGITS) {
            s.delete(point + 1 + DECIMAL_DIGITS, text.length());
            editText.setSelection(s.length());
        }
    }
}
