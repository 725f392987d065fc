/*
 * An EditText that keeps its own list of added text watchers, so clearTextChangedListeners can
 * remove all of them at once. Each add and remove updates both this list and the framework's own
 * set.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 可移除全部输入监听的输入框（列表中复用时，先移除上一行的监听）
 */
public class CanRemoveWatchEditText extends EditText {

    /**
     * Mirrors the watchers added through this view. It is null while the superclass constructor
     * runs, because field initializers run only after it.
     */
    private List<TextWatcher> watchers = new ArrayList<>();

    public CanRemoveWatchEditText(Context context) {
        super(context);
    }

    public CanRemoveWatchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanRemoveWatchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // EditText's constructor may add watchers before the list exists.
        if (watchers != null) {
            watchers.add(watcher);
        }
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            // List.remove drops only the first equal entry, matching one earlier add.
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /**
     * 移除所有通过 addTextChangedListener 添加的监听
     */
    public void clearTextChangedListeners() {
        // Calling super directly keeps this loop from changing watchers while iterating over it,
        // which would throw ConcurrentModificationException.
        for (TextWatcher watcher : watchers) {
            super.removeTextChangedListener(watcher);
        }
        // Emptied only after the loop, so every watcher is removed from the framework first.
        watchers.clear();
    }
}
