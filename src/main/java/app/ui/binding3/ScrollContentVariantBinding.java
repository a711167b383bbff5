/*
 * Binds the variant NestedScrollView layout, which has the same shape as ScrollContentBinding but
 * is read through the variant IDs. bind finds five required children in the order container,
 * action button, title, image, secondary button. The first one missing aborts the chain and falls
 * through to a single exception that names it through the id variable.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import de.mineto.app.style.view.button.ButtonTertiaryCentered;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class ScrollContentVariantBinding {

    /**
     * Root kept as a NestedScrollView; bind casts the incoming view, so a root of another type
     * throws ClassCastException once all lookups succeed.
     */
    private final NestedScrollView rootView;

    public final ImageView imageView;

    public final ButtonTertiaryCentered secondaryButton;

    public final TextView titleText;

    public final LinearLayout container;

    public final MaterialButton actionButton;

    /**
     * Arguments arrive in lookup order, which differs from the field declaration order above.
     */
    private ScrollContentVariantBinding(NestedScrollView rootView, LinearLayout container, MaterialButton actionButton, TextView titleText, ImageView imageView, ButtonTertiaryCentered secondaryButton) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.imageView = imageView;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Trace: if only the image is absent, the container, button and title are found, id becomes
     * ViewIds.variantImage, the check fails, and the message names that image.
     */
    public static ScrollContentVariantBinding bind(View rootView) {
        int id = ViewIds.variantContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.variantActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.variantTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.variantImage;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ViewIds.variantSecondaryButton;
                        ButtonTertiaryCentered secondaryButton = (ButtonTertiaryCentered) ViewBindings.findChildViewById(rootView, id);
                        if (secondaryButton != null) {
                            return new ScrollContentVariantBinding((NestedScrollView) rootView, container, actionButton, titleText, imageView, secondaryButton);
                        }
                    }
                }
            }
        }
        // Shared failure path for all five checks; the ID's name comes from the view's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
