/*
 * Read-only view of one consent service: texts, link, default value and enabled flag.
 */
package app.consent.model;

public interface ServiceInfo {
   String getTitle();

   String getVersion();

   String getLink();

   String getDescription();

   Boolean getDefaultValue();

   boolean isEnabled();
}
