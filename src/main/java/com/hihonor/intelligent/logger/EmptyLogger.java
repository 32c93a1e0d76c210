/*
 * Logger that throws away every message, for any level, including formatted dev-debug output.
 */
package com.hihonor.intelligent.logger;

class EmptyLogger implements Logger {
    public EmptyLogger() {
    }

    @Override
    public void debug(String msg) {
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void info(String msg) {
    }

    @Override
    public void warn(String msg) {
    }

    @Override
    public void devDebug(String msg, Object... args) {
    }
}
