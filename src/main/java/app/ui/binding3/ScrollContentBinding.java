/*
 * Binds a NestedScrollView layout with five required children of different kinds. bind looks them
 * up in the order container, action button, title, image, secondary button. The first null skips
 * every later lookup and jumps to the shared exception. ScrollContentVariantBinding repeats this
 * flow over its own IDs.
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

public final class ScrollContentBinding {

    private final NestedScrollView rootView;

    public final ImageView imageView;

    public final ButtonTertiaryCentered secondaryButton;

    public final TextView titleText;

    public final LinearLayout container;

    public final MaterialButton actionButton;

    /**
     * Parameters follow lookup order, not field declaration order, so arguments must be passed by
     * position as bind does.
     */
    private ScrollContentBinding(NestedScrollView rootView, LinearLayout container, MaterialButton actionButton, TextView titleText, ImageView imageView, ButtonTertiaryCentered secondaryButton) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.imageView = imageView;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Each lookup sets id before searching, which keeps the error accurate: with the title
     * missing, id holds ViewIds.scrollContentTitle when control reaches the throw.
     */
    public static ScrollContentBinding bind(View rootView) {
        int id = ViewIds.scrollContentContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ViewIds.scrollContentActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.scrollContentTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.scrollContentImage;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ViewIds.scrollContentSecondaryButton;
                        ButtonTertiaryCentered secondaryButton = (ButtonTertiaryCentered) ViewBindings.findChildViewById(rootView, id);
                        if (secondaryButton != null) {
                            // The root cast to NestedScrollView is reached only when all five
                            // children exist.
                            return new ScrollContentBinding((NestedScrollView) rootView, container, actionButton, titleText, imageView, secondaryButton);
                        }
                    }
                }
            }
        }
        // getResourceName throws its own exception if id is not a defined resource, and that
        // exception replaces this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
