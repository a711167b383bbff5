/*
 * Binds a bottom sheet dialog layout whose root is a LinearLayout holding a dismiss image and a
 * content frame. The inflate overloads create the layout and pass its root to bind, which looks up
 * both child IDs and fails with the missing ID's name if either is absent. Attaching to a parent
 * is done by hand after inflation instead of by the inflater.
 */
package de.mineto.app.style.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.mineto.app.style.R;

public final class FragmentReweBottomSheetDialogBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type.
     */
    private final LinearLayout rootView;

    public final ImageView bottomSheetDialogDismissButtonView;

    public final FrameLayout bottomSheetDialogFragmentContentView;

    private FragmentReweBottomSheetDialogBinding(LinearLayout rootView,
            ImageView bottomSheetDialogDismissButtonView,
            FrameLayout bottomSheetDialogFragmentContentView) {
        this.rootView = rootView;
        this.bottomSheetDialogDismissButtonView = bottomSheetDialogDismissButtonView;
        this.bottomSheetDialogFragmentContentView = bottomSheetDialogFragmentContentView;
    }

    /**
     * Gives the same object as getRootLayout, typed as View for callers that only need a plain
     * view.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static FragmentReweBottomSheetDialogBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReweBottomSheetDialogBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false means parent only supplies layout params; the root is not yet added
        // anywhere.
        View root = inflater.inflate(R.layout.fragment_rewe_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReweBottomSheetDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottomSheetDialogDismissButtonView;
            ImageView bottomSheetDialogDismissButtonView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogDismissButtonView == null) {
                break missingId;
            }

            id = R.id.bottomSheetDialogFragmentContentView;
            FrameLayout bottomSheetDialogFragmentContentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogFragmentContentView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both child
            // lookups succeeded.
            return new FragmentReweBottomSheetDialogBinding((LinearLayout) rootView, bottomSheetDialogDismissButtonView,
                    bottomSheetDialogFragmentContentView);
        }
        // id still holds the lookup that failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
