/*
 * Binds a layout whose root is a LinearLayout holding an ImageView and a SmartImageView. inflate
 * builds the view from LayoutIds.imageItem and passes it to bind, which resolves both children in
 * order and fails on the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mineto.app.style.view.image.SmartImageView;
import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a LinearLayout root with an image view and a smart image view.
 */
public final class ImageItemBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final SmartImageView smartImage;

    private ImageItemBinding(@NonNull final LinearLayout rootView,
            @NonNull final ImageView image,
            @NonNull final SmartImageView smartImage) {
        this.rootView = rootView;
        this.image = image;
        this.smartImage = smartImage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull final View view) {
        int id;
        // A break out of this block skips construction and goes to the throw, with id set to the
        // lookup that failed.
        missingId:
        {
            id = ViewIds.image;
            final ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.smartImage;
            final SmartImageView smartImage = (SmartImageView) ViewBindings.findChildViewById(view, id);
            if (smartImage == null) {
                break missingId;
            }

            // The root cast is unchecked; a root of another type throws ClassCastException.
            return new ImageItemBinding((LinearLayout) view, image, smartImage);
        }
        // If the plain image exists but the smart image does not, id is ViewIds.smartImage and the
        // message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent, when given, supplies layout params during inflation, and attaching is done
        // separately by addView. parent must therefore be non-null when attachToParent is true.
        final View view = inflater.inflate(LayoutIds.imageItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
