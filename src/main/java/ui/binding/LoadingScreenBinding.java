/*
 * Binds a screen root to its app bar, toolbar, progress view and error view, plus a nested binding
 * built from one child view. bind searches each id in order, with each step nested inside the null
 * check of the one before. When every view is present, it casts the root to CoordinatorLayout and
 * calls the private constructor. Otherwise it throws a NullPointerException naming the first id
 * that was not found.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;

import androidx.viewbinding.ViewBindings;

public final class LoadingScreenBinding {
    private final CoordinatorLayout rootView;

    public final LoadingErrorView loadingErrorView;

    public final SkeletonProgressView skeletonProgressView;

    public final Toolbar toolbar;

    public final AppBarLayout appBarLayout;

    /**
     * Built in bind by IncludedHeaderBinding.bind from the child found under
     * res.ViewIds.scrollView.
     */
    public final IncludedHeaderBinding includedHeader;

    private LoadingScreenBinding(final CoordinatorLayout rootView, final AppBarLayout appBarLayout,
            final IncludedHeaderBinding includedHeader, final LoadingErrorView loadingErrorView,
            final SkeletonProgressView skeletonProgressView, final Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.includedHeader = includedHeader;
        this.loadingErrorView = loadingErrorView;
        this.skeletonProgressView = skeletonProgressView;
        this.toolbar = toolbar;
    }

    public static LoadingScreenBinding bind(final View rootView) {
        int id;
        id = res.ViewIds.appBarLayout;
        final AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = res.ViewIds.scrollView;
            // The child used as the nested binding's root comes from res.ViewIds.scrollView; it is
            // typed View, so no cast can fail at this step.
            final View includedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbar != null) {
                // Runs before the error, progress and toolbar lookups, so it is called even when
                // one of those views is missing and bind then throws.
                final IncludedHeaderBinding includedHeaderBinding = IncludedHeaderBinding.bind(includedToolbar);
                id = res.ViewIds.errorView;
                final LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
                if (loadingErrorView != null) {
                    id = res.ViewIds.skeletonProgressView;
                    final SkeletonProgressView skeletonProgressView = (SkeletonProgressView) ViewBindings.findChildViewById(rootView, id);
                    if (skeletonProgressView != null) {
                        id = res.ViewIds.toolbar;
                        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // Reached only when all four direct lookups succeed; the root cast can
                            // still throw ClassCastException for a root that is not a
                            // CoordinatorLayout.
                            return new LoadingScreenBinding((CoordinatorLayout) rootView, appBarLayout, includedHeaderBinding, loadingErrorView, skeletonProgressView, toolbar);
                        }
                    }
                }
            }
        }
        // id is not written by the nested bind call, so it still names the last id searched here,
        // which is the first one found missing.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
