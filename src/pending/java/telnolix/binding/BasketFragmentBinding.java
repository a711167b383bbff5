/*
 * Resolves the full set of views in an inflated basket screen layout by resource id and keeps them
 * in public final fields, with the root available through getRoot. The static bind method is the
 * only way to obtain an instance. It performs 39 lookups in a fixed order against rootView, throws
 * NullPointerException naming the first id it cannot find, and casts each hit to its declared
 * class. It then passes everything positionally to the private constructor. The fields cover
 * screen-level containers and state views, several Compose hosts and buttons, and three similarly
 * built rows.
 */
package telnolix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.basket.overview.BasketViewIds;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.basket.view.customview.BasketSummaryProgressView;
import de.mineto.app.basket.view.customview.BasketTimeSlotView;
import de.mineto.app.basket.view.customview.ShopEmptyStateView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.button.ButtonTertiaryCentered;
import de.mineto.app.style.view.button.SubtitleButton;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;

/**
 * The binding holds references only: it neither inflates nor attaches listeners nor sets content,
 * and every field is fixed once bind returns.
 */
public final class BasketFragmentBinding {
    /**
     * This is the same object passed to bind, cast to ConstraintLayout. The lookups never search
     * it, because they only inspect its children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This view is found under BasketViewIds.appBar, a different id from the headerAppBar that the
     * header bindings use.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ReweSwipeRefreshLayout swipeRefresh;

    /**
     * This custom view is resolved only by id and cast, and bind does not touch its state.
     */
    @NonNull
    public final BasketTimeSlotView timeSlotView;

    /**
     * Four ComposeView fields exist and they differ only by id. Nothing here sets their content,
     * so each stays empty until the caller supplies a composition.
     */
    @NonNull
    public final ComposeView firstComposeView;

    /**
     * The two tertiary buttons share a class, as do the two subtitle buttons. An id swapped
     * between them in bind would compile and silently bind the wrong view.
     */
    @NonNull
    public final ButtonTertiaryCentered firstTertiaryButton;

    @NonNull
    public final ButtonTertiaryCentered secondTertiaryButton;

    @NonNull
    public final SubtitleButton firstSubtitleButton;

    @NonNull
    public final SubtitleButton secondSubtitleButton;

    /**
     * The scroll view and the recycler view are resolved independently, so their nesting in the
     * layout is not checked here.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ShopEmptyStateView emptyStateView;

    /**
     * Each of the three rows is a divider, a start icon, an end icon, a title and a container, and
     * only the second row adds a subtitle. The row children are looked up from rootView, not from
     * their container, so they need only carry unique ids somewhere under the root.
     */
    @NonNull
    public final Divider firstRowDivider;

    @NonNull
    public final ImageView firstRowStartIcon;

    @NonNull
    public final ImageView firstRowEndIcon;

    @NonNull
    public final TextView firstRowTitle;

    /**
     * This field is typed ConstraintLayout, so the row container in the layout must be that class
     * or a subclass for the cast in bind to pass.
     */
    @NonNull
    public final ConstraintLayout firstRowContainer;

    /**
     * No adapter or layout manager is set here, so the list stays empty until the caller
     * configures it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The error, skeleton and empty-state views are all required. A layout variant that leaves any
     * of them out cannot be bound at all, since every field is mandatory.
     */
    @NonNull
    public final LoadingErrorView loadingErrorView;

    @NonNull
    public final SkeletonProgressView skeletonProgressView;

    @NonNull
    public final ComposeView secondComposeView;

    @NonNull
    public final NetworkErrorView networkErrorView;

    @NonNull
    public final ComposeView thirdComposeView;

    /**
     * These are two plain TextViews outside the rows, told apart only by their ids.
     */
    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    /**
     * Views from other packages are bound the same way. bind only checks the id and casts, so
     * these views already exist when bind runs.
     */
    @NonNull
    public final OrderModifyNotificationView orderModifyNotification;

    @NonNull
    public final PriceRalviDorView priceRalviDor;

    @NonNull
    public final Divider secondRowDivider;

    @NonNull
    public final ImageView secondRowStartIcon;

    @NonNull
    public final ImageView secondRowEndIcon;

    @NonNull
    public final ConstraintLayout secondRowContainer;

    @NonNull
    public final TextView secondRowTitle;

    /**
     * Only the second row has this field; the first and third rows have no subtitle.
     */
    @NonNull
    public final TextView secondRowSubtitle;

    @NonNull
    public final ComposeView fourthComposeView;

    @NonNull
    public final BasketSummaryProgressView summaryProgressView;

    /**
     * This view is found under BasketViewIds.toolbar, the same id the three header bindings use
     * for their toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Divider thirdRowDivider;

    @NonNull
    public final ImageView thirdRowStartIcon;

    @NonNull
    public final ImageView thirdRowEndIcon;

    @NonNull
    public final TextView thirdRowTitle;

    @NonNull
    public final ConstraintLayout thirdRowContainer;

    /**
     * The constructor only assigns fields: it does no checks of its own and relies on bind having
     * rejected nulls. Parameters are positional with many repeated types: four ComposeView, six
     * ImageView, six TextView, three Divider and four ConstraintLayout including the root. A
     * reordered argument at the call in bind would therefore compile and mix up views.
     */
    private BasketFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull ReweSwipeRefreshLayout swipeRefresh,
            @NonNull BasketTimeSlotView timeSlotView,
            @NonNull ComposeView firstComposeView,
            @NonNull ButtonTertiaryCentered firstTertiaryButton,
            @NonNull ButtonTertiaryCentered secondTertiaryButton,
            @NonNull SubtitleButton firstSubtitleButton,
            @NonNull SubtitleButton secondSubtitleButton,
            @NonNull NestedScrollView scrollView,
            @NonNull ShopEmptyStateView emptyStateView,
            @NonNull Divider firstRowDivider,
            @NonNull ImageView firstRowStartIcon,
            @NonNull ImageView firstRowEndIcon,
            @NonNull TextView firstRowTitle,
            @NonNull ConstraintLayout firstRowContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull LoadingErrorView loadingErrorView,
            @NonNull SkeletonProgressView skeletonProgressView,
            @NonNull ComposeView secondComposeView,
            @NonNull NetworkErrorView networkErrorView,
            @NonNull ComposeView thirdComposeView,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView,
            @NonNull OrderModifyNotificationView orderModifyNotification,
            @NonNull PriceRalviDorView priceRalviDor,
            @NonNull Divider secondRowDivider,
            @NonNull ImageView secondRowStartIcon,
            @NonNull ImageView secondRowEndIcon,
            @NonNull ConstraintLayout secondRowContainer,
            @NonNull TextView secondRowTitle,
            @NonNull TextView secondRowSubtitle,
            @NonNull ComposeView fourthComposeView,
            @NonNull BasketSummaryProgressView summaryProgressView,
            @NonNull Toolbar toolbar,
            @NonNull Divider thirdRowDivider,
            @NonNull ImageView thirdRowStartIcon,
            @NonNull ImageView thirdRowEndIcon,
            @NonNull TextView thirdRowTitle,
            @NonNull ConstraintLayout thirdRowContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.swipeRefresh = swipeRefresh;
        this.timeSlotView = timeSlotView;
        this.firstComposeView = firstComposeView;
        this.firstTertiaryButton = firstTertiaryButton;
        this.secondTertiaryButton = secondTertiaryButton;
        this.firstSubtitleButton = firstSubtitleButton;
        this.secondSubtitleButton = secondSubtitleButton;
        this.scrollView = scrollView;
        this.emptyStateView = emptyStateView;
        this.firstRowDivider = firstRowDivider;
        this.firstRowStartIcon = firstRowStartIcon;
        this.firstRowEndIcon = firstRowEndIcon;
        this.firstRowTitle = firstRowTitle;
        this.firstRowContainer = firstRowContainer;
        this.recyclerView = recyclerView;
        this.loadingErrorView = loadingErrorView;
        this.skeletonProgressView = skeletonProgressView;
        this.secondComposeView = secondComposeView;
        this.networkErrorView = networkErrorView;
        this.thirdComposeView = thirdComposeView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.orderModifyNotification = orderModifyNotification;
        this.priceRalviDor = priceRalviDor;
        this.secondRowDivider = secondRowDivider;
        this.secondRowStartIcon = secondRowStartIcon;
        this.secondRowEndIcon = secondRowEndIcon;
        this.secondRowContainer = secondRowContainer;
        this.secondRowTitle = secondRowTitle;
        this.secondRowSubtitle = secondRowSubtitle;
        this.fourthComposeView = fourthComposeView;
        this.summaryProgressView = summaryProgressView;
        this.toolbar = toolbar;
        this.thirdRowDivider = thirdRowDivider;
        this.thirdRowStartIcon = thirdRowStartIcon;
        this.thirdRowEndIcon = thirdRowEndIcon;
        this.thirdRowTitle = thirdRowTitle;
        this.thirdRowContainer = thirdRowContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BasketFragmentBinding bind(@NonNull View rootView) {
        int resId = BasketViewIds.appBar;
        // findChildViewById walks the direct children of rootView and searches each subtree. If
        // two subtrees carry the same id, the first child in index order wins. A rootView that is
        // not a ViewGroup yields null, so this first check already throws.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, resId);
        if (appBar == null) {
            // The message is built from resId, which is reassigned before each lookup, so it names
            // the id that just failed, in package:type/entry form. getResourceName itself throws
            // if the id is not a known resource.
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.swipeRefresh;
        // The cast fails with ClassCastException when the view under this id is not a
        // ReweSwipeRefreshLayout or a subclass. Casting null succeeds, so an absent view still
        // reaches the null check.
        ReweSwipeRefreshLayout swipeRefresh = (ReweSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, resId);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.timeSlotView;
        BasketTimeSlotView timeSlotView = (BasketTimeSlotView) ViewBindings.findChildViewById(rootView, resId);
        if (timeSlotView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // Compose host lookups are ordinary view lookups, and it does not matter whether the host
        // has content yet.
        resId = BasketViewIds.firstComposeView;
        ComposeView firstComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, resId);
        if (firstComposeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // This lookup and the next cast to the same class, so only the id keeps the two buttons
        // apart.
        resId = BasketViewIds.firstTertiaryButton;
        ButtonTertiaryCentered firstTertiaryButton = (ButtonTertiaryCentered) ViewBindings.findChildViewById(rootView, resId);
        if (firstTertiaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.secondTertiaryButton;
        ButtonTertiaryCentered secondTertiaryButton = (ButtonTertiaryCentered) ViewBindings.findChildViewById(rootView, resId);
        if (secondTertiaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.firstSubtitleButton;
        SubtitleButton firstSubtitleButton = (SubtitleButton) ViewBindings.findChildViewById(rootView, resId);
        if (firstSubtitleButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.secondSubtitleButton;
        SubtitleButton secondSubtitleButton = (SubtitleButton) ViewBindings.findChildViewById(rootView, resId);
        if (secondSubtitleButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.scrollView;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, resId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.emptyStateView;
        ShopEmptyStateView emptyStateView = (ShopEmptyStateView) ViewBindings.findChildViewById(rootView, resId);
        if (emptyStateView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // For the first row, the divider, both icons and the title are resolved before their
        // container. The order of lookups has no effect on the result, only on which absent id is
        // reported first.
        resId = BasketViewIds.firstRowDivider;
        Divider firstRowDivider = (Divider) ViewBindings.findChildViewById(rootView, resId);
        if (firstRowDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.firstRowStartIcon;
        ImageView firstRowStartIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId);
        if (firstRowStartIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.firstRowEndIcon;
        ImageView firstRowEndIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId);
        if (firstRowEndIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.firstRowTitle;
        TextView firstRowTitle = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (firstRowTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // The container is searched from rootView like every other lookup, so finding it does not
        // confirm that the four views above sit inside it.
        resId = BasketViewIds.firstRowContainer;
        ConstraintLayout firstRowContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resId);
        if (firstRowContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, resId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.loadingErrorView;
        LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(rootView, resId);
        if (loadingErrorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.skeletonProgressView;
        SkeletonProgressView skeletonProgressView = (SkeletonProgressView) ViewBindings.findChildViewById(rootView, resId);
        if (skeletonProgressView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // Lookups for the state views and for the second and third Compose hosts are interleaved.
        // For example, if both skeletonProgressView and networkErrorView were absent, the message
        // would name skeletonProgressView because it comes first.
        resId = BasketViewIds.secondComposeView;
        ComposeView secondComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, resId);
        if (secondComposeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.networkErrorView;
        NetworkErrorView networkErrorView = (NetworkErrorView) ViewBindings.findChildViewById(rootView, resId);
        if (networkErrorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.thirdComposeView;
        ComposeView thirdComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, resId);
        if (thirdComposeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // firstTextView and secondTextView share the TextView class with the row titles. An id
        // pointing at any TextView passes this cast, so only the choice of id ties the field to
        // the right view.
        resId = BasketViewIds.firstTextView;
        TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (firstTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.secondTextView;
        TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (secondTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.orderModifyNotification;
        OrderModifyNotificationView orderModifyNotification = (OrderModifyNotificationView) ViewBindings.findChildViewById(rootView, resId);
        if (orderModifyNotification == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.priceRalviDor;
        PriceRalviDorView priceRalviDor = (PriceRalviDorView) ViewBindings.findChildViewById(rootView, resId);
        if (priceRalviDor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // The second row has the same shape as the first plus a subtitle, and its container is
        // looked up between the icons and the title texts.
        resId = BasketViewIds.secondRowDivider;
        Divider secondRowDivider = (Divider) ViewBindings.findChildViewById(rootView, resId);
        if (secondRowDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.secondRowStartIcon;
        ImageView secondRowStartIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId);
        if (secondRowStartIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.secondRowEndIcon;
        ImageView secondRowEndIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId);
        if (secondRowEndIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.secondRowContainer;
        ConstraintLayout secondRowContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resId);
        if (secondRowContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.secondRowTitle;
        TextView secondRowTitle = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (secondRowTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // Only the second row has a subtitle lookup. If a layout gives the first or third row a
        // subtitle, that view stays unbound but bind does not fail.
        resId = BasketViewIds.secondRowSubtitle;
        TextView secondRowSubtitle = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (secondRowSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.fourthComposeView;
        ComposeView fourthComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, resId);
        if (fourthComposeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.summaryProgressView;
        BasketSummaryProgressView summaryProgressView = (BasketSummaryProgressView) ViewBindings.findChildViewById(rootView, resId);
        if (summaryProgressView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, resId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // The third row mirrors the first: divider, start and end icons, title, then container.
        resId = BasketViewIds.thirdRowDivider;
        Divider thirdRowDivider = (Divider) ViewBindings.findChildViewById(rootView, resId);
        if (thirdRowDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.thirdRowStartIcon;
        ImageView thirdRowStartIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId);
        if (thirdRowStartIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.thirdRowEndIcon;
        ImageView thirdRowEndIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId);
        if (thirdRowEndIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.thirdRowTitle;
        TextView thirdRowTitle = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (thirdRowTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // This is the last lookup. Reaching the constructor call means all 39 ids were found with
        // the expected classes.
        resId = BasketViewIds.thirdRowContainer;
        ConstraintLayout thirdRowContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resId);
        if (thirdRowContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // rootView is cast only here, after every lookup. A layout whose root is not a
        // ConstraintLayout therefore passes all 39 checks and then throws ClassCastException. The
        // arguments must stay in the constructor's parameter order.
        return new BasketFragmentBinding(
                (ConstraintLayout) rootView,
                appBar,
                swipeRefresh,
                timeSlotView,
                firstComposeView,
                firstTertiaryButton,
                secondTertiaryButton,
                firstSubtitleButton,
                secondSubtitleButton,
                scrollView,
                emptyStateView,
                firstRowDivider,
                firstRowStartIcon,
                firstRowEndIcon,
                firstRowTitle,
                firstRowContainer,
                recyclerView,
                loadingErrorView,
                skeletonProgressView,
                secondComposeView,
                networkErrorView,
                thirdComposeView,
                firstTextView,
                secondTextView,
                orderModifyNotification,
                priceRalviDor,
                secondRowDivider,
                secondRowStartIcon,
                secondRowEndIcon,
                secondRowContainer,
                secondRowTitle,
                secondRowSubtitle,
                fourthComposeView,
                summaryProgressView,
                toolbar,
                thirdRowDivider,
                thirdRowStartIcon,
                thirdRowEndIcon,
                thirdRowTitle,
                thirdRowContainer);
    }
}
