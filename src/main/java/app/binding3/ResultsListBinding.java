/*
 * Wraps a ConstraintLayout that holds a title, an action button and a results list. There is no
 * inflate, so the caller supplies an already inflated view, as SearchScreenBinding does for its
 * nested content.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.res2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ResultsListBinding {
    private final ConstraintLayout root;

    public final TextView titleText;
    public final MaterialButton actionButton;
    public final RecyclerView resultsList;

    private ResultsListBinding(ConstraintLayout root,
            TextView titleText, MaterialButton actionButton,
            RecyclerView resultsList) {
        this.root = root;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.resultsList = resultsList;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Looks up the three children in order and returns a binding only if all are present;
     * otherwise id names the first missing one in the NullPointerException. Casting rootView to
     * ConstraintLayout throws ClassCastException for any other root type.
     */
    public static ResultsListBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.resultsTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.resultsActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.resultsList;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            return new ResultsListBinding((ConstraintLayout) rootView,
                    titleText, actionButton,
                    resultsList);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
