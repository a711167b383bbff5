/*
 * Maps one screen state onto a fixed set of views, showing the section for that state and hiding
 * the others. render runs the progress, content, empty, loading-error and network-error steps in
 * that order, and each step reacts only to its own ViewState subtype. The header views are shared:
 * each step changes them only while its own state is active, so in an error state they keep
 * whatever an earlier render left. Inner lists, booklets and the notification button are filled by
 * the injected binders, and Resources supplies the empty-state message strings.
 */
package loyaltypoints.view

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.click.debounce.Gone as Hidden
import app.click.debounce.Visible
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.discovery.resources.LoyaltyStrings
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.loyaltypoints.loyaltypoints.view.custom.LoyaltyPointsContentView
import de.mineto.app.loyaltypoints.loyaltypoints.view.custom.LoyaltyPointsEmptyView
import de.mineto.app.loyaltypoints.loyaltypoints.view.custom.LoyaltyPointsProgressView
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import de.mineto.app.style.view.image.SmartImageView
import loyalty.campaign.view.BookletListBinder
import loyalty.campaign.view.LoyaltyCampaignBinder
import loyalty.campaign.view.LoyaltyNotificationBinder
import loyalty.campaign.view.LoyaltyNotificationBinder.Views as NotificationViews
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as AlviLia
import loyaltypoints.LoyaltyPointsViewModel.ViewState

class LoyaltyPointsRenderer(
    private val productsBinder: LoyaltyCampaignBinder,
    private val emptyViewBinder: LoyaltyNotificationBinder,
    private val bookletsBinder: BookletListBinder,
    private val resources: Resources
) {

    /**
     * Every step runs on every call, so a section shown for an earlier state is hidden again.
     * Running inside clickActions lets onRetryClick be named directly, and the same retry callback
     * serves both error views.
     */
    fun render(state: ViewState, views: Views, clickActions: ClickActions) {
        clickActions.run {

            bindProgress(state, views)
            bindContent(state, views, clickActions)
            bindEmptyState(state, views, clickActions)
            bindLoadingError(state, views.loadingErrorView, onRetryClick)
            bindNetworkError(state, views.networkErrorView, onRetryClick)
        }
    }

    private fun bindContent(state: ViewState, views: Views, clickActions: ClickActions) {

        if (state is ViewState.Content) {
            val loyaltyPointsCampaignState = state.loyaltyPointsCampaign
            // Inside this run block, names such as booklets, loyaltyProductsList and
            // moreInformationButton resolve against contentView as the receiver, not against
            // Views.
            views.contentView.run {

                this.setVisibilityState(Visible)

                // The header image and gradient are set visible again here because the loading
                // step hides them and nothing else brings them back.
                views.headerImageView.imageUrl = loyaltyPointsCampaignState.imageUrl
                views.headerLogoContainer.setVisibilityState(Visible)
                views.headerImageGradientView.setVisibilityState(Visible)
                views.headerImageView.setVisibilityState(Visible)
                views.headerLogoView.imageUrl = loyaltyPointsCampaignState.partner.imageUrl
                views.headerTitleView.text = loyaltyPointsCampaignState.title
                views.headerSubtitleView.text = loyaltyPointsCampaignState.description

                // The booklet binder receives the whole ClickActions bundle rather than a single
                // callback.
                bookletsBinder.showBooklets(
                    booklets,
                    state.booklets,
                    clickActions
                )
                productsBinder.bind(
                    campaign = loyaltyPointsCampaignState,
                    views = LoyaltyCampaignBinder.Views(
                        loyaltyProductsList = loyaltyProductsList,
                        loyaltyProductsHeaderText = loyaltyProductsHeaderText,
                        loyaltyProductsDivider = loyaltyProductsDivider
                    ),
                    onProductClick = clickActions.onProductClick
                )
                // When the partner has no url, the button's text and click handler are not
                // touched and keep whatever an earlier render bound.
                loyaltyPointsCampaignState.partner.url?.let { moreInformationText ->

                    moreInformationButton.text = moreInformationText
                    // The click passes on the same url string that is shown as the button label.
                    moreInformationButton.setDebouncedClick { clickActions.onMoreInformationClick(moreInformationText) }
                }

            }
        } else {
            views.contentView.setVisibilityState(Hidden)
        }
    }

    private fun bindEmptyState(state: ViewState, views: Views, clickActions: ClickActions) {

        if (state is ViewState.Empty) {

            views.emptyView.run {
                setVisibilityState(Visible)
                views.headerImageEmptyView.setVisibilityState(Visible)
                // The gradient is hidden because the empty-state header image is shown instead of
                // the campaign image.
                views.headerImageGradientView.setVisibilityState(Hidden)

                // For example, a non-null nextCampaignStartDate is formatted into the template
                // string, while a null date falls back to the default text without a date.
                val emptyMessageText = state.nextCampaignStartDate?.let { startDate ->
                    resources.getString(LoyaltyStrings.nextCampaignStartDateTemplate, startDate)
                } ?: resources.getString(LoyaltyStrings.nextCampaignStartDateDefault)

                emptyViewBinder.bind(
                    descriptionText = emptyMessageText,
                    views = NotificationViews(
                        description = emptyDescription,
                        notificationButton = loyaltyActivateNotification
                    ),
                    onNotificationsClick = clickActions.onNotificationClick
                )
            }
        } else {
            // The empty header image is controlled only by this step, so it must be hidden here
            // whenever the state is not Empty.
            views.emptyView.setVisibilityState(Hidden)
            views.headerImageEmptyView.setVisibilityState(Hidden)
        }
    }

    private fun bindLoadingError(state: ViewState, view: LoadingErrorView, onAction: () -> Unit) {
        if (state is ViewState.LoadingError) {
            view.run {
                setVisibilityState(Visible)
                // The retry action is assigned again on every render in this state, so the view
                // always calls the callback from the latest ClickActions.
                setOnLoadingErrorAction(onAction)
            }
        } else {
            view.setVisibilityState(Hidden)
        }
    }

    private fun bindNetworkError(state: ViewState, view: NetworkErrorView, onAction: () -> Unit) {
        if (state is ViewState.NetworkError) {
            view.run {
                setVisibilityState(Visible)
                // Same pattern as the loading error: the view is shown and the shared retry
                // callback is attached on each render.
                setOnNetworkErrorAction(onAction)
            }
        } else {
            view.setVisibilityState(Hidden)
        }
    }

    /**
     * While loading, a shimmer placeholder replaces the header image and gradient. Leaving Loading
     * hides only the shimmer and progress view; the header image comes back only when the content
     * step runs for a Content state.
     */
    private fun bindProgress(state: ViewState, views: Views) {
        if (state is ViewState.Loading) {
            views.progressView.run {
                setVisibilityState(Visible)
                views.headerImageGradientView.setVisibilityState(Hidden)
                views.headerImageView.setVisibilityState(Hidden)
                views.headerImageProgressView.setVisibilityState(Visible)
            }
        } else {
            views.progressView.setVisibilityState(Hidden)
            views.headerImageProgressView.setVisibilityState(Hidden)
        }
    }

    /**
     * These views are passed in on each render. The header views here are shared by the loading,
     * content and empty steps.
     */
    data class Views(
        val headerLogoContainer: CardView,
        val headerLogoView: SmartImageView,
        val headerImageView: SmartImageView,
        val headerImageProgressView: ShimmerFrameLayout,
        val headerImageGradientView: View,
        val headerImageEmptyView: View,
        val headerTitleView: TextView,
        val headerSubtitleView: TextView,
        val contentView: LoyaltyPointsContentView,
        val progressView: LoyaltyPointsProgressView,
        val emptyView: LoyaltyPointsEmptyView,
        val loadingErrorView: LoadingErrorView,
        val networkErrorView: NetworkErrorView
    )

    /**
     * These callbacks are passed in on each render and attached to the visible views.
     * onBookletActionClick reaches the booklet binder only through the whole bundle.
     */
    data class ClickActions(
        val onRetryClick: () -> Unit,
        val onProductClick: (AlviLia) -> Unit,
        val onBookletActionClick: () -> Unit,
        val onMoreInformationClick: (String) -> Unit,
        val onNotificationClick: () -> Unit
    )
}
