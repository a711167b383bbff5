/*
 * Binds a layout of two included parts: an app bar part wrapped as AppBarToolbarBinding in header,
 * and a facets list wrapped as FacetsListBinding in content. bind finds each part's root by id and
 * passes it to that part's own bind. The outer root is stored uncast as a View.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds two included parts: an app bar with toolbar and a facets list.
 */
public final class HeaderAndContentBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final AppBarToolbarBinding header;

    @NonNull
    public final FacetsListBinding content;

    private HeaderAndContentBinding(@NonNull final View rootView,
            @NonNull final AppBarToolbarBinding header, @NonNull final FacetsListBinding content) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
    }

    @NonNull
    public static HeaderAndContentBinding bind(@NonNull final View view) {
        int id;
        missingId:
        {
            id = ViewIds.appBarLayout;
            final View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView == null) {
                break missingId;
            }
            // Exceptions from AppBarToolbarBinding.bind propagate unchanged and occur before the
            // facets list is looked up.
            final AppBarToolbarBinding header = AppBarToolbarBinding.bind(headerView);

            id = ViewIds.facetsList;
            final View contentView = ViewBindings.findChildViewById(view, id);
            if (contentView == null) {
                break missingId;
            }
            final FacetsListBinding content = FacetsListBinding.bind(contentView);

            return new HeaderAndContentBinding(view, header, content);
        }
        // Names ViewIds.appBarLayout or ViewIds.facetsList, whichever included root was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
