/*
 * Wraps an inflated dialog_coupons_actions layout so callers reach its toolbar and scannerAction
 * views as fields instead of looking them up. inflate builds the view tree and hands it to bind,
 * which finds both children by id and either builds the binding or throws, naming the id it could
 * not find.
 */
package de.mineto.app.coupons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of dialog_coupons_actions (CouponsBottomSheetDialog): its toolbar and the scanner row.
 */
public final class DialogCouponsActionsBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView scannerAction;

    private DialogCouponsActionsBinding(LinearLayout rootView, Toolbar toolbar, TextView scannerAction) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.scannerAction = scannerAction;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogCouponsActionsBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the returned root is detached and the caller must add it to a
        // window or container itself.
        return bind(inflater.inflate(R.layout.dialog_coupons_actions, null, false));
    }

    public static DialogCouponsActionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.scannerAction;
            TextView scannerAction = ViewBindings.findChildViewById(rootView, id);
            if (scannerAction == null) break missingId;
            return new DialogCouponsActionsBinding((LinearLayout) rootView, toolbar, scannerAction);
        }
        // id still holds the lookup that failed: with the toolbar found but scannerAction absent,
        // the message names the scannerAction resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
