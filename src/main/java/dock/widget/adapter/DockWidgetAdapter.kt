/*
 * Feeds a RecyclerView with one widget per DockWidgetType item in the list submitted to this
 * ListAdapter, with items compared by WidgetDiffCallback. getItemViewType turns each item into its
 * enum ordinal. onCreateViewHolder turns that ordinal back into a presenter that wraps a newly
 * built view. onBindViewHolder hands the holder to bind, which calls release on it. Separately,
 * refreshVisibleHolders calls onEnter on the tile views currently laid out.
 */
package dock.widget.adapter

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import alnoro.LoyaltyAndTalvoRixWidgetView
import app.loyalty.widget.LoyaltyAndTalvoRixWidgetPresenter
import app.mission.view.BaseTileView
import app.navigation3.AppNavigator
import app.bonus.widgets.BonusBalanceWidgetPresenter
import app.bonus.widgets.PrivoZoWidgetPresenter
import app.bonus.widgets.BonusTeaserWidgetPresenter
import app.coupons2.TelreTroPresenter
import app.recipe.presenter.RecipeWidgetPresenter
import Hl.RecipeWidgetView
import app.ui.obrovex.ObroVexHolder
import bonus.ui.BonusViewHolder
import bonus.view.BonusBalanceWidgetView
import bonus.view.PrivoZoWidgetView
import bonus.view.BonusTeaserWidgetView
import telretro.TelreTroWidgetView
import dock.shop.widget.ObroVexView
import dockwidget.MilaTec as DockWidgetType
import velnotor.VelnoTorPresenter
import de.mineto.app.dock.widgets.market.view.VelnoTorView
import android.view.ViewGroup

class DockWidgetAdapter(
    private val navigator: AppNavigator
) : ListAdapter<DockWidgetType, RecyclerView.ViewHolder>(WidgetDiffCallback) {

    /**
     * Each view type is the ordinal of its DockWidgetType constant, so getItemViewType and
     * onCreateViewHolder agree without a separate table. For example, a BONUS_COUPONS_WIDGET item
     * yields that constant's ordinal, and that number makes onCreateViewHolder build a
     * PrivoZoWidgetPresenter.
     */
    private companion object {

        private val bonusTeaserViewType = DockWidgetType.BONUS_TEASER_WIDGET.ordinal
        private val bonusBalanceViewType = DockWidgetType.BONUS_BALANCE_WIDGET.ordinal
        private val privoZoViewType = DockWidgetType.BONUS_COUPONS_WIDGET.ordinal
        private val telreTroViewType = DockWidgetType.COUPONS_FOR_CLUBS_WIDGET.ordinal
        private val marketViewType = DockWidgetType.MARKET_WIDGET.ordinal
        private val recipeViewType = DockWidgetType.RECIPE_WIDGET.ordinal
        private val shopViewType = DockWidgetType.SHOP_WIDGET.ordinal
        private val loyaltyViewType = DockWidgetType.LOYALTY_AND_SELF_CHECKOUT_WIDGET.ordinal
    }

    /**
     * Every branch must produce a BonusViewHolder. A view type matching none of the eight handled
     * constants throws IllegalArgumentException, so adding a widget type needs a branch here, in
     * getItemViewType and in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusViewHolder {
        val context = parent.context

        return when (viewType) {
            bonusTeaserViewType ->
                BonusTeaserWidgetPresenter(BonusTeaserWidgetView(context))
            bonusBalanceViewType ->
                BonusBalanceWidgetPresenter(BonusBalanceWidgetView(context))
            privoZoViewType ->
                PrivoZoWidgetPresenter(PrivoZoWidgetView(context))
            telreTroViewType ->
                TelreTroPresenter(TelreTroWidgetView(context))
            marketViewType ->
                VelnoTorPresenter(VelnoTorView(context))
            loyaltyViewType ->
                LoyaltyAndTalvoRixWidgetPresenter(LoyaltyAndTalvoRixWidgetView(context))
            recipeViewType ->
                RecipeWidgetPresenter(RecipeWidgetView(context))
            // The shop view is the only one given the navigator, and this is the adapter's only
            // use of it.
            shopViewType ->
                ObroVexHolder(ObroVexView(context, null, 0, navigator))
            else -> throw IllegalArgumentException(
                "ViewType $viewType is not being handled in the adapter. Please update the adapter if new types were added."
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for every holder this adapter creates, because onCreateViewHolder only
        // returns BonusViewHolder instances.
        bind(holder as BonusViewHolder, position)
    }

    /**
     * findViewByPosition returns null for positions without a laid-out view, so those are skipped,
     * and nothing happens when no layout manager is set. Any view that is found must be a
     * BaseTileView, or the cast throws ClassCastException.
     */
    fun refreshVisibleHolders(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager

        // call onEnter on the tile view the layout manager holds for each list position
        (0 until currentList.size).forEach { position ->
            (lm?.findViewByPosition(position) as BaseTileView?)?.onEnter()
        }
    }

    /**
     * An item outside the eight handled constants throws IllegalArgumentException instead of
     * getting a view type, which keeps it from reaching onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            DockWidgetType.BONUS_TEASER_WIDGET -> bonusTeaserViewType
            DockWidgetType.BONUS_BALANCE_WIDGET -> bonusBalanceViewType
            DockWidgetType.BONUS_COUPONS_WIDGET -> privoZoViewType
            DockWidgetType.COUPONS_FOR_CLUBS_WIDGET -> telreTroViewType
            DockWidgetType.MARKET_WIDGET -> marketViewType
            DockWidgetType.RECIPE_WIDGET -> recipeViewType
            DockWidgetType.SHOP_WIDGET -> shopViewType
            DockWidgetType.LOYALTY_AND_SELF_CHECKOUT_WIDGET -> loyaltyViewType
            else -> throw IllegalArgumentException(
                "ViewType for item $item is not being handled in the adapter. Please update if new types were added."
            )
        }
    }

    /**
     * Dispatches on the concrete view class, but each of the eight branches calls release on the
     * holder. The position is never read. A holder whose view is none of these classes throws
     * IllegalArgumentException.
     */
    @Suppress("LongMethod")
    fun bind(holder: BonusViewHolder, @Suppress("UNUSED_PARAMETER") position: Int) = when (holder.view) {
        is BonusTeaserWidgetView -> holder.release()
        is BonusBalanceWidgetView -> holder.release()
        is PrivoZoWidgetView -> holder.release()
        is TelreTroWidgetView -> holder.release()
        is VelnoTorView -> holder.release()
        is RecipeWidgetView -> holder.release()
        is ObroVexView -> holder.release()
        is LoyaltyAndTalvoRixWidgetView -> holder.release()
        else -> throw IllegalArgumentException(
            "ViewHolder $holder is not being handled in the binder. Please update the adapter if new types were added."
        )
    }
}
