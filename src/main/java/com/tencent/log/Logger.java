/*
 * Writes filtered, timestamped log lines to both logcat and a size-capped file. debug, error and
 * fatal all go through the synchronized log method, which filters by level, formats the message,
 * rotates the file if needed and appends one line.
 */
package com.tencent.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志句柄：printf 风格的消息写入日志文件（同时输出到 logcat）。
 * 只有级别不低于 mLogLevel 的消息才会输出；文件超过 mMaxLogSize 字节时，旧文件改名为 "<文件名>.bak"，
 * 再从空文件写起。
 */
public class Logger {

    private static final String TAG = "Logger";

    private final String mLogFileName;
    private final int mLogLevel;
    private final int mMaxLogSize;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public Logger(String logFileName, int logLevel, int maxLogSize) {
        mLogFileName = logFileName;
        mLogLevel = logLevel;
        mMaxLogSize = maxLogSize;
    }

    public void debug(String format, Object... args) {
        log(LogLevel.LOG_LV_DEBUG, "DEBUG", format, args);
    }

    public void error(String format, Object... args) {
        log(LogLevel.LOG_LV_ERROR, "ERROR", format, args);
    }

    public void fatal(String format, Object... args) {
        log(LogLevel.LOG_LV_FATAL, "FATAL", format, args);
    }

    /**
     * Synchronized so that the shared mDateFormat and the rotate-then-append sequence handle one
     * message at a time on this instance.
     */
    private synchronized void log(int level, String levelName, String format, Object... args) {
        if (level < mLogLevel) {
            return;
        }
        // Locale.US fixes number formatting regardless of the device language.
        String msg = String.format(Locale.US, format, args);
        if (level >= LogLevel.LOG_LV_ERROR) {
            Log.e(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
        String line = mDateFormat.format(new Date()) + " [" + levelName + "] " + msg + "\n";
        File file = new File(mLogFileName);
        // Size is checked before writing, so the file can pass mMaxLogSize by one line. With a
        // limit of 1024 and 1000 bytes on disk, a 100-byte line makes 1100 bytes and the next call
        // rotates. A missing file has length 0.
        if (file.length() >= mMaxLogSize) {
            File bak = new File(mLogFileName + ".bak");
            // Deleting first keeps a single backup.
            bak.delete();
            file.renameTo(bak);
        }
        FileWriter writer = null;
        try {
            // Append mode plus a close after every line means no file handle stays open between
            // calls.
            writer = new FileWriter(file, true);
            writer.write(line);
        } catch (IOException e) {
            Log.w(TAG, "write log file fail:" + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
