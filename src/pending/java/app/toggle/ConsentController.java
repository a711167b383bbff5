/*
 * Creates ToggleGroups from an entry or from an id plus settings; also lists items, resets and
 * saves.
 */
package app.toggle;

import Za.e0_2;

import java.util.List;

public interface ConsentController {

    ToggleGroup createToggle(com.usercentrics.sdk.models.settings.a_2 entry);

    ToggleGroup createTemplate(String id, e0_2 settings);

    List getItems();

    void reset();

    void save();
}
