package restart

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import navigation2.CheckoutNavigator

/** Starts the checkout over from the screen it is called on (the payment selection after saved data was removed). */
object CheckoutRestart {

    fun restart(fragment: Fragment) {
        CheckoutNavigator(fragment.findNavController()).navigateToCheckout()
    }
}
