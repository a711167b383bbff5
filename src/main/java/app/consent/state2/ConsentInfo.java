/*
 * Read-only accessors for a title, a description and an action label.
 */
package app.consent.state2;

public interface ConsentInfo {

    String getTitle();

    String getDescription();

    String getActionLabel();
}
