/*
 * Binds an already inflated personal data screen: the toolbar and four click areas are each
 * fetched through the helper required and passed straight to the private constructor. Implementing
 * ViewBinding lets code typed against that interface reach the root via getRoot. No inflate method
 * exists, so callers inflate the layout themselves and pass its root to bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of fragment_personal_data_management (PersonalDataManagementFragment): its
 * toolbar and the four click areas.
 */
public final class FragmentPersonalDataManagementBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final View dataInformationClickArea;
    public final View dataTransferClickArea;
    public final View dataDeletionClickArea;
    public final View dataProtectionClickArea;

    private FragmentPersonalDataManagementBinding(LinearLayout rootView, Toolbar toolbar, View dataInformationClickArea, View dataTransferClickArea, View dataDeletionClickArea, View dataProtectionClickArea) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.dataInformationClickArea = dataInformationClickArea;
        this.dataTransferClickArea = dataTransferClickArea;
        this.dataDeletionClickArea = dataDeletionClickArea;
        this.dataProtectionClickArea = dataProtectionClickArea;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPersonalDataManagementBinding bind(View rootView) {
        // Java evaluates the arguments left to right, so ids are checked in the order toolbar,
        // information, transfer, deletion, protection, and the first absent one is reported.
        return new FragmentPersonalDataManagementBinding((LinearLayout) rootView, required(rootView, R.id.toolbar), required(rootView, R.id.dataInformationClickArea), required(rootView, R.id.dataTransferClickArea), required(rootView, R.id.dataDeletionClickArea), required(rootView, R.id.dataProtectionClickArea));
    }

    /**
     * T is inferred from the constructor parameter it fills. A view of the wrong type passes the
     * null check but fails with ClassCastException at the call site.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
