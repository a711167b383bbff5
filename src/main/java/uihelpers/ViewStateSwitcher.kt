package uihelpers

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows one of a screen's state views (loading, content, error, empty) and hides the others.
 * The views come from [prepareForReveal]'s provider, which is dropped when its owner is destroyed.
 */
class ViewStateSwitcher {

    private var revealViews: () -> List<ViewGroup> = { emptyList() }

    fun prepareForReveal(lifecycleOwner: LifecycleOwner, views: () -> List<ViewGroup>) {
        revealViews = views
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) revealViews = { emptyList() }
        })
    }

    fun activate(view: ViewGroup) {
        revealViews().forEach { it.visibility = if (it === view) View.VISIBLE else View.GONE }
    }
}
