/*
 * Binds an inflated LinearLayout to typed references for an app bar, a toolbar and an included
 * scrolling section. bind looks up each required child by ID and passes the included child to
 * NestedScrollBinding.bind. It builds the object only after every lookup succeeds. The first miss
 * ends the call with a NullPointerException that names that ID.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class AppBarNestedBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final NestedScrollBinding includedBinding;

    public final Toolbar toolbar;

    private AppBarNestedBinding(LinearLayout rootView,
            AppBarLayout appBarLayout, NestedScrollBinding includedBinding,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.includedBinding = includedBinding;
        this.toolbar = toolbar;
    }

    public static AppBarNestedBinding bind(View rootView) {
        int id;
        // id holds the ID of the lookup in progress, so a break out of this block leaves the
        // missing ID for the message below.
        missingId: {
            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = ViewIds.includedBinding;
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // The included view must hold NestedScrollBinding's own required children; if one is
            // absent, this call throws an exception naming the inner ID, and the toolbar is never
            // looked up.
            NestedScrollBinding includedBindingBinding = NestedScrollBinding.bind(includedBinding);
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast only here, so a root that is not a LinearLayout throws
            // ClassCastException after all lookups have passed.
            return new AppBarNestedBinding((LinearLayout) rootView, appBarLayout, includedBindingBinding, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
