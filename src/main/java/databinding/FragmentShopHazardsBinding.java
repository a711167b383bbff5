/*
 * Binds an already inflated hazards screen. The toolbar is a direct field, while the title,
 * message and list from the included hazard layout are grouped into a nested IncludedBinding. bind
 * looks up all four ids from the same outer root, without looking up the included layout's own
 * root. It throws, naming the first id it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of the hazards layout (ShopProductHazardsFragment): its toolbar and the hazard
 * ({@link IncludedBinding}).
 */
public final class FragmentShopHazardsBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final IncludedBinding includedBinding;

    private FragmentShopHazardsBinding(LinearLayout rootView, Toolbar toolbar, IncludedBinding includedBinding) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.includedBinding = includedBinding;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentShopHazardsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // IncludedBinding is built from views found on the outer root and keeps no root view
            // of its own.
            return new FragmentShopHazardsBinding((LinearLayout) rootView, toolbar,
                    new IncludedBinding(title, message, recyclerView));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The hazard: its title, message and pictograms. */
    public static final class IncludedBinding {
        public final TextView title;
        public final TextView message;
        public final RecyclerView recyclerView;

        /**
         * Package-private, so only code in this package, such as bind above, can create one.
         */
        IncludedBinding(TextView title, TextView message, RecyclerView recyclerView) {
            this.title = title;
            this.message = message;
            this.recyclerView = recyclerView;
        }
    }
}
