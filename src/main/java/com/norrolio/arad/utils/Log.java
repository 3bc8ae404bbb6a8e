package com.norrolio.arad.utils;

import com.norrolio.arad.Arad;

/**
 * 日志工具类
 * 仅当 Arad.app.config.DEBUG 为 true 时输出日志。
 */
public class Log{

    /**
     * Every message shares this tag; the prefix from buildMessage is what identifies the caller.
     */
    protected static final String TAG = "Arad";

    /**
     * Static-only utility, never instantiated.
     */
    private Log() {
    }

    /**
     * Send a VERBOSE log message.
     * @param msg The message you would like logged.
     */
    public static void v(String msg) {
        // The DEBUG check comes first, so the stack walk in buildMessage is skipped entirely when
        // logging is off.
        if (Arad.app.config.DEBUG) {
            android.util.Log.v(TAG, buildMessage(msg));
        }
    }

    public static void v(String msg, Throwable thr) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.v(TAG, buildMessage(msg), thr);
        }
    }

    /**
     * Send a DEBUG log message.
     * @param msg The message you would like logged.
     */
    public static void d(String msg) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.d(TAG, buildMessage(msg));
        }
    }

    public static void d(String msg, Throwable thr) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.d(TAG, buildMessage(msg), thr);
        }
    }

    /**
     * Send an INFO log message.
     * @param msg The message you would like logged.
     */
    public static void i(String msg) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.i(TAG, buildMessage(msg));
        }
    }

    public static void i(String msg, Throwable thr) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.i(TAG, buildMessage(msg), thr);
        }
    }

    /**
     * Send an ERROR log message.
     * @param msg The message you would like logged.
     */
    public static void e(String msg) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.e(TAG, buildMessage(msg));
        }
    }

    /**
     * Send a WARN log message
     * @param msg The message you would like logged.
     */
    public static void w(String msg) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.w(TAG, buildMessage(msg));
        }
    }

    public static void w(String msg, Throwable thr) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.w(TAG, buildMessage(msg), thr);
        }
    }

    /**
     * Send a WARN log message and log the exception.
     * @param thr
     *             An exception to log
     */
    public static void w(Throwable thr) {
        if (Arad.app.config.DEBUG) {
            // With an empty message the output is only the caller prefix, e.g. "Foo.bar(): ".
            android.util.Log.w(TAG, buildMessage(""), thr);
        }
    }

    public static void e(String msg, Throwable thr) {
        if (Arad.app.config.DEBUG) {
            android.util.Log.e(TAG, buildMessage(msg), thr);
        }
    }

    /**
     * Building Message
     * @param msg
     *            The message you would like logged.
     * @return Message String
     */
    protected static String buildMessage(String msg) {
        // Index 2 skips buildMessage (0) and the public wrapper (1), so this names the wrapper's
        // caller. Any extra call level between them shifts the prefix to the wrong frame.
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): "
                + msg;
    }
}
