/*
 * Creates loggers whose tag is the given tag with a "VoiceCloud|" prefix.
 */
package com.hihonor.intelligent.logger;

public class LoggerFactoryIntern implements LoggerFactory{
    @Override
    public Logger getLogger(String tag) {
        return new LoggerIntern("VoiceCloud|" + tag);
    }
}
