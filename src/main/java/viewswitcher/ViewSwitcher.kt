package viewswitcher

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows some of a screen's views and hides the others. The views come from [register]'s provider, which is dropped
 * when its owner is destroyed.
 */
class ViewSwitcher {

    private var views: () -> List<View> = { emptyList() }

    fun register(lifecycleOwner: LifecycleOwner, views: () -> List<View>) {
        this.views = views
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) this.views = { emptyList() }
        })
    }

    /** Shows [view] alone. */
    fun show(view: View) = showAll(listOf(view))

    /** Shows the given views and hides the other registered ones. */
    fun showAll(shown: List<View>) {
        views().forEach { it.visibility = if (shown.any { s -> s === it }) View.VISIBLE else View.GONE }
    }
}
