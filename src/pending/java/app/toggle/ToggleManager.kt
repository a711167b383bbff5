/*
 * Creates and links consent toggles per card: a card with services gets a group toggle plus one
 * entry toggle per service, and a card without services gets one entry toggle. Toggles are keyed
 * by owner id, then switch id, and reused for repeat pairs. After save(), a group change fans out
 * to its members and a member change recomputes its group; reset() disposes everything.
 */
package app.toggle

import app.settings.ConsentStateEntry
import app.settings.SwitchSettings
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.b_2

class ToggleManager : ConsentController {
    /**
     * Group id to its services' entry ids; registering a group again replaces the list.
     */
    private val serviceGroups: MutableMap<String, List<String>> = mutableMapOf()
    private val groupToggles: MutableMap<String, MutableMap<String, ToggleGroup>> = mutableMapOf()
    /**
     * Entry toggles, the only ones getItems reports.
     */
    private val entryToggles: MutableMap<String, MutableMap<String, ToggleGroup>> = mutableMapOf()

    override fun reset() {
        serviceGroups.clear()
        // Toggles are disposed while still reachable, before the maps are cleared.
        groupToggles.forEach { it.value.forEach { it.value.dispose() } }
        entryToggles.forEach { it.value.forEach { it.value.dispose() } }
        groupToggles.clear()
        entryToggles.clear()
    }

    override fun createToggle(cardUI: a_2): ToggleGroup? {
        // No switch settings means no toggle; a null or empty service list gives a lone entry
        // toggle under the card id.
        return cardUI.d()?.let { switch ->
            val groupId = cardUI.c()
            cardUI.b()?.takeIf(List<*>::isNotEmpty)?.let { services ->
                createGroup(groupId, services, switch)
            } ?: createTemplate(groupId, switch)
        }
    }

    override fun save() {
        // Listeners are set only here, so toggles made after save() stay unlinked until it runs
        // again.
        groupToggles.forEach { (groupId, toggles) ->
            toggles.forEach { (toggleId, toggle) ->
                toggle.setListener { state ->
                    updateDependents(groupId, toggleId, state)
                }
            }
        }
        entryToggles.forEach { (entryId, toggles) ->
            toggles.forEach { (toggleId, toggle) ->
                toggle.setListener { state ->
                    updateServiceAndGroup(entryId, toggleId, state)
                }
            }
        }
    }

    override fun createTemplate(id: String, switchSettings: SwitchSettings): ToggleGroup {
        return getOrCreateToggle(entryToggles, id, switchSettings)
    }

    override fun getItems(): List<ConsentStateEntry> {
        return entryToggles.map{ (id, toggles) ->
            ConsentStateEntry(id, toggles.mapValues { (_, toggle) ->
                toggle.currentState
            })
        }
    }

    private fun initToggle(switch: SwitchSettings): ToggleGroup =
        ToggleGroup2(switch.getInitialState())

    private fun createGroup(
        groupId: String,
        services: List<b_2>,
        switch: SwitchSettings
    ): ToggleGroup {
        val serviceIds = services.map { service ->
            createTemplate(service.a(), service.b())
            service.a()
        }
        registerDependencies(groupId, serviceIds)
        return resolveCardToggle(groupId, switch)
    }

    private fun resolveCardToggle(groupId: String, switch: SwitchSettings): ToggleGroup =
        getOrCreateToggle(groupToggles, groupId, switch)

    private fun getOrCreateToggle(
        store: MutableMap<String, MutableMap<String, ToggleGroup>>,
        ownerId: String,
        switch: SwitchSettings,
    ): ToggleGroup {
        val byToggle = store[ownerId]
        if (byToggle == null) {
            val toggle = initToggle(switch)
            store[ownerId] = mutableMapOf(switch.getId() to toggle)
            return toggle
        }
        // A known owner and switch id return the existing toggle, and the new settings are
        // ignored.
        return byToggle.getOrPut(switch.getId()) { initToggle(switch) }
    }

    private fun refreshGroupState(groupId: String) {
        val toggles = groupToggles[groupId]
        val members = serviceGroups[groupId].orEmpty()
        // The group is on if any member has any toggle on, e.g. members [s1, s2] with only s2 on
        // gives true; no members leaves desired null, which switches the group off.
        val desired = members.takeIf(List<*>::isNotEmpty)
            ?.any { entryId ->
                entryToggles[entryId]?.values.orEmpty().any { it.currentState }
            }
        toggles?.values?.forEach { toggle ->
            toggle.currentState = desired == true
        }
    }

    private fun updateDependents(groupId: String, toggleId: String, isChecked: Boolean) {
        val members = serviceGroups[groupId] ?: return
        for (entryId in members) {
            // Assigning currentState does not call the toggle's own listener, since ToggleGroup2
            // calls it only from onStateChange, so this does not loop back.
            setToggleState(entryId, toggleId, isChecked)
        }
    }

    private fun updateServiceAndGroup(entryId: String, toggleId: String, isChecked: Boolean) {
        setToggleState(entryId, toggleId, isChecked)
        // If an entry is in several groups, only the first in map order is refreshed.
        val groupId = serviceGroups.entries
            .firstOrNull { entryId in it.value }
            ?.key
        groupId?.let(::refreshGroupState)
    }

    private fun registerDependencies(groupId: String, entryIds: List<String>) {
        serviceGroups[groupId] = entryIds
    }

    private fun setToggleState(entryId: String, toggleId: String, isChecked: Boolean) {
        val toggle = entryToggles[entryId]?.get(toggleId) ?: return
        toggle.currentState = isChecked
    }
}
