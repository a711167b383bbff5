package app.navigation.bottomnav

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Joins the bottom tabs to the navigation controller: selecting a tab navigates to the graph (or
 * destination) with the item's id, and the checked tab follows the current destination. A tab whose
 * id the graph does not hold is handed to [onNotSupported] (if given) instead. [onItemSelected] hears
 * every selected tab's id first. [showAction] and
 * [hideAction] show and hide the bar; both do nothing once the view is gone.
 */
class NavigationBinding(
    private val navController: NavController,
    private val bottomView: WeakReference<BottomNavigationView>,
    private val onNotSupported: ((Int) -> Unit)? = null,
    private val onItemSelected: (Int) -> Unit = {},
) {

    val showAction: () -> Unit = { bottomView.get()?.visibility = View.VISIBLE }

    val hideAction: () -> Unit = { bottomView.get()?.visibility = View.GONE }

    init {
        bottomView.get()?.let { view ->
            NavigationUI.setupWithNavController(view, navController)
            view.setOnItemSelectedListener { item ->
                onItemSelected(item.itemId)
                if (navController.graph.findNode(item.itemId) == null) {
                    onNotSupported?.invoke(item.itemId)
                    false
                } else {
                    NavigationUI.onNavDestinationSelected(item, navController)
                }
            }
        }
    }
}
