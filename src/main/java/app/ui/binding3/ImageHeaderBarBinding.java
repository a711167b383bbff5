/*
 * Binds a CoordinatorLayout header holding an app bar, an ImageView and a toolbar, the image
 * counterpart of HeaderBarBinding. bind searches them in that order. A null result skips the rest
 * and falls through to one exception whose message names the ID held in id at that moment.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class ImageHeaderBarBinding {

    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final ImageView imageView;

    public final Toolbar toolbar;

    private ImageHeaderBarBinding(CoordinatorLayout rootView, AppBarLayout appBar, ImageView imageView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }

    public static ImageHeaderBarBinding bind(View rootView) {
        int id = ViewIds.imageHeaderAppBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.imageHeaderImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // Shares ViewIds.toolbar with HeaderBarBinding, so both headers hold their toolbar
                // under the same ID.
                id = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new ImageHeaderBarBinding((CoordinatorLayout) rootView, appBar, imageView, toolbar);
                }
            }
        }
        // Example: if the app bar and image are found but the toolbar is absent, id is
        // ViewIds.toolbar here, so the message names the toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
