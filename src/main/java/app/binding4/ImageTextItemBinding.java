/*
 * Binds a layout whose root is a ConstraintLayout holding an ImageView and a TextView. inflate
 * builds the view from LayoutIds.imageTextItem and hands it to bind, which exposes the two
 * children through the image and text fields.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a ConstraintLayout root with an image view and a text view.
 */
public final class ImageTextItemBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    private ImageTextItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView image, @NonNull final TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull final View view) {
        int id;
        missingId:
        {
            // The image field is looked up by ViewIds.icon and the text field by ViewIds.label, so
            // the field names do not match the ids.
            id = ViewIds.icon;
            final ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.label;
            final TextView text = (TextView) ViewBindings.findChildViewById(view, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when both children are found; the root is cast without a check.
            return new ImageTextItemBinding((ConstraintLayout) view, image, text);
        }
        // id holds ViewIds.icon or ViewIds.label, whichever lookup returned null first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it after
        // inflation.
        final View view = inflater.inflate(LayoutIds.imageTextItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
