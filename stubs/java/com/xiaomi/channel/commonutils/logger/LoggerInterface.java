// Stand-in for the MiPush SDK (not served): where the push SDK writes its log.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);

    /** The tag the SDK logs under; loggers that don't care leave it. */
    default void setTag(String tag) {
    }
}
