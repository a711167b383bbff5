/*
 * Binds one required remove icon from a merge layout inflated straight into a caller's ViewGroup.
 * inflate adds the children to parent and binds parent, so getRoot returns the caller's container;
 * bind throws NullPointerException naming the id when the icon is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of remove_side_button, a merge layout inflated into its parent
 * (de.mineto.app.telnolix.swipe.view.RemoveSideButtonView, the button a swiped basket row reveals).
 */
public final class ErrorOutcomes {
    private final ViewGroup rootView;
    public final ImageView removeIcon;

    public static ErrorOutcomes inflate(LayoutInflater inflater, ViewGroup parent) {
        // Required because the merge content needs a container to be added to.
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.remove_side_button, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private ErrorOutcomes(ViewGroup rootView, ImageView removeIcon) {
        this.rootView = rootView;
        this.removeIcon = removeIcon;
    }

    public static ErrorOutcomes bind(View rootView) {
        int id = R.id.remove_icon;
        ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
        // The failure case is handled first, so the code after this block is the success path.
        if (removeIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a ViewGroup for this cast; from inflate it is the parent.
        return new ErrorOutcomes((ViewGroup) rootView, removeIcon);
    }
}
