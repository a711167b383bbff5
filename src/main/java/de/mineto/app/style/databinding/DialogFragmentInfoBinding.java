package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class DialogFragmentInfoBinding {

    private final NestedScrollView rootView;

    public final ImageButton closeButtonView;

    public final FrameLayout dialogContentView;

    public static DialogFragmentInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootScrollView();
    }

    private DialogFragmentInfoBinding(NestedScrollView nestedScrollView, ImageButton imageButton, FrameLayout frameLayout) {
        this.rootView = nestedScrollView;
        this.closeButtonView = imageButton;
        this.dialogContentView = frameLayout;
    }

    public NestedScrollView getRootScrollView() {
        return this.rootView;
    }

    public static DialogFragmentInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent can supply layout params; attaching is
        // done by hand below only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_fragment_info, parent, false);
        // When attachToParent is true, parent must be non-null. The one-argument overload passes null
        // together with false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFragmentInfoBinding bind(View view) {
        // id always holds the ID being looked up, so the exception names whichever view was absent.
        int id = R.id.closeButtonView;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = R.id.dialogContentView;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                // The root must be a NestedScrollView; any other root type throws
                // ClassCastException.
                return new DialogFragmentInfoBinding((NestedScrollView) view, imageButton, frameLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
