/*
 * Binds an icon and a text view that a merge layout adds to a caller's ViewGroup. inflate fills
 * parent and calls bind on it; bind checks the icon first and the text second, and the first one
 * not found decides which id the NullPointerException names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of bottom_sheet_button, a merge layout inflated into its parent (the shopping
 * list's BottomSheetButton): its icon and text.
 */
public final class BottomSheetButtonBinding {
    private final ViewGroup rootView;
    public final ImageView btnIcon;
    public final TextView btnText;

    public static BottomSheetButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.bottom_sheet_button, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private BottomSheetButtonBinding(ViewGroup rootView, ImageView btnIcon, TextView btnText) {
        this.rootView = rootView;
        this.btnIcon = btnIcon;
        this.btnText = btnText;
    }

    public static BottomSheetButtonBinding bind(View rootView) {
        // Tracks the id being looked up, so after a break it holds the id of the lookup that
        // failed.
        int id = 0;
        missingId: {
            id = R.id.btnIcon;
            ImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
            // A missing icon breaks out before the text is searched, so only the first absent id
            // is reported.
            if (btnIcon == null) break missingId;
            id = R.id.btnText;
            TextView btnText = ViewBindings.findChildViewById(rootView, id);
            // With the text missing, id already holds btnText's id when the block ends.
            if (btnText == null) break missingId;
            // Both children found; rootView is cast because a merge layout's root is the parent it
            // was inflated into.
            return new BottomSheetButtonBinding((ViewGroup) rootView, btnIcon, btnText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
