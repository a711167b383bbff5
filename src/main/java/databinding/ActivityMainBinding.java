/*
 * Wraps the views of one inflated activity layout so callers reach them through typed fields
 * instead of repeated lookups. inflate builds the view tree and passes it to bind, which finds the
 * included child by id, binds it through ContentMainBinding and casts the root; a missing child
 * ends in a NullPointerException naming the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;

/**
 * Holds the views of activity_main (MainActivity): the frame (its root) and the included
 * content_main.
 */
public final class ActivityMainBinding {
    /**
     * Same object as contentFrame, because bind passes the cast root for both.
     */
    private final FrameLayout rootView;

    public final ContentMainBinding content;

    public final FrameLayout contentFrame;

    private ActivityMainBinding(FrameLayout rootView, ContentMainBinding content, FrameLayout contentFrame) {
        this.rootView = rootView;
        this.content = content;
        this.contentFrame = contentFrame;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against any container
     * and nothing is attached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand afterwards, so parent must be non-null
        // whenever attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.content;
        // The found view is handed to ContentMainBinding.bind, which casts it to DrawerLayout, so
        // it has to be that layout's root.
        View content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            ContentMainBinding contentBinding = ContentMainBinding.bind(content);
            // Throws ClassCastException unless the inflated root is a FrameLayout.
            FrameLayout contentFrame = (FrameLayout) rootView;
            return new ActivityMainBinding(contentFrame, contentBinding, contentFrame);
        }
        // Reached only when the lookup returned null; getResourceName turns the int id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
