/*
 * An immutable settings object made only through the nested Builder. The Builder's defaults are
 * tag "LogUtil" and logging on.
 */
package com.renmeza.mylibrary;

/**
 * Settings for LogUtil: the tag put before each line and whether anything is logged at all.
 */
public class LogConfiguration {
    private final String logTag;
    private final boolean showLog;

    private LogConfiguration(Builder builder) {
        logTag = builder.logTag;
        showLog = builder.showLog;
    }

    public String getLogTag() {
        return logTag;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public static class Builder {
        private String logTag = "LogUtil";
        private boolean showLog = true;

        public Builder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder isShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        /**
         * The values are copied into the new object now, so later Builder calls do not change it.
         */
        public LogConfiguration builder() {
            return new LogConfiguration(this);
        }
    }
}
