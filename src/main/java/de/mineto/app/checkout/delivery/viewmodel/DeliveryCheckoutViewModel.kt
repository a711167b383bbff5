package de.mineto.app.checkout.delivery.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import profile.UserProfileStore

/**
 * The delivery checkout's session: signed out, the screen goes [Action.Back]; signed in without a
 * reserved time slot, [Action.Confirm] asks for one first.
 */
class DeliveryCheckoutViewModel(
    private val shopState: UserProfileStore,
) : ViewModel() {

    sealed class Action {
        data object Back : Action()
        data object Confirm : Action()
    }

    /** Each action goes to one collector once; those sent while none collects wait for the next. */
    private val actionChannel = Channel<Action>(Channel.BUFFERED)

    fun actions(): Flow<Action> = actionChannel.receiveAsFlow()

    fun onSessionStarted() {
        if (shopState.getProfile() == null) {
            actionChannel.trySend(Action.Confirm)
        }
    }

    fun onSessionEnded() {
        actionChannel.trySend(Action.Back)
    }
}
