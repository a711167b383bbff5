/*
 * Resolves five required views inside an inflated basket header layout by resource id and keeps
 * them in public final fields, so callers reach them without repeating lookups. The static bind
 * method is the only entry point: it searches for the views one after another, throws as soon as
 * one is absent, and only then builds the instance through the private constructor. The ids come
 * from BasketViewIds, the same table the delivery and order header bindings draw on.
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
 * Instances are immutable: every field is final and is set once, and no method changes it after
 * bind returns.
 */
public final class BasketHeaderBinding {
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

    private BasketHeaderBinding(ConstraintLayout rootView, AppBarLayout appBar, TextView titleText,
            ImageView iconImage, TextView subtitleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static BasketHeaderBinding bind(@NonNull View rootView) {
        int resId = BasketViewIds.headerAppBar;
        // ViewBindings.findChildViewById searches only the children of rootView and their
        // subtrees, never rootView itself, and it returns null when rootView is not a ViewGroup.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, resId);
        if (appBar == null) {
            // resId still holds the id that was just searched, so the message names the failing
            // view in the package:type/entry form that getResourceName returns.
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        resId = BasketViewIds.headerTitle;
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

        // The root cast runs only after all lookups succeed, so a root of the wrong class surfaces
        // here and not earlier.
        return new BasketHeaderBinding((ConstraintLayout) rootView, appBar, titleText, iconImage,
                subtitleText, toolbar);
    }
}
