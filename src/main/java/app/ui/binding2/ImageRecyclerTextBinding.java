/*
 * Binds a ConstraintLayout that holds an image, a nested content layout, a RecyclerView and a
 * title text. inflate builds the view from a layout resource and passes it to bind. bind casts the
 * root first, then requires four children by ID. If any of the four is missing, it throws a
 * NullPointerException that names the first missing one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageRecyclerTextBinding {
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView: bind fills both fields from one cast of the root.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView imageView;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    private ImageRecyclerTextBinding(ConstraintLayout rootView,
            ConstraintLayout rootLayout, ImageView imageView,
            ConstraintLayout contentLayout, RecyclerView recyclerView,
            TextView titleText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public static ImageRecyclerTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout's own root comes back and gets bound; it is added to
        // parent only on request, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.imageRecyclerText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageRecyclerTextBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException even when every child exists.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = ViewIds.imageRecyclerImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.imageRecyclerContent;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds.imageRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = ViewIds.imageTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // Reached only when all four children were found; rootView and rootLayout receive the
            // same object.
            return new ImageRecyclerTextBinding((ConstraintLayout) rootView, rootLayout, imageView,
                    contentLayout, recyclerView, titleText);
        }
        // Example: if imageRecyclerView is absent, the first two lookups pass, id is set to
        // ViewIds.imageRecyclerView, the break skips the constructor, and the message names that
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
