/*
 * Wraps a layout whose root is itself an ImageView; inflate builds it from a layout resource, and
 * bind exposes that one view both as the root and as imageView.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources.ids.LayoutIds;

public final class ImageBinding {
    private final ImageView rootView;

    public final ImageView imageView;

    private ImageBinding(ImageView rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public ImageView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false so that the layout's own root is returned and bound, then
     * adds it by hand; passing true with a null parent fails at addView.
     */
    public static ImageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookup is needed because the root is the image; a root that is not an ImageView
     * fails the casts with ClassCastException.
     */
    public static ImageBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ImageBinding((ImageView) rootView, (ImageView) rootView);
    }
}
