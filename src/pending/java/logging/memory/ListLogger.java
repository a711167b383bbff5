package logging.memory;

import marker.Marker;

import java.util.Queue;

import org.slf4j.helpers.d_2;
import org.slf4j.helpers.k_2;

/**
 * Logger that stores each call as a LoggingEvent in the queue handed in, rather than writing
 * output anywhere.
 */
public class ListLogger extends d_2 {

    k_2 logger;
    String loggerName;
    Queue events;

    /**
     * Construct a memory-resident logger that will record its events in the
     * supplied storage.
     *
     * */
    public ListLogger(final k_2 logger, final Queue events) {
        super();
        this.logger = logger;
        // The name is read once here, so every event carries the name the logger had when this
        // object was built.
        this.loggerName = logger.getName();
        this.events = events;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public String getName() {
        return loggerName;
    }

    @Override
    public boolean h() {
        return true;

    }
    @Override
    protected void l(final Level level,
    					final Marker marker,
    					final String messagePattern,
    					final Object[] arguments,
    					final Throwable throwable) {
        LoggingEvent event = new LoggingEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(logger);
        event.setLoggerName(loggerName);
        // A null marker is skipped, leaving the event without any marker list.
        if (marker != null) {
            event.addMarker(marker);
        }
        event.setMessage(messagePattern);
        // The event is built inside the log call itself, so this is the caller's thread.
        event.setThreadName(Thread.currentThread().getName());
        event.setArgumentArray(arguments);
        event.setThrowable(throwable);
        // Concurrent callers are only as safe as the supplied queue.
        events.add(event);
    }

}
