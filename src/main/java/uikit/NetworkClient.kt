package uikit

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Shows a product going into the basket: the product's image and the toolbar's basket badge pulse once.
 * Nothing happens once the screen has no view.
 */
class NetworkClient {

    fun animateToBasket(screen: Fragment, image: View, cart: View?) {
        if (screen.view == null) return
        val pulses = listOfNotNull(image, cart).flatMap { view ->
            listOf(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.2f, 1.0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.2f, 1.0f),
            )
        }
        AnimatorSet().apply {
            playTogether(pulses)
            duration = 300L
            start()
        }
    }
}
