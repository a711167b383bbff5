/*
 * Checks the grid index the offers grid scrolls to for a category id. Each category's item count
 * is taken from the sizes state at that category's index, and an id not in the list gives position
 * 0.
 */
package app.search.binding

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import offers.BrateDorCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Where the offers grid scrolls to when a category of the slider is chosen. */
@RunWith(RobolectricTestRunner::class)
class OfferCategoryStateTest {
    private fun category(id: String) = BrateDorCategory(id, id, 0, null, mutableStateListOf())
    private val categories = mutableStateListOf(category("fruit"), category("milk"), category("bread"))
    /**
     * Item counts by category index: fruit 3, milk 5, bread 4. The categories' own item lists stay
     * empty.
     */
    private val sizes = mutableStateOf(listOf(3, 5, 4))

    @Test
    fun aCategoryStartsAfterThePrecedingCategoriesItemsAndTheLeadingItems() {
        assertEquals(2 + 1, findTargetGridPositionForCategory(1, categories, "fruit", sizes))
        // Bread lands 8 past fruit, which is the 3 + 5 items of fruit and milk, so with fruit at 3
        // it is 11.
        assertEquals(3 + 5 + 2 + 1, findTargetGridPositionForCategory(1, categories, "bread", sizes))
    }

    @Test
    fun anUnknownCategoryScrollsToTheTop() {
        assertEquals(0, findTargetGridPositionForCategory(1, categories, "wine", sizes))
    }
}
