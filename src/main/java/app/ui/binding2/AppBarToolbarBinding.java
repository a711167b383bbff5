/*
 * Binds an inflated ConstraintLayout that holds an app bar, a toolbar, a ButtonTertiary, an image
 * and two texts to typed fields. bind looks up six required children in a fixed order and
 * constructs the binding only when all six are found. Otherwise it reports the first missing ID by
 * resource name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.button.ButtonTertiary;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class AppBarToolbarBinding {
    private final ConstraintLayout rootView;

    public final AppBarLayout appBarLayout;

    public final ButtonTertiary tertiaryButton;

    public final ImageView imageView;

    public final TextView textFirst;

    public final TextView textSecond;

    public final Toolbar toolbar;

    /**
     * Parameters follow bind's lookup order (textFirst before imageView), not field order;
     * textFirst and textSecond share a type, so swapping them in the call would still compile but
     * would cross the two fields.
     */
    private AppBarToolbarBinding(ConstraintLayout rootView,
            AppBarLayout appBarLayout, ButtonTertiary tertiaryButton,
            TextView textFirst, ImageView imageView,
            TextView textSecond, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.tertiaryButton = tertiaryButton;
        this.textFirst = textFirst;
        this.imageView = imageView;
        this.textSecond = textSecond;
        this.toolbar = toolbar;
    }

    public static AppBarToolbarBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it names the view that was not
        // found.
        missingId: {
            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = ViewIds.tertiaryButton;
            ButtonTertiary tertiaryButton = (ButtonTertiary) ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }
            id = ViewIds.appBarTextFirst;
            TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }
            id = ViewIds.appBarImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.appBarTextSecond;
            TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only when all six lookups returned non-null; the root is cast here, so a
            // root that is not a ConstraintLayout throws ClassCastException at this point.
            return new AppBarToolbarBinding((ConstraintLayout) rootView, appBarLayout, tertiaryButton, textFirst, imageView, textSecond, toolbar);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message;
        // for example, a missing toolbar reports the resource name of ViewIds.toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
