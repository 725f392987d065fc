package com.renmeza.definelibrary.bean;

import android.util.Log;

/**
 * 未捕获异常处理：记录异常后交给之前的默认处理器
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CustomExceptionHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Every screen installs a new one; take over the earlier one's handler so the chain
        // does not grow with each screen.
        if (defaultHandler instanceof CustomExceptionHandler) {
            defaultHandler = ((CustomExceptionHandler) defaultHandler).defaultHandler;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CustomExceptionHandler", "uncaught exception in " + thread.getName(), throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
