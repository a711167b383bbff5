/*
 * Wraps an inflated delivery-fee dialog layout and gives typed access to its toolbar, content
 * frame, list, progress view and error view. Callers use inflate, which passes the new root to
 * bind, or call bind on a root inflated elsewhere. bind builds the object only when every lookup
 * succeeds. Otherwise it throws, naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.timeslot.info.view.customview.DeliveryServiceFeeProgressView;

/**
 * Holds the views of fragment_delivery_service_fee_dialog (DeliveryServiceFeeDialogFragment): its toolbar, the
 * content with the fee list, the progress and the error view.
 */
public final class FragmentDeliveryServiceFeeDialogBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final FrameLayout contentView;
    public final RecyclerView recyclerView;
    public final DeliveryServiceFeeProgressView progressView;
    public final NetworkErrorView errorView;

    private FragmentDeliveryServiceFeeDialogBinding(LinearLayout rootView, Toolbar toolbar, FrameLayout contentView,
            RecyclerView recyclerView, DeliveryServiceFeeProgressView progressView, NetworkErrorView errorView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDeliveryServiceFeeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the root take layout params from
        // parent without being added yet. addView then attaches it only on request, so parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_delivery_service_fee_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentDeliveryServiceFeeDialogBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failed check it still holds the id that
        // was not found. Example: if toolbar and contentView are found but recyclerView is not,
        // the throw below reports R.id.recyclerView.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.contentView;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.progressView;
                    DeliveryServiceFeeProgressView progressView = ViewBindings.findChildViewById(rootView, id);
                    if (progressView != null) {
                        id = R.id.errorView;
                        NetworkErrorView errorView = ViewBindings.findChildViewById(rootView, id);
                        // The root is cast to LinearLayout, so a root of another type fails with
                        // ClassCastException even when all five views are present.
                        if (errorView != null)
                            return new FragmentDeliveryServiceFeeDialogBinding((LinearLayout) rootView, toolbar, contentView,
                                    recyclerView, progressView, errorView);
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
