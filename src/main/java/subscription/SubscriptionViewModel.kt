package subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event

/**
 * The eBon subscription's result, scoped to the activity so that it outlives the eBon screen and
 * reaches the screen below: whether the customer is now subscribed, and the message to show.
 */
class SubscriptionViewModel : ViewModel() {

    data class Subscription(val subscribed: Boolean, val message: String)

    private val mutableSubscription = MutableLiveData<Event<Subscription>>()
    val subscription: LiveData<Event<Subscription>> = mutableSubscription

    fun updateSubscription(subscribed: Boolean, message: String) {
        mutableSubscription.value = Event(Subscription(subscribed, message))
    }
}
