/*
 * Binds a ConstraintLayout section with a title text and a RecyclerView; ProductCardBinding binds
 * it through an included child. bind requires both children, title first, and throws a
 * NullPointerException that names the first one missing.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TextRecyclerBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    /**
     * Takes titleText before recyclerView, matching the lookup order in bind rather than the field
     * order.
     */
    private TextRecyclerBinding(ConstraintLayout rootView,
            TextView titleText, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public static TextRecyclerBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.textTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.textRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Example: if the title exists but the list does not, id is ViewIds.textRecyclerView
            // at the break, so the message names that ID; the root cast happens only on success.
            return new TextRecyclerBinding((ConstraintLayout) rootView, titleText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
