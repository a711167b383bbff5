package viewcompat

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.children

/** The items of a menu, in order, as a sequence. */
object MenuSequences {

    @JvmStatic
    fun items(menu: Menu): Sequence<MenuItem> = menu.children
}
