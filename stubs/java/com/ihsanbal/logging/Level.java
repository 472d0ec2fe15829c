// Stand-in for LoggingInterceptor (com.github.ihsanbal:LoggingInterceptor): how much is logged.
package com.ihsanbal.logging;

public enum Level {
    /** Nothing is logged. */
    NONE,
    /** Request line, response code, URL and duration. */
    BASIC
}
