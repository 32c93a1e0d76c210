package com.hihonor.intelligent.logger;

/**
 * The voice SDK's logger source. Until the SDK's init sets a factory, the loggers write nothing.
 */
public final class LoggerFactoryImpl {
    private static volatile LoggerFactory loggerFactory;

    private LoggerFactoryImpl() {
    }

    public static void setLoggerFactory(LoggerFactory factory) {
        loggerFactory = factory;
    }

    /**
     * A logger tagged with the class's simple name. It asks the factory on every call, so a logger
     * kept in a static field before init stays silent; one made after it writes.
     */
    public static Logger getLogger(Class<?> clazz) {
        LoggerFactory factory = loggerFactory;
        if (factory == null) {
            return new EmptyLogger();
        }
        return factory.getLogger(clazz.getSimpleName());
    }
}
