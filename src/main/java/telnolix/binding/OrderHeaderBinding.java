/*
 * Binds the views of an inflated order header. bind looks up five required children by id, fails
 * with a NullPointerException that names the first id it cannot find, and stores the results in
 * public final fields through the private constructor. It uses exactly the same five ids as the
 * basket header binding, so a layout that binds for one binds for the other.
 */
package telnolix.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.basket.overview.BasketViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are declared in a different order from the constructor parameters. The assignments pair
 * them by name, so the declaration order has no effect.
 */
public final class OrderHeaderBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    private final ConstraintLayout rootView;

    private OrderHeaderBinding(ConstraintLayout rootView, AppBarLayout appBar, TextView titleText,
            ImageView iconImage, TextView subtitleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static OrderHeaderBinding bind(@NonNull View rootView) {
        int resId = BasketViewIds.headerAppBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, resId);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.headerTitle;
        // The cast assumes the view under headerTitle is a TextView or a subclass. Any other class
        // throws ClassCastException here, not NullPointerException.
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.headerIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, resId);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.headerSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, resId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // Argument order matters. titleText and subtitleText are both TextView, so swapping them
        // would still compile and would bind the wrong text views.
        return new OrderHeaderBinding((ConstraintLayout) rootView, appBar, titleText, iconImage,
                subtitleText, toolbar);
    }
}
