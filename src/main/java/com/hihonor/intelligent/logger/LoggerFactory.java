package com.hihonor.intelligent.logger;

/**
 * Makes the logger for a tag.
 */
public interface LoggerFactory {
    Logger getLogger(String tag);
}
