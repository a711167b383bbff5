/*
 * Resolves the views of an inflated delivery header by resource id and holds them in public final
 * fields. The static bind method does all the work: it searches rootView for each id in turn,
 * throws on the first one it cannot find, and then hands the found views to the private
 * constructor. Four of its five ids match those of the basket and order headers. Only the title is
 * looked up under BasketViewIds.deliveryTitle instead of headerTitle.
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

public final class DeliveryHeaderBinding {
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

    private DeliveryHeaderBinding(ConstraintLayout rootView, AppBarLayout appBar, TextView titleText,
            ImageView iconImage, TextView subtitleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static DeliveryHeaderBinding bind(@NonNull View rootView) {
        int resId = BasketViewIds.headerAppBar;
        // A null here means that no child subtree of rootView carries the id, or that rootView is
        // not a ViewGroup at all. The root itself is never matched.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, resId);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(resId)));
        }

        // This is the one id that differs from the other header bindings. A layout that defines
        // only headerTitle fails at this check.
        resId = BasketViewIds.deliveryTitle;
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

        // Casting rootView can still throw ClassCastException after all five views were found, if
        // the layout's root is not a ConstraintLayout.
        return new DeliveryHeaderBinding((ConstraintLayout) rootView, appBar, titleText, iconImage,
                subtitleText, toolbar);
    }
}
