/*
 * Receives analytics events as a type plus scenario and details strings.
 */
package app.events;

import app.ui.AnalyticsEventType;

public interface EventSink {
    void track(AnalyticsEventType type, String scenario, String details);
}
