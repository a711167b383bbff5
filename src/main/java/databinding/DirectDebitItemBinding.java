/*
 * Binds fourteen required views of a direct-debit payment item: a header, saved-data views with
 * the stored IBAN and a hint, and a new-data form with owner name, IBAN and birth date fields, a
 * save switch and privacy texts. inflate adds the merge layout into parent and binds that parent;
 * bind fetches each view by id in a fixed order, and the first null aborts with a
 * NullPointerException built by missing. The root stays a plain View, so nothing requires it to be
 * a ViewGroup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import de.mineto.app.R;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentHeaderView;
import de.mineto.app.style.view.switchbox.PrimarySwitch;

/**
 * Holds the views of payment_direct_debit_item (ShopPaymentDirectDebitItemView), a merge layout inflated into the item view itself: header, savedDataContainer, savedIban, savedDataHint, newDataContainer, ownerNameLayout, ownerNameInput, ibanLayout, ibanInput, birthdateLayout, birthdateInput, saveSwitch, privacyInfo, privacyInfoLink.
 */
public final class DirectDebitItemBinding {
    /**
     * Whatever view bind received; when created through inflate, this is the parent the layout was
     * merged into.
     */
    private final View rootView;
    public final ShopPaymentHeaderView header;
    public final LinearLayout savedDataContainer;
    public final TextView savedIban;
    public final TextView savedDataHint;
    public final LinearLayout newDataContainer;
    /**
     * Each TextInputLayout and its TextInputEditText are bound as separate fields looked up by
     * their own ids; both must exist, and neither is obtained from the other.
     */
    public final TextInputLayout ownerNameLayout;
    public final TextInputEditText ownerNameInput;
    public final TextInputLayout ibanLayout;
    public final TextInputEditText ibanInput;
    public final TextInputLayout birthdateLayout;
    public final TextInputEditText birthdateInput;
    public final PrimarySwitch saveSwitch;
    public final TextView privacyInfo;
    public final TextView privacyInfoLink;

    /**
     * Every field is assigned once here and is final, so the binding holds fixed references and
     * never searches the tree again.
     */
    private DirectDebitItemBinding(View rootView, ShopPaymentHeaderView header, LinearLayout savedDataContainer, TextView savedIban, TextView savedDataHint, LinearLayout newDataContainer, TextInputLayout ownerNameLayout, TextInputEditText ownerNameInput, TextInputLayout ibanLayout, TextInputEditText ibanInput, TextInputLayout birthdateLayout, TextInputEditText birthdateInput, PrimarySwitch saveSwitch, TextView privacyInfo, TextView privacyInfoLink) {
        this.rootView = rootView;
        this.header = header;
        this.savedDataContainer = savedDataContainer;
        this.savedIban = savedIban;
        this.savedDataHint = savedDataHint;
        this.newDataContainer = newDataContainer;
        this.ownerNameLayout = ownerNameLayout;
        this.ownerNameInput = ownerNameInput;
        this.ibanLayout = ibanLayout;
        this.ibanInput = ibanInput;
        this.birthdateLayout = birthdateLayout;
        this.birthdateInput = birthdateInput;
        this.saveSwitch = saveSwitch;
        this.privacyInfo = privacyInfo;
        this.privacyInfoLink = privacyInfoLink;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * parent receives the merged children and becomes the root; the value returned by inflate is
     * not used.
     */
    public static DirectDebitItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.payment_direct_debit_item, parent);
        return bind(parent);
    }

    /**
     * Lookups run top to bottom, so if both ibanLayout and privacyInfo were absent only ibanLayout
     * would be reported, because its check throws first.
     */
    public static DirectDebitItemBinding bind(View rootView) {
        ShopPaymentHeaderView header = ViewBindings.findChildViewById(rootView, R.id.header);
        if (header == null)
            throw missing(rootView, R.id.header);
        LinearLayout savedDataContainer = ViewBindings.findChildViewById(rootView, R.id.savedDataContainer);
        if (savedDataContainer == null)
            throw missing(rootView, R.id.savedDataContainer);
        TextView savedIban = ViewBindings.findChildViewById(rootView, R.id.savedIban);
        if (savedIban == null)
            throw missing(rootView, R.id.savedIban);
        TextView savedDataHint = ViewBindings.findChildViewById(rootView, R.id.savedDataHint);
        if (savedDataHint == null)
            throw missing(rootView, R.id.savedDataHint);
        LinearLayout newDataContainer = ViewBindings.findChildViewById(rootView, R.id.newDataContainer);
        if (newDataContainer == null)
            throw missing(rootView, R.id.newDataContainer);
        // The form's fields are checked in pairs, each layout before its input.
        TextInputLayout ownerNameLayout = ViewBindings.findChildViewById(rootView, R.id.ownerNameLayout);
        if (ownerNameLayout == null)
            throw missing(rootView, R.id.ownerNameLayout);
        TextInputEditText ownerNameInput = ViewBindings.findChildViewById(rootView, R.id.ownerNameInput);
        if (ownerNameInput == null)
            throw missing(rootView, R.id.ownerNameInput);
        TextInputLayout ibanLayout = ViewBindings.findChildViewById(rootView, R.id.ibanLayout);
        if (ibanLayout == null)
            throw missing(rootView, R.id.ibanLayout);
        TextInputEditText ibanInput = ViewBindings.findChildViewById(rootView, R.id.ibanInput);
        if (ibanInput == null)
            throw missing(rootView, R.id.ibanInput);
        TextInputLayout birthdateLayout = ViewBindings.findChildViewById(rootView, R.id.birthdateLayout);
        if (birthdateLayout == null)
            throw missing(rootView, R.id.birthdateLayout);
        TextInputEditText birthdateInput = ViewBindings.findChildViewById(rootView, R.id.birthdateInput);
        if (birthdateInput == null)
            throw missing(rootView, R.id.birthdateInput);
        PrimarySwitch saveSwitch = ViewBindings.findChildViewById(rootView, R.id.saveSwitch);
        if (saveSwitch == null)
            throw missing(rootView, R.id.saveSwitch);
        TextView privacyInfo = ViewBindings.findChildViewById(rootView, R.id.privacyInfo);
        if (privacyInfo == null)
            throw missing(rootView, R.id.privacyInfo);
        TextView privacyInfoLink = ViewBindings.findChildViewById(rootView, R.id.privacyInfoLink);
        if (privacyInfoLink == null)
            throw missing(rootView, R.id.privacyInfoLink);
        // Reached only after all fourteen checks passed, so every field of the binding is
        // non-null.
        return new DirectDebitItemBinding(rootView, header, savedDataContainer, savedIban, savedDataHint, newDataContainer, ownerNameLayout, ownerNameInput, ibanLayout, ibanInput, birthdateLayout, birthdateInput, saveSwitch, privacyInfo, privacyInfoLink);
    }

    /**
     * Returns rather than throws so each call site can use throw and end its branch;
     * getResourceName supplies the id's resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
