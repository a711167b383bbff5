/*
 * Inflates the user data header's merge layout into its parent and binds twelve required children:
 * two cards, login and logout buttons, progress, error, loaded-user and logged-out containers,
 * name and number texts, an image view and a content container. bind looks them up one by one in a
 * labelled block; the first absent view ends the search. Its ID, held in the shared id variable,
 * goes into the NullPointerException message. The binding's root is the parent, since the layout
 * brings no root view of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of user_data_header, a merge layout inflated into its parent (userdata.view.UserDataHeaderView).
 */
public final class UserDataHeaderBinding {
    /**
     * The parent given to inflate; getRoot returns it, so callers get the host view rather than a
     * view defined in the layout.
     */
    private final ViewGroup rootView;
    public final androidx.cardview.widget.CardView customerCardView;
    public final de.mineto.app.style.view.button.ButtonTertiaryCentered buttonLogoutView;
    public final com.google.android.material.button.MaterialButton buttonLoginView;
    public final android.widget.LinearLayout progressContainer;
    public final android.widget.LinearLayout errorUserContainer;
    public final android.widget.LinearLayout loadedUserContainer;
    public final android.widget.LinearLayout loggedOutContainer;
    public final androidx.cardview.widget.CardView errorContainer;
    public final android.widget.TextView userName;
    public final android.widget.TextView userNumber;
    /**
     * Typed as plain View, so any view class carrying user_data_header_image satisfies the lookup.
     */
    public final android.view.View userDataHeaderImage;
    public final android.widget.LinearLayout userDataHeaderContent;

    public static UserDataHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout cannot be inflated without a parent, so a null one is rejected here by
        // name.
        if (parent == null)
            throw new NullPointerException("parent");
        // The merged children land directly in parent, which bind then searches.
        inflater.inflate(R.layout.user_data_header, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }
    /**
     * Private: instances come only from bind, which has checked every argument for null first.
     */
    private UserDataHeaderBinding(ViewGroup rootView, androidx.cardview.widget.CardView customerCardView, de.mineto.app.style.view.button.ButtonTertiaryCentered buttonLogoutView, com.google.android.material.button.MaterialButton buttonLoginView, android.widget.LinearLayout progressContainer, android.widget.LinearLayout errorUserContainer, android.widget.LinearLayout loadedUserContainer, android.widget.LinearLayout loggedOutContainer, androidx.cardview.widget.CardView errorContainer, android.widget.TextView userName, android.widget.TextView userNumber, android.view.View userDataHeaderImage, android.widget.LinearLayout userDataHeaderContent) {
        this.rootView = rootView;
        this.customerCardView = customerCardView;
        this.buttonLogoutView = buttonLogoutView;
        this.buttonLoginView = buttonLoginView;
        this.progressContainer = progressContainer;
        this.errorUserContainer = errorUserContainer;
        this.loadedUserContainer = loadedUserContainer;
        this.loggedOutContainer = loggedOutContainer;
        this.errorContainer = errorContainer;
        this.userName = userName;
        this.userNumber = userNumber;
        this.userDataHeaderImage = userDataHeaderImage;
        this.userDataHeaderContent = userDataHeaderContent;
    }

    public static UserDataHeaderBinding bind(View rootView) {
        // Every break follows an assignment to id, so the 0 never reaches getResourceName.
        int id = 0;
        // The twelve lookups run in declaration order and stop at the first null. Example: if
        // user_name and user_number are both absent, the search ends at user_name, the message
        // names it, and user_number and the two later IDs are never queried.
        missing: {
            id = R.id.customer_card_view;
            androidx.cardview.widget.CardView customerCardView = ViewBindings.findChildViewById(rootView, id);
            if (customerCardView == null) break missing;
            id = R.id.button_logout_view;
            de.mineto.app.style.view.button.ButtonTertiaryCentered buttonLogoutView = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogoutView == null) break missing;
            id = R.id.button_login_view;
            com.google.android.material.button.MaterialButton buttonLoginView = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginView == null) break missing;
            id = R.id.progress_container;
            android.widget.LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) break missing;
            id = R.id.error_user_container;
            android.widget.LinearLayout errorUserContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorUserContainer == null) break missing;
            id = R.id.loaded_user_container;
            android.widget.LinearLayout loadedUserContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadedUserContainer == null) break missing;
            id = R.id.logged_out_container;
            android.widget.LinearLayout loggedOutContainer = ViewBindings.findChildViewById(rootView, id);
            if (loggedOutContainer == null) break missing;
            id = R.id.error_container;
            androidx.cardview.widget.CardView errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) break missing;
            id = R.id.user_name;
            android.widget.TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) break missing;
            id = R.id.user_number;
            android.widget.TextView userNumber = ViewBindings.findChildViewById(rootView, id);
            if (userNumber == null) break missing;
            id = R.id.user_data_header_image;
            android.view.View userDataHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (userDataHeaderImage == null) break missing;
            id = R.id.user_data_header_content;
            android.widget.LinearLayout userDataHeaderContent = ViewBindings.findChildViewById(rootView, id);
            if (userDataHeaderContent == null) break missing;
            // Reached only after all twelve views were found; the cast gives getRoot its ViewGroup
            // type.
            return new UserDataHeaderBinding((ViewGroup) rootView, customerCardView, buttonLogoutView, buttonLoginView, progressContainer, errorUserContainer, loadedUserContainer, loggedOutContainer, errorContainer, userName, userNumber, userDataHeaderImage, userDataHeaderContent);
        }
        // Turns the ID of the failed lookup into its full resource name in the package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
