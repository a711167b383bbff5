/*
 * Maps a service and its history entries onto the SDK consent types, passing fields by position.
 */
package app.ui

import model.ConsentHistoryEntryModel
import model.Service
import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.UsercentricsServiceConsent

fun Service.toServiceConsent() = UsercentricsServiceConsent(
    o(),
    e().d(),
    e().c().map {
        it.toConsentHistoryEntry()
    },
    e().c().lastOrNull()?.f(),
    q(),
    z(),
    A()
)

fun ConsentHistoryEntryModel.toConsentHistoryEntry() = UsercentricsConsentHistoryEntry(
    d(),
    f(),
    e()
)
