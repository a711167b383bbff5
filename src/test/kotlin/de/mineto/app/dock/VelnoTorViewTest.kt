/*
 * Places a VelnoTorView alone in a themed AppCompatActivity, backed by the app's Katana component
 * and a started ShopBackend. State is seeded through the component: a market selected via GalviRia
 * and shopping list items put into the ObjectBox box. Then onExit is called and the test waits
 * until the progress container is gone. The three tests cover the market name and leaflet with a
 * short list, a 200-item list with its overflow counter, and the empty state without a selected
 * market.
 */
package de.mineto.app.dock

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.dock.widgets.market.view.VelnoTorView
import de.mineto.app.repository.shoppinglist.item.local.model.LocalShoppingListItem
import io.objectbox.Box
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start tab's market tile: the selected market, its leaflet and the shopping list, loaded as the dock loads it. */
@RunWith(RobolectricTestRunner::class)
class VelnoTorViewTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up a binding in the app's Katana component by type and optional name. The result is
     * Any?, so each caller casts it.
     */
    private fun resolve(type: Class<*>, name: String? = null): Any? = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, name)).value

    private fun shownTile(): VelnoTorView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(de.mineto.app.style.R.style.AppTheme)
        val activity = controller.setup().get()
        val tile = VelnoTorView(activity)
        activity.setContentView(tile)
        // onExit is called before the wait; the loop below then watches progressContainer for the
        // end of the load.
        tile.onExit()
        // The load runs on the IO dispatcher; the state reaches the view on the main looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tile.progressContainer.visibility == View.GONE) return tile
            Thread.sleep(50)
        }
        return tile
    }

    /**
     * Pre-order texts of every TextView in the subtree, subclasses included; other leaf views add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheSelectedMarketWithItsLeafletAndTheListsIcons() {
        runBlocking { (resolve(GalviRia::class.java) as GalviRia).selectMarket("m-1001") }
        @Suppress("UNCHECKED_CAST")
        (resolve(Box::class.java, "SHOPPING_LIST_ITEM_BOX_STORE") as Box<LocalShoppingListItem>)
            .put(listOf(LocalShoppingListItem("i-1", "/img/1.png", "Milch", true), LocalShoppingListItem("i-2", null, "Brot", false)))
        // The market and list items are stored before the tile is built, so its first load sees
        // them.
        val tile = shownTile()
        assertEquals(View.VISIBLE, tile.contentView.visibility)
        assertTrue(texts(tile.selectedMarketItem).contains("Markt Am Hafen"))
        assertEquals(View.VISIBLE, tile.handoutContainerView.visibility)
        assertEquals(View.GONE, tile.handoutEmptyTextView.visibility)
        // Only the item still on the list shows, without a counter.
        assertEquals(1, tile.shoppingListRecyclerView.adapter?.itemCount)
        assertEquals(View.GONE, tile.shoppingListExtrasCounterView.visibility)
    }

    @Test
    fun aListLongerThanTheRowKeepsOneSlotForTheCounter() {
        runBlocking { (resolve(GalviRia::class.java) as GalviRia).selectMarket("m-1001") }
        @Suppress("UNCHECKED_CAST")
        (resolve(Box::class.java, "SHOPPING_LIST_ITEM_BOX_STORE") as Box<LocalShoppingListItem>)
            .put((1..200).map { LocalShoppingListItem("i-$it", "/img/$it.png", "Item $it", true) })
        val tile = shownTile()
        val icons = tile.shoppingListRecyclerView.adapter!!.itemCount
        assertEquals(View.VISIBLE, tile.shoppingListExtrasCounterView.visibility)
        // The counter reads "+" and the number of items without an icon. For example, if 6 icons
        // fit, 200 - 6 gives "+194".
        assertEquals("+${200 - icons}", tile.shoppingListExtrasCounterView.text.toString())
        // At least one icon shows, and fewer than all 200.
        assertTrue(icons in 1 until 200)
    }

    @Test
    fun withoutASelectedMarketTheTileShowsItsEmptyState() {
        // No market is selected in this test, so the tile loads with none.
        val tile = shownTile()
        assertEquals(View.VISIBLE, tile.emptyView.visibility)
        assertEquals(View.GONE, tile.contentView.visibility)
    }
}
