/*
 * Single-method output for error messages passed as plain strings.
 */
package net.alvanex;

/**
 * 日志输出接口
 */
public interface LogSink {
    void logError(String message);
}
