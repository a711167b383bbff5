/*
 * Captures SLF4J logging calls in memory. Every level reports itself as enabled, and each
 * normalized call becomes a LoggingEvent appended to a queue that the caller supplies. The wrapped
 * SubstituteLogger provides the logger name, which is read once at construction. The logger is
 * also stored on each event, so an event can later be tied back to it.
 */
package logging.memory;

import org.slf4j.Marker;
import org.slf4j.event.Level;

import java.util.Queue;

import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.SubstituteLogger;

public class ListLogger extends LegacyAbstractLogger {

    SubstituteLogger logger;
    String loggerName;
    /**
     * Sink owned by the caller; ordering and thread safety are whatever the supplied Queue
     * implementation provides.
     */
    Queue events;

    /**
     * Construct a memory-resident logger that will record its events in the
     * supplied storage.
     *
     * */
    public ListLogger(final SubstituteLogger logger, final Queue events) {
        super();
        this.logger = logger;
        this.loggerName = logger.getName();
        this.events = events;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    protected String getFullyQualifiedCallerName() {
        return null;
    }

    @Override
    public String getName() {
        return loggerName;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;

    }
    @Override
    protected void handleNormalizedLoggingCall(final Level level,
    					final Marker marker,
    					final String messagePattern,
    					final Object[] arguments,
    					final Throwable throwable) {
        LoggingEvent event = new LoggingEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(logger);
        event.setLoggerName(loggerName);
        if (marker != null) {
            event.addMarker(marker);
        }
        event.setMessage(messagePattern);
        event.setThreadName(Thread.currentThread().getName());
        event.setArgumentArray(arguments);
        event.setThrowable(throwable);
        // Appending is the only side effect. Nothing is formatted here, so the message pattern and
        // its arguments stay separate on the event.
        events.add(event);
    }

}
