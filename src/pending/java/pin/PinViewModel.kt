package pin

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.adobe.marketing.mobile.assurance.internal.B_2
import com.adobe.marketing.mobile.assurance.internal.X_2
import com.adobe.marketing.mobile.assurance.internal.e_2
import com.adobe.marketing.mobile.assurance.internal.g_2
import com.adobe.marketing.mobile.assurance.internal.h_2
import assurance.ConnectionState

/**
 * PinViewModel manages the state for the PIN entry screen and handles connection events.
 *
 * @property sessionId The current Assurance session ID.
 * @property environment The current Assurance environment.
 */
internal class PinViewModel(private val sessionId: String, private val environment: h_2) : ViewModel() {

    /**
     * Internal mutable state for the PIN UI.
     */
    private val mutableState = mutableStateOf(PinState())

    /**
     * Exposed immutable Compose state for the PIN UI.
     */
    internal val state: State<PinState> = mutableState

    /**
     * Listener for B_2 events (such as connection changes).
     */
    private val eventListener = object : B_2 {
        // a() and b() replace only connectionState, so the entered PIN is kept.
        override fun a() {
            mutableState.value = state.value.copy(connectionState = ConnectionState.Connected)
        }

        override fun b(error: g_2) {
            mutableState.value = state.value.copy(connectionState = ConnectionState.Disconnected(error))
        }
    }

    /**
     * Handles the submission of a PIN code from the UI adapters.
     *
     * @param pin The PIN entered by the user.
     */
    private fun submitPin(pin: String) {
        // e_2.a.b() may return null; the connection then fails at once with UNEXPECTED_ERROR.
        val instance = e_2.a.b()
        // A blank session ID fails at once with UNEXPECTED_ERROR, and the instance is never
        // called.
        if (sessionId.isBlank()) {
            mutableState.value = state.value.copy(connectionState = ConnectionState.Disconnected(g_2.UNEXPECTED_ERROR))
        } else if (instance == null) {
            mutableState.value = state.value.copy(connectionState = ConnectionState.Disconnected(g_2.UNEXPECTED_ERROR))
        } else {
            // Set before the call. The listener's a() and b() later replace it with Connected or
            // Disconnected.
            mutableState.value = state.value.copy(connectionState = ConnectionState.Connecting)
            instance.b(sessionId, pin, environment, eventListener, X_2.PIN)
        }
    }

    /**
     * Handles user actions from the PIN UI.
     *
     * @param action The user action to handle.
     */
    fun onAction(action: PinAction) {
        // This is a snapshot of the PIN taken before the branch; Digit and Delete build their new
        // value from it.
        val pin = state.value.pin
        when (action) {
            is PinAction.Digit -> {
                // Caps the PIN at 4 digits; a fifth digit is ignored silently.
                if (pin.length >= 4) return
                mutableState.value = state.value.copy(pin = pin + action.digit)
            }

            is PinAction.Delete -> {
                // Delete on an empty or blank PIN does nothing.
                if (pin.isBlank()) return
                mutableState.value = state.value.copy(pin = pin.dropLast(1))
            }

            is PinAction.Submit -> submitPin(action.pin)

            is PinAction.Cancel -> {
                val instance = e_2.a.b()
                instance?.a()
            }

            is PinAction.Reset -> {
                // Clears every field back to the PinState defaults, connectionState included.
                mutableState.value = PinState()
            }
        }

    }
}
