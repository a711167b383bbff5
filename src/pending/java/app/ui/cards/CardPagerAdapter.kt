/*
 * Builds one RecyclerView page per TabInfo in a ViewPager, each with its own CardListAdapter. Two
 * maps link every live page to its adapter and every adapter to its tab index; instantiateItem
 * fills them and destroyItem empties them. A card click goes to navigateToCard, which searches the
 * live adapters for the card id, switches tab, collapses the header, and then expands and scrolls
 * to that card.
 */
package app.ui.cards

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.consent3.Dimens
import app.consent3.ViewIdRes
import app.section.CardItem
import ui.secondlayer.TabInfo
import ui.theme.ThemeData

internal class CardPagerAdapter(
    private val theme: ThemeData,
    private val navigateToTab : (Int) -> Unit,
    private val collapseHeader : () -> Unit
) : PagerAdapter() {

    /**
     * Computes targetY minus the list's screen y minus offset, for example 900 - 200 - 16 = 684,
     * and passes it as the second argument of D1.
     */
    private fun scrollToOffset(targetY: Int, recyclerView: RecyclerView, offset: Int) {
        intArrayOf(0, 0).run {
            recyclerView.getLocationOnScreen(this)
            recyclerView.D1(0, targetY - this[1] - offset)
        }
    }

    private fun scrollToCard(index : Int, recyclerView: RecyclerView, adapter : RecyclerView.Adapter<*>) {
        // Calls y1 with the last index now, and with the wanted index in a posted runnable.
        recyclerView.y1(adapter.itemCount - 1)
        recyclerView.post { recyclerView.y1(index) }
    }

    private fun navigateToCard(cardId: String) {
        // Only pages that are currently instantiated are searched, so a card on a destroyed page
        // is not found.
        adaptersByView.forEach { (recyclerView, adapter) ->
            adapter.indexOfCard(cardId).takeIf { it > -1 }?.let { cardIndex ->
                tabIndexByAdapter[adapter]?.let { tabIndex ->
                    navigateToTab(tabIndex)
                    collapseHeader()
                    // Both calls skip their own notifications, so the single notifyDataSetChanged
                    // below redraws the cleared rows and the newly expanded row together.
                    adapter.clearExpandedCards(false)
                    adapter.setExpanded(cardIndex, false)
                    adapter.notifyDataSetChanged()
                    scrollToCard(cardIndex, recyclerView, adapter)
                }
                // Non-local return: the first adapter holding the card ends the search, even when
                // that adapter has no tab index.
                return
            }
        }
    }

    private var items: List<TabInfo> = listOf()
    private val adaptersByView = mutableMapOf<RecyclerView, CardListAdapter>()
    private val tabIndexByAdapter = mutableMapOf<CardListAdapter, Int>()

    fun setTabs(value: List<TabInfo>) {
        items = value
        // Pushes new content into the adapters of pages that already exist; a tab with null
        // content, or an index beyond the new list, keeps its old cards.
        tabIndexByAdapter.forEach { (cardListAdapter, tabIndex) ->
            value.getOrNull(tabIndex)?.run {
                content?.let {
                    cardListAdapter.setItems(
                        CardItem.fromContent(it)
                    )
                }
            }
        }

        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.count()

    /**
     * instantiateItem returns the RecyclerView itself as the page key, so view identity is the
     * match.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view == `object`

    override fun getPageTitle(position: Int) : CharSequence =
        items.getOrNull(position)?.title ?: ""

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val offset = container.resources.getDimension(Dimens.itemSpacingBottom).toInt()
        return RecyclerView(container.context).apply recycler@{
            contentDescription = "Tab list $position"
            id = when(position) {
                0 -> ViewIdRes.firstTabList
                1 -> ViewIdRes.secondTabList
                else -> -1
            }
            layoutManager = LinearLayoutManager(container.context)
            CardListAdapter(
                theme = theme,
                onCardClick = this@CardPagerAdapter::navigateToCard,
                centerCardBy = {
                    collapseHeader()
                    scrollToOffset(it, this, offset)
                }).apply {
                    // The page is registered in both maps while it is built, so navigateToCard and
                    // setTabs can reach it right away.
                    adaptersByView.put(this@recycler, this)
                    tabIndexByAdapter.put(this, position)
                    items.getOrNull(position)?.run {
                        content?.let { setItems(CardItem.fromContent(it)) }
                    }
                }.let(this@recycler::setAdapter)
        }.let {
            container.addView(it)
            theme.colorPalette.backgroundColor
                ?.run {
                    it.setBackgroundColor(toInt())
                }
            it.post { it.requestLayout() }
            it
        }
    }

    /**
     * Removing the page from both maps keeps later searches and setTabs from touching a detached
     * list.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(
            `object` as View
        )

        (`object` as? RecyclerView)
            ?.let { removeItem ->
                adaptersByView.remove(removeItem)
                    ?.let { removeAdapter ->
                        tabIndexByAdapter.remove(removeAdapter)
                    }
            }
    }
}
