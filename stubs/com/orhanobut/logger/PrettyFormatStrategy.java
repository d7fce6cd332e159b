package com.orhanobut.logger;

import android.util.Log;

/** Stand-in for the orhanobut Logger's PrettyFormatStrategy: a boxed message with thread and call site. */
public class PrettyFormatStrategy implements FormatStrategy {
    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag;
        StringBuilder box = new StringBuilder("┌──────────\n");
        if (showThreadInfo) {
            box.append("│ Thread: ").append(Thread.currentThread().getName()).append("\n├┄┄┄┄┄┄┄┄┄┄\n");
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int first = firstCallerIndex(trace) + methodOffset;
        for (int i = first; i < trace.length && i < first + methodCount; i++) {
            StackTraceElement e = trace[i];
            // Frames print with full class names and no indent, unlike the library's simple class
            // names with growing indent.
            box.append("│ ").append(e.getClassName()).append('.').append(e.getMethodName())
                    .append(" (").append(e.getFileName()).append(':').append(e.getLineNumber()).append(")\n");
        }
        if (methodCount > 0) {
            box.append("├┄┄┄┄┄┄┄┄┄┄\n");
        }
        for (String line : String.valueOf(message).split("\n")) {
            box.append("│ ").append(line).append('\n');
        }
        box.append("└──────────");
        // The library splits messages over 4000 bytes into chunks; this stub writes the whole box
        // in one Log.println call.
        Log.println(priority, logTag, box.toString());
    }

    /** The first frame outside the logger itself. */
    private static int firstCallerIndex(StackTraceElement[] trace) {
        int last = 0;
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().startsWith("com.orhanobut.logger.")) {
                last = i;
            }
        }
        return last + 1;
    }

    public static class Builder {
        boolean showThreadInfo = true;
        int methodCount = 2;
        int methodOffset = 0;
        String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean value) {
            showThreadInfo = value;
            return this;
        }

        public Builder methodCount(int value) {
            methodCount = value;
            return this;
        }

        public Builder methodOffset(int value) {
            methodOffset = value;
            return this;
        }

        public Builder tag(String value) {
            tag = value;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
