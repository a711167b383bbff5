// Stand-in for the Usercentrics consent SDK's consent view (the second layer its own consent screen,
// com.usercentrics.sdk.UsercentricsActivity, shows; see com/usercentrics/sdk/Usercentrics.kt): the
// services with their saved consent to tick, and buttons that save that choice, accept or deny all.
package consent

import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.usercentrics.sdk.UsercentricsSDK
import com.usercentrics.sdk.models.common.UserDecision

class ConsentView internal constructor(
    context: Context,
    private val sdk: UsercentricsSDK,
    private val onDismiss: () -> Unit,
) : LinearLayout(context) {

    /** One box per service, in the settings' order, ticked as saved. */
    private val serviceBoxes: List<CheckBox>

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = TITLE })
        val consents = sdk.getConsents()
        serviceBoxes = sdk.services.mapIndexed { i, service ->
            CheckBox(context).apply {
                text = service.name
                isChecked = consents[i].status
            }.also { addView(it) }
        }
        addButton(SAVE) {
            sdk.saveDecisions(sdk.services.mapIndexed { i, service -> UserDecision(service.templateId, serviceBoxes[i].isChecked) })
        }
        addButton(ACCEPT_ALL) { sdk.acceptAll() }
        addButton(DENY_ALL) { sdk.denyAll() }
    }

    /** Back leaves the view without saving. */
    fun handleBackPress() = onDismiss()

    private fun addButton(label: String, save: () -> Unit) {
        addView(Button(context).apply {
            text = label
            setOnClickListener {
                save()
                onDismiss()
            }
        })
    }

    private companion object {
        const val TITLE = "Privatsphäre-Einstellungen"
        const val SAVE = "Auswahl speichern"
        const val ACCEPT_ALL = "Alle akzeptieren"
        const val DENY_ALL = "Alle ablehnen"
    }
}
