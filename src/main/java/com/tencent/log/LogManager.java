package com.tencent.log;

/**
 * 日志模块管理类
 *
 */
public class LogManager {

    /**
     * 单件实例
     */
    protected static final LogManager instance = new LogManager();

    /**
     * 日志句柄
     */
    private Logger mLogger = null;

    /**
     * 构造函数
     */
    private LogManager() {
    }

    //返回单件实例
    public static LogManager getInstance() {
        return instance;
    }

    /**
     * 创建日志句柄
     * @param logFileName    //日志完整路径
     * @param logLevel     //日志等级
     * @param maxLogSize     //日志最大大小
     */
    public void initLogger(String logFileName, int logLevel, int maxLogSize) {
        // Each call replaces the current logger; the old one is dropped here without being closed.
        mLogger = new Logger(logFileName, logLevel, maxLogSize);
    }

    /**
     * Returns null until initLogger has been called.
     */
    public Logger getLogger() {
        return mLogger;
    }
}
