/*
 * Declares an item contract of read-only accessors plus a refresh hook and three setters, for a
 * callback, a listener and a subtitle; implementations define how these interact.
 */
package content;

import consent.AriaLabels;
import consent.DenyAction;
import consent.Language;
import consent.LegalLink;

import java.util.List;

import app.consent.model.TextAlignment;

import app.ui.ImageSource;

public interface ContentItem {

    Language getDataSource();

    AriaLabels getAction();

    boolean isEnabled();

    String getContentDescription();

    List getItems();

    TextAlignment getIcon();

    String getTitle();

    void refresh();

    void setCallback(DenyAction callback);

    void setListener(LegalLink listener);

    void setSubtitle(String subtitle);

    ImageSource getStyle();
}
