/*
 * Gives typed access to the SmartTouchImageView of the image item layout, either from an existing
 * view via bind or by inflating that layout into a parent via inflate.
 */
package binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mineto.app.style.view.image.SmartTouchImageView;

public final class ImageItemBinding {
    public final SmartTouchImageView image;
    private final View rootView;

    private ImageItemBinding(View rootView, SmartTouchImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public static ImageItemBinding bind(View rootView) {
        int id = res.ViewIds.image;
        SmartTouchImageView image = (SmartTouchImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            return new ImageItemBinding(rootView, image);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The two-argument inflate attaches the inflated layout to parent, so bind then searches
     * parent's descendants for the image and the binding keeps parent, not the inflated layout, as
     * its root.
     */
    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Without a parent there is nothing to attach to or search, so null is rejected before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(resources.Layouts.imageItem, parent);
        return bind(parent);
    }
}
