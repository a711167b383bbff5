/*
 * Binds a detail screen whose CoordinatorLayout root holds twelve required descendants of mixed
 * kinds, including two Compose hosts and five text views. bind looks them up in a fixed order as
 * nested null checks. Only when all twelve are found does it construct the binding; otherwise
 * control drops to one shared exception at the end. The id variable is reassigned before each
 * lookup, so at that point it still holds the ID that failed.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.button.ButtonSecondary;
import de.mineto.app.style.view.progressview.SkeletonProgressView;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class DetailScreenBinding {

    /**
     * Typed root kept by the binding; bind casts the passed view to CoordinatorLayout, which
     * throws if the layout root is another type.
     */
    private final CoordinatorLayout rootView;

    /**
     * Searched first in bind, so this is the ID reported when none of the children exist.
     */
    public final NestedScrollView scrollContent;

    public final SkeletonProgressView skeletonProgress;

    public final AppBarLayout appBar;

    public final ButtonSecondary primaryButton;

    /**
     * Compose host in an otherwise view-based layout; it and composeBottom are the two places
     * where Compose content can be set.
     */
    public final ComposeView composeTop;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    public final TextView detailText;

    public final Toolbar toolbar;

    public final ComposeView composeBottom;

    public final TextView footerText;

    private DetailScreenBinding(CoordinatorLayout rootView, NestedScrollView scrollContent, SkeletonProgressView skeletonProgress, AppBarLayout appBar, ButtonSecondary primaryButton, ComposeView composeTop, TextView titleText, TextView subtitleText, TextView priceText, TextView detailText, Toolbar toolbar, ComposeView composeBottom, TextView footerText) {
        this.rootView = rootView;
        this.scrollContent = scrollContent;
        this.skeletonProgress = skeletonProgress;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.composeTop = composeTop;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.detailText = detailText;
        this.toolbar = toolbar;
        this.composeBottom = composeBottom;
        this.footerText = footerText;
    }

    /**
     * Precondition: rootView is the inflated detail layout. Each findChildViewById call searches
     * the root's descendants for that ID and returns null when it is absent, which sends control
     * past all remaining lookups.
     */
    public static DetailScreenBinding bind(View rootView) {
        // Trace: if the toolbar lookup returns null, id already equals ViewIds.detailToolbar, so
        // the thrown message names the toolbar, and later views such as composeBottom are never
        // searched.
        int id = ViewIds.detailScrollContent;
        NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollContent != null) {
            id = ViewIds.skeletonProgress;
            SkeletonProgressView skeletonProgress = (SkeletonProgressView) ViewBindings.findChildViewById(rootView, id);
            if (skeletonProgress != null) {
                id = ViewIds.detailAppBar;
                AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                if (appBar != null) {
                    id = ViewIds.detailPrimaryButton;
                    ButtonSecondary primaryButton = (ButtonSecondary) ViewBindings.findChildViewById(rootView, id);
                    if (primaryButton != null) {
                        id = ViewIds.detailComposeTop;
                        ComposeView composeTop = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                        if (composeTop != null) {
                            id = ViewIds.detailTitle;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ViewIds.detailSubtitle;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = ViewIds.detailPrice;
                                    TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (priceText != null) {
                                        id = ViewIds.detailText;
                                        TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (detailText != null) {
                                            id = ViewIds.detailToolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                id = ViewIds.detailComposeBottom;
                                                ComposeView composeBottom = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                if (composeBottom != null) {
                                                    id = ViewIds.detailFooter;
                                                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText != null) {
                                                        // The cast happens only after all twelve lookups
                                                        // succeed, so a missing child is reported before a
                                                        // wrong root type would be.
                                                        return new DetailScreenBinding((CoordinatorLayout) rootView, scrollContent, skeletonProgress, appBar, primaryButton, composeTop, titleText, subtitleText, priceText, detailText, toolbar, composeBottom, footerText);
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
        // Reached only from a failed null check; getResourceName turns the int ID into its
        // package:type/entry name for the message, and itself throws if the ID is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries that name; for example, when only the footer is
        // missing, the message names the footer's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
