/*
 * Inflates the order status title's merge layout into its parent and binds the title text, the
 * status frame and the text inside that frame. bind checks them in that order inside a labelled
 * block and throws on the first one missing, naming it by its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of status_title, a merge layout inflated into its parent (app.order.view.StatusTitleView).
 */
public final class StatusTitleBinding {
    /**
     * The parent passed to inflate, which holds the merged children directly and is what getRoot
     * returns.
     */
    private final ViewGroup rootView;
    public final TextView statusTitleText;
    public final FrameLayout statusTitleStatus;
    public final TextView statusTitleStatusText;

    public static StatusTitleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Merge layouts need an existing parent, so a null one is rejected here by name before
        // inflating.
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.status_title, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private StatusTitleBinding(ViewGroup rootView, TextView statusTitleText, FrameLayout statusTitleStatus, TextView statusTitleStatusText) {
        this.rootView = rootView;
        this.statusTitleText = statusTitleText;
        this.statusTitleStatus = statusTitleStatus;
        this.statusTitleStatusText = statusTitleStatusText;
    }

    public static StatusTitleBinding bind(View rootView) {
        int id = 0;
        // id is updated before each lookup, and a break leaves it on the failed ID for the message
        // below. Example: if status_title_status is absent, status_title_status_text is never
        // searched for and the message names status_title_status.
        missingId: {
            id = R.id.status_title_text;
            TextView statusTitleText = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleText == null) break missingId;
            id = R.id.status_title_status;
            FrameLayout statusTitleStatus = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleStatus == null) break missingId;
            id = R.id.status_title_status_text;
            TextView statusTitleStatusText = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleStatusText == null) break missingId;
            return new StatusTitleBinding((ViewGroup) rootView, statusTitleText, statusTitleStatus, statusTitleStatusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
