/*
 * Binds a FrameLayout search bar holding an icon, a text input and a shimmer loading layout. bind
 * searches them in that order with nested null checks. On the first miss it drops to one exception
 * whose message names the ID then stored in id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class SearchBarBinding {

    private final FrameLayout rootView;

    public final EditText searchInput;

    public final ShimmerFrameLayout shimmerLoader;

    public final ImageView iconView;

    /**
     * The constructor takes the views in lookup order: icon, input, shimmer.
     */
    private SearchBarBinding(FrameLayout rootView, ImageView iconView, EditText searchInput, ShimmerFrameLayout shimmerLoader) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.searchInput = searchInput;
        this.shimmerLoader = shimmerLoader;
    }

    public static SearchBarBinding bind(View rootView) {
        int id = ViewIds.searchBarIcon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.searchBarInput;
            EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = ViewIds.searchBarShimmer;
                // The shimmer layout is the last required child, so with every child absent only
                // the icon's ID is reported, not this one.
                ShimmerFrameLayout shimmerLoader = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (shimmerLoader != null) {
                    return new SearchBarBinding((FrameLayout) rootView, iconView, searchInput, shimmerLoader);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
