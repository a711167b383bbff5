/*
 * Gives the device two thematic_optins tags through Batch's user editor, resolves
 * CartItemNameLoader from allModules(), runs fetchNames blocking and expects a Success. Afterwards
 * the tag collection must read as an empty set; a null for the key would not equal emptySet and
 * fails the test.
 */
package app.cart.items

import app.di.allModules
import app.dispatchers.TransferResult
import com.batch.android.Batch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

/** What MainActivity runs once the notification permission is answered. */
@RunWith(RobolectricTestRunner::class)
class CartItemNameLoaderTest {

    @Test
    fun fetchNamesRemovesEveryThematicOptInTagFromTheDevice() {
        Batch.User.editor().addTag("thematic_optins", "offers").addTag("thematic_optins", "recipes").save()
        val loader = ComponentContext.resolve(allModules().context(), Key.of(CartItemNameLoader::class.java, null, null, null), false, null).value as CartItemNameLoader

        val result = runBlocking { loader.fetchNames() }

        assertTrue(result is TransferResult.Success)
        assertEquals(emptySet<String>(), Batch.User.data().tags["thematic_optins"])
    }
}
