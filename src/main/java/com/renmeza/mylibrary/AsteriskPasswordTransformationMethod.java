/*
 * getTransformation wraps the field's text in a sequence that reports the text's length, so cursor
 * positions stay right, while every character read and toString give '*'.
 */
package com.renmeza.mylibrary;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows each character of the field as "*"; the text itself stays as entered.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        /**
         * Holds a reference and reads its length on each call; the characters themselves are never
         * returned.
         */
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The sub-range is wrapped again, so any slice stays masked.
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The result is built from the length alone, so "abc" becomes "***".
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
