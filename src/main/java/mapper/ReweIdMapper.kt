package mapper

import de.mineto.app.data.user.model.ReweId
import de.mineto.app.repository.user.model.remote.RemoteReweId
import entry.EntryKind

/** The gateway's account id to the stored one (null: the customer has none); registrations the app does not know are left out. */
class ReweIdMapper {

    fun map(data: RemoteReweId.Data?): ReweId? = data?.getReweIdByCustomerUuid?.let { remote ->
        ReweId(remote.reweId, remote.registrations.mapNotNull { registration -> EntryKind.values().firstOrNull { it.name == registration } })
    }
}
