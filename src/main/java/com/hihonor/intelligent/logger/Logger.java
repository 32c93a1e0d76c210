/*
 * Logging contract with four plain levels and a format-plus-arguments dev-debug call.
 */
package com.hihonor.intelligent.logger;

public interface Logger {
    void debug(String msg);
    void devDebug(String format, Object... args);
    void error(String msg);
    void info(String msg);
    void warn(String msg);
}
