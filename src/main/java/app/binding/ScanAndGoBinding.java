/*
 * Exposes the views of a screen layout whose root is a CoordinatorLayout as typed final fields,
 * for code that needs direct access to the header, toolbar, action buttons, scroll area and cards.
 * Only the static bind method builds an instance. It looks up every required child in a fixed
 * order and stops at the first one that is absent. In that case no binding is created and a
 * NullPointerException names the resource id that could not be found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import de.mineto.app.talvorix.start.view.custom.ScanAndGoActionCardView;
import de.mineto.app.style.view.button.ButtonTertiary;
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar;
import de.mineto.app.style.view.image.SmartImageView;
import de.mineto.app.style.view.listitem.image.ListItemImageView;

/**
 * Immutable holder; every field is assigned once in the constructor and never reassigned.
 */
public final class ScanAndGoBinding {
    public final CollapsibleImageHeaderAppBar headerAppBar;
    public final ScanAndGoActionCardView scanAndGoCard;
    public final ButtonTertiary backButton;
    /**
     * Holds the same object as rootView, because bind passes the cast root view for both
     * constructor parameters.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final SmartImageView headerImage;
    public final NestedScrollView scrollView;
    public final MaterialCardView cartCard;
    public final ListItemImageView listItemImage;
    public final ImageView logo;
    public final Toolbar toolbar;
    public final ButtonTertiary tertiaryAction;
    public final ButtonTertiary primaryAction;
    public final ButtonTertiary secondaryAction;
    public final TextView emptyText;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * The root view itself. It is private, and no getter for it is shown here.
     */
    private final CoordinatorLayout rootView;

    /**
     * Private so that instances come only from bind, after every view has been checked for null.
     * The parameter order differs from the field order, so arguments must be matched by name when
     * this list changes.
     */
    private ScanAndGoBinding(CoordinatorLayout rootView, ScanAndGoActionCardView scanAndGoCard, CollapsibleImageHeaderAppBar headerAppBar, CollapsingToolbarLayout collapsingToolbar, ButtonTertiary backButton, SmartImageView headerImage, ButtonTertiary primaryAction, ButtonTertiary secondaryAction, ImageView logo, ButtonTertiary tertiaryAction, NestedScrollView scrollView, Toolbar toolbar, MaterialCardView cartCard, ListItemImageView listItemImage, CoordinatorLayout coordinatorLayout, TextView emptyText) {
        this.rootView = rootView;
        this.scanAndGoCard = scanAndGoCard;
        this.headerAppBar = headerAppBar;
        this.collapsingToolbar = collapsingToolbar;
        this.backButton = backButton;
        this.headerImage = headerImage;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.logo = logo;
        this.tertiaryAction = tertiaryAction;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.cartCard = cartCard;
        this.listItemImage = listItemImage;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyText = emptyText;
    }

    /**
     * Preconditions: every looked-up view must exist below rootView with the expected class, or
     * its cast throws ClassCastException. The root itself must be a CoordinatorLayout, but that
     * cast happens only after the first twelve lookups have succeeded.
     */
    public static ScanAndGoBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so the error after the chain can name
        // the view that failed. For example, if the logo lookup returns null, id still equals
        // ViewIds.logo when the exception is built.
        int id = ViewIds.scanAndGoCard;
        ScanAndGoActionCardView scanAndGoCard = (ScanAndGoActionCardView) ViewBindings.findChildViewById(rootView, id);
        if (scanAndGoCard != null) {
            id = ViewIds.headerAppBar;
            CollapsibleImageHeaderAppBar headerAppBar = (CollapsibleImageHeaderAppBar) ViewBindings.findChildViewById(rootView, id);
            if (headerAppBar != null) {
                id = ViewIds.collapsingToolbar;
                CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                if (collapsingToolbar != null) {
                    id = ViewIds.backButton;
                    ButtonTertiary backButton = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
                    if (backButton != null) {
                        id = ViewIds.headerImage;
                        SmartImageView headerImage = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
                        if (headerImage != null) {
                            id = ViewIds.primaryAction;
                            ButtonTertiary primaryAction = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
                            if (primaryAction != null) {
                                id = ViewIds.secondaryAction;
                                ButtonTertiary secondaryAction = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
                                if (secondaryAction != null) {
                                    id = ViewIds.logo;
                                    ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (logo != null) {
                                        id = ViewIds.tertiaryAction;
                                        ButtonTertiary tertiaryAction = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
                                        if (tertiaryAction != null) {
                                            id = ViewIds.scrollView;
                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                id = ViewIds.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = ViewIds.cartCard;
                                                    MaterialCardView cartCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                                                    if (cartCard != null) {
                                                        id = ViewIds.listItemImage;
                                                        ListItemImageView listItemImage = (ListItemImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (listItemImage != null) {
                                                            // The root is cast rather than looked up, so this
                                                            // step has no null check and adds no entry to the
                                                            // error path.
                                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                                            id = ViewIds.emptyText;
                                                            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (emptyText != null) {
                                                                // Reached only when all thirteen lookups returned
                                                                // non-null views; the cast root fills both the
                                                                // rootView and the coordinatorLayout parameters.
                                                                return new ScanAndGoBinding(coordinatorLayout, scanAndGoCard, headerAppBar, collapsingToolbar, backButton, headerImage, primaryAction, secondaryAction, logo, tertiaryAction, scrollView, toolbar, cartCard, listItemImage, coordinatorLayout, emptyText);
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
        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // full resource name, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException rather than a null return, so callers never receive a partially
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
