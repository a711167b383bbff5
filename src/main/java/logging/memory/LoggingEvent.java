/*
 * Mutable record of one logging call. It is filled field by field through setters and read back
 * through the level and logger getters.
 */
package logging.memory;

import org.slf4j.Marker;
import org.slf4j.event.Level;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.helpers.SubstituteLogger;

public class LoggingEvent implements LoggingEventVO {

    Level level;
    /**
     * Holds the markers added by addMarker; the message arguments live in argumentArray instead.
     * Stays null until the first non-null marker arrives.
     */
    List arguments;
    String loggerName;
    SubstituteLogger logger;
    String threadName;
    String message;
    Object[] argumentArray;
    /**
     * Milliseconds supplied by the caller; ListLogger passes System.currentTimeMillis().
     */
    long timeStamp;
    Throwable throwable;

    public void addMarker(final Marker marker) {
        // A null marker is ignored, so callers can pass one through unchecked, and with no markers
        // the list is never allocated.
        if (marker == null) {
            return;
        }
        // lazy initialization
        if (arguments == null) {
            arguments = new ArrayList<>(2);
        }
        arguments.add(marker);
    }

    public Level getLevel() {
        return level;
    }

    public SubstituteLogger getLogger() {
        return logger;
    }

    public void setArgumentArray(final Object[] argArray) {
        this.argumentArray = argArray;
    }

    public void setLevel(final Level level) {
        this.level = level;
    }

    public void setLogger(final SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setLoggerName(final String loggerName) {
        this.loggerName = loggerName;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setThreadName(final String threadName) {
        this.threadName = threadName;
    }

    public void setThrowable(final Throwable throwable) {
        this.throwable = throwable;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
