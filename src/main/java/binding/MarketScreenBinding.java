/*
 * Resolves twenty-three required descendant views of a screen, plus the root, which must itself be
 * a SwipeRefreshLayout, into one object so screen code can use them directly. bind walks a fixed
 * chain of lookups, each nested inside the previous success, and builds the binding only when
 * every step succeeds. The first missing id ends the chain and is reported by resource name in a
 * NullPointerException, so a partial binding is never returned.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import res.ViewIds;

import de.mineto.app.marketinfo.view.custom.MarketInfoProgressView;
import de.mineto.app.style.view.button.ButtonTertiary;
import de.mineto.app.style.view.emptyview.EmptyView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar;
import de.mineto.app.style.view.listitem.image.ListItemImageView;
import de.mineto.app.style.view.openinginfoview.OpeningInfoView;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once through bind, and none can be null, because the constructor is
 * reached only after every lookup has returned a view.
 */
public final class MarketScreenBinding {
    public final ButtonTertiary actionButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout container;
    /**
     * Filled from the appBarLayout id, so it holds whatever view carries that id, cast to
     * CoordinatorLayout.
     */
    public final CoordinatorLayout coordinator;
    public final EmptyView emptyView;
    public final LoadingErrorView errorView;
    public final FragmentContainerView fragmentContainer;
    public final ButtonTertiary footerButton;
    public final TextView footerText;
    /**
     * headerAppBar and heroImage come from distinct ids, headerAppBar and headerBackgroundImage.
     * The image is looked up first, so its absence is reported even when the app bar is missing
     * too.
     */
    public final CollapsibleImageHeaderAppBar headerAppBar;
    public final ImageView heroImage;
    public final TextView hoursText;
    public final TextView infoText;
    public final ListItemImageView itemImage;
    public final RecyclerView list;
    public final MarketInfoProgressView progressView;
    /**
     * Holds the same object as swipeRefresh, because bind passes the cast root view for both
     * parameters. The screen's outer view is therefore reachable both here and through
     * getSwipeRefresh.
     */
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Filled from the contentContainer id; a view there that is not a NestedScrollView makes bind
     * throw ClassCastException instead of the missing-view error.
     */
    public final NestedScrollView scrollView;
    public final RecyclerView secondaryList;
    public final ButtonTertiary secondaryButton;
    public final TextView subtitleText;
    public final OpeningInfoView openingInfo;
    /**
     * Private holder for the root view, exposed only through getSwipeRefresh.
     */
    private final SwipeRefreshLayout swipeRefresh;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to create a binding. Parameter order differs from field
     * declaration order and matches the single call in bind, so a new view must be added at the
     * same position in both places.
     */
    private MarketScreenBinding(SwipeRefreshLayout swipeRefresh, CoordinatorLayout coordinator, CollapsingToolbarLayout collapsingToolbar, TextView titleText, TextView subtitleText, ButtonTertiary actionButton, LinearLayout container, LoadingErrorView errorView, ImageView heroImage, CollapsibleImageHeaderAppBar headerAppBar, FragmentContainerView fragmentContainer, EmptyView emptyView, TextView infoText, ButtonTertiary secondaryButton, OpeningInfoView openingInfo, TextView hoursText, RecyclerView list, ListItemImageView itemImage, MarketInfoProgressView progressView, ButtonTertiary footerButton, NestedScrollView scrollView, TextView footerText, RecyclerView secondaryList, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        this.swipeRefresh = swipeRefresh;
        this.coordinator = coordinator;
        this.collapsingToolbar = collapsingToolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.container = container;
        this.errorView = errorView;
        this.heroImage = heroImage;
        this.headerAppBar = headerAppBar;
        this.fragmentContainer = fragmentContainer;
        this.emptyView = emptyView;
        this.infoText = infoText;
        this.secondaryButton = secondaryButton;
        this.openingInfo = openingInfo;
        this.hoursText = hoursText;
        this.list = list;
        this.itemImage = itemImage;
        this.progressView = progressView;
        this.footerButton = footerButton;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.secondaryList = secondaryList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root view passed to bind, which is already known to be a SwipeRefreshLayout, so
     * callers need no cast of their own.
     */
    public SwipeRefreshLayout getSwipeRefresh() {
        return this.swipeRefresh;
    }

    /**
     * Expects a view that is both the SwipeRefreshLayout root and the ancestor of every other
     * bound view. ViewBindings.findChildViewById searches only rootView's children and their
     * subtrees, so the root cannot match a lookup and is taken by cast instead. Each result is
     * cast to its field's type, so a view of the wrong class at an id fails at that cast with
     * ClassCastException.
     */
    public static MarketScreenBinding bind(View rootView) {
        // id is assigned before every lookup so that, whichever step fails, it already names the
        // view that was not found. Moving an assignment after its lookup would make the error
        // message name the previous view.
        int id = ViewIds.appBarLayout;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
        if (coordinatorLayout != null) {
            id = ViewIds.collapsingToolbarLayout;
            // Every lookup searches from rootView, not from the previously found view, so layout
            // nesting does not matter; only presence beneath rootView and the view's class are
            // checked.
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout != null) {
                id = ViewIds.collapsingToolbarTitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = ViewIds.collapsingToolbarSubtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        id = ViewIds.collapsingToolbarActionButton;
                        // collapsingToolbarActionButton, listSecondaryActionButton and
                        // listFooterActionButton resolve to three separate ButtonTertiary fields:
                        // actionButton, secondaryButton and footerButton.
                        ButtonTertiary buttonTertiary = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
                        if (buttonTertiary != null) {
                            id = ViewIds.collapsingToolbarContainer;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout != null) {
                                id = ViewIds.loadingErrorView;
                                LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
                                if (loadingErrorView != null) {
                                    id = ViewIds.headerBackgroundImage;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView != null) {
                                        id = ViewIds.headerAppBar;
                                        CollapsibleImageHeaderAppBar collapsibleImageHeaderAppBar = (CollapsibleImageHeaderAppBar) ViewBindings.findChildViewById(rootView, id);
                                        if (collapsibleImageHeaderAppBar != null) {
                                            id = ViewIds.fragmentContainer;
                                            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                                            if (fragmentContainerView != null) {
                                                id = ViewIds.emptyView;
                                                EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
                                                if (emptyView != null) {
                                                    id = ViewIds.infoText;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textView3 != null) {
                                                        id = ViewIds.listSecondaryActionButton;
                                                        ButtonTertiary buttonTertiary2 = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
                                                        if (buttonTertiary2 != null) {
                                                            // Example: if no view carries the openingInfo id,
                                                            // the thirteen lookups before it succeed, id is set
                                                            // here, and the null result skips every inner block.
                                                            // Control then reaches the shared error path, where
                                                            // the message names openingInfo even if later views
                                                            // are missing too.
                                                            id = ViewIds.openingInfo;
                                                            OpeningInfoView openingInfoView = (OpeningInfoView) ViewBindings.findChildViewById(rootView, id);
                                                            if (openingInfoView != null) {
                                                                id = ViewIds.hoursText;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (textView4 != null) {
                                                                    id = ViewIds.primaryList;
                                                                    // The two RecyclerView fields come from distinct
                                                                    // ids, primaryList here and secondaryList later, so
                                                                    // list and secondaryList hold different views.
                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (recyclerView != null) {
                                                                        id = ViewIds.itemImage;
                                                                        ListItemImageView listItemImageView = (ListItemImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (listItemImageView != null) {
                                                                            id = ViewIds.progressView;
                                                                            MarketInfoProgressView marketInfoProgressView = (MarketInfoProgressView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (marketInfoProgressView != null) {
                                                                                id = ViewIds.listFooterActionButton;
                                                                                ButtonTertiary buttonTertiary3 = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
                                                                                if (buttonTertiary3 != null) {
                                                                                    id = ViewIds.contentContainer;
                                                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (nestedScrollView != null) {
                                                                                        id = ViewIds.footerText;
                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textView5 != null) {
                                                                                            id = ViewIds.secondaryList;
                                                                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (recyclerView2 != null) {
                                                                                                // The root view itself is the refresh layout
                                                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;
                                                                                                // The root cast above runs after twenty-two
                                                                                                // successful lookups and before this final one. A
                                                                                                // root that is not a SwipeRefreshLayout therefore
                                                                                                // fails with ClassCastException there, even if the
                                                                                                // toolbar is also missing.
                                                                                                id = ViewIds.toolbar;
                                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (toolbar != null) {
                                                                                                    // The cast root is passed twice, as the first and
                                                                                                    // the next-to-last argument, which is how
                                                                                                    // swipeRefresh and refreshLayout come to refer to
                                                                                                    // one view.
                                                                                                    return new MarketScreenBinding(swipeRefreshLayout, coordinatorLayout, collapsingToolbarLayout, textView, textView2, buttonTertiary, linearLayout, loadingErrorView, imageView, collapsibleImageHeaderAppBar, fragmentContainerView, emptyView, textView3, buttonTertiary2, openingInfoView, textView4, recyclerView, listItemImageView, marketInfoProgressView, buttonTertiary3, nestedScrollView, textView5, recyclerView2, swipeRefreshLayout, toolbar);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the lookup that failed, so the message names the missing view.
        // getResourceName throws NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is built from the name that Resources.getResourceName returns in
        // package:type/entry form, for example a name ending in id/toolbar when the last lookup
        // fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
