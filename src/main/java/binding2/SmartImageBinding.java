/*
 * Binds the smart image layout, whose root must be a ConstraintLayout, to a typed SmartImageView
 * field. inflate creates the layout and hands it to bind, which is also usable on an already
 * inflated view.
 */
package binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.view.image.SmartImageView;

public final class SmartImageBinding {
    public final SmartImageView image;
    private final ConstraintLayout rootView;

    private SmartImageBinding(ConstraintLayout rootView, SmartImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated with attach set to false so parent only supplies layout parameters;
     * it is added to parent by hand only when attachToParent is true, and bind always runs on the
     * new root itself.
     */
    public static SmartImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(resources.Layouts.smartImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws with the missing ID's resource name when the smartImage view is absent.
     */
    public static SmartImageBinding bind(View rootView) {
        int id = res.ViewIds.smartImage;
        SmartImageView image = (SmartImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            return new SmartImageBinding((ConstraintLayout) rootView, image);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
