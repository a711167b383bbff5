/*
 * Removes the given global layout listener from the view's tree observer when the owning Compose
 * disposable effect is disposed.
 */
package app.bonus.redeem

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class LayoutListenerHandle(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
