package app.bootstrap

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Switches a screen between its state views (loading, content, empty, errors): the views are
 * registered for the owner's lifecycle, [show] makes the given ones visible and hides the other
 * registered ones. The views are let go when the owner is destroyed.
 */
class Bootstrap {

    private var views: (() -> List<View>)? = null

    fun bind(owner: LifecycleOwner, views: () -> List<View>) {
        this.views = views
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@Bootstrap.views = null
            }
        })
    }

    fun show(vararg shown: View) {
        views?.invoke()?.forEach { it.visibility = if (it in shown) View.VISIBLE else View.GONE }
    }
}
