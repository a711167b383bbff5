/*
 * Inflates the invoice address form, or wraps one already inflated, and binds thirty-four required
 * views, most of them fields that pair a TextInputLayout with its input. bind fetches every view
 * first and tests all of them in one condition. Only when one is null does firstMissing search
 * again, walking the IDS array with findViewById and returning the first ID not found. That ID's
 * resource name goes into the exception message.
 */
package de.mineto.app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import de.mineto.app.address.R;
import de.mineto.app.style.view.button.SubtitleButton;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * Holds the views of the invoice address form's layout (R.layout.fragment_shop_customer_address_invoice,
 * InvoiceAddressFragment): its toolbar, state views, e-invoice notice, fields and save button.
 */
public final class FragmentShopCustomerAddressInvoiceBinding {
    /**
     * The inflated layout's own root, not the parent; bind casts the view it receives to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final NetworkErrorView networkErrorView;
    public final ProgressBar skeletonProgressView;
    public final NestedScrollView scrollView;
    /**
     * A ComposeView: the binding only locates it, and nothing here sets what it shows.
     */
    public final ComposeView eInvoiceDialog;
    /**
     * Each field comes as a TextInputLayout plus the input inside it. The two are looked up
     * separately, so both IDs must exist in the layout for bind to succeed.
     */
    public final TextInputLayout salutationLayout;
    /**
     * Salutation and country use MaterialAutoCompleteTextView dropdowns, where the other fields
     * use TextInputEditText.
     */
    public final MaterialAutoCompleteTextView salutationDropDown;
    public final TextInputLayout firstNameLayout;
    public final TextInputEditText firstNameEditText;
    public final TextInputLayout lastNameLayout;
    public final TextInputEditText lastNameEditText;
    public final TextInputLayout companyNameLayout;
    public final TextInputEditText companyNameEditText;
    public final TextInputLayout companyInfoLayout;
    public final TextInputEditText companyInfoEditText;
    public final TextInputLayout streetLayout;
    public final TextInputEditText streetEditText;
    public final TextInputLayout houseNumberLayout;
    public final TextInputEditText houseNumberEditText;
    public final TextInputLayout additionalAddressInfoLayout;
    public final TextInputEditText additionalAddressInfoEditText;
    public final TextInputLayout zipcodeLayout;
    public final TextInputEditText zipcodeEditText;
    public final TextInputLayout cityLayout;
    public final TextInputEditText cityEditText;
    public final TextInputLayout countryLayout;
    public final MaterialAutoCompleteTextView countryDropDown;
    public final TextInputLayout taxNumberLayout;
    public final TextInputEditText taxNumberEditText;
    public final TextInputLayout registrationNumberLayout;
    public final TextInputEditText registrationNumberEditText;
    public final TextInputLayout phoneNumberLayout;
    public final TextInputEditText phoneNumberEditText;
    /**
     * The save button, looked up last in bind and listed last in IDS.
     */
    public final SubtitleButton subtitleButton;

    /**
     * Private: called only from bind, once every argument is known to be non-null.
     */
    private FragmentShopCustomerAddressInvoiceBinding(LinearLayout rootView, Toolbar toolbar, NetworkErrorView networkErrorView, ProgressBar skeletonProgressView, NestedScrollView scrollView, ComposeView eInvoiceDialog, TextInputLayout salutationLayout, MaterialAutoCompleteTextView salutationDropDown, TextInputLayout firstNameLayout, TextInputEditText firstNameEditText, TextInputLayout lastNameLayout, TextInputEditText lastNameEditText, TextInputLayout companyNameLayout, TextInputEditText companyNameEditText, TextInputLayout companyInfoLayout, TextInputEditText companyInfoEditText, TextInputLayout streetLayout, TextInputEditText streetEditText, TextInputLayout houseNumberLayout, TextInputEditText houseNumberEditText, TextInputLayout additionalAddressInfoLayout, TextInputEditText additionalAddressInfoEditText, TextInputLayout zipcodeLayout, TextInputEditText zipcodeEditText, TextInputLayout cityLayout, TextInputEditText cityEditText, TextInputLayout countryLayout, MaterialAutoCompleteTextView countryDropDown, TextInputLayout taxNumberLayout, TextInputEditText taxNumberEditText, TextInputLayout registrationNumberLayout, TextInputEditText registrationNumberEditText, TextInputLayout phoneNumberLayout, TextInputEditText phoneNumberEditText, SubtitleButton subtitleButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.networkErrorView = networkErrorView;
        this.skeletonProgressView = skeletonProgressView;
        this.scrollView = scrollView;
        this.eInvoiceDialog = eInvoiceDialog;
        this.salutationLayout = salutationLayout;
        this.salutationDropDown = salutationDropDown;
        this.firstNameLayout = firstNameLayout;
        this.firstNameEditText = firstNameEditText;
        this.lastNameLayout = lastNameLayout;
        this.lastNameEditText = lastNameEditText;
        this.companyNameLayout = companyNameLayout;
        this.companyNameEditText = companyNameEditText;
        this.companyInfoLayout = companyInfoLayout;
        this.companyInfoEditText = companyInfoEditText;
        this.streetLayout = streetLayout;
        this.streetEditText = streetEditText;
        this.houseNumberLayout = houseNumberLayout;
        this.houseNumberEditText = houseNumberEditText;
        this.additionalAddressInfoLayout = additionalAddressInfoLayout;
        this.additionalAddressInfoEditText = additionalAddressInfoEditText;
        this.zipcodeLayout = zipcodeLayout;
        this.zipcodeEditText = zipcodeEditText;
        this.cityLayout = cityLayout;
        this.cityEditText = cityEditText;
        this.countryLayout = countryLayout;
        this.countryDropDown = countryDropDown;
        this.taxNumberLayout = taxNumberLayout;
        this.taxNumberEditText = taxNumberEditText;
        this.registrationNumberLayout = registrationNumberLayout;
        this.registrationNumberEditText = registrationNumberEditText;
        this.phoneNumberLayout = phoneNumberLayout;
        this.phoneNumberEditText = phoneNumberEditText;
        this.subtitleButton = subtitleButton;
    }

    /**
     * Returns the inflated or supplied layout root, not the parent it may have been attached to.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates unattached so the binding gets the layout's own root, with a non-null parent still
     * supplying layout params. addView then attaches it on request, which needs a non-null parent.
     */
    public static FragmentShopCustomerAddressInvoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // R here is de.mineto.app.address.R, so this layout and every ID in this class resolve
        // from that class.
        View root = inflater.inflate(R.layout.fragment_shop_customer_address_invoice, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up all thirty-four views before checking any of them; each
     * ViewBindings.findChildViewById call searches beneath rootView for one ID.
     */
    public static FragmentShopCustomerAddressInvoiceBinding bind(View rootView) {
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, R.id.networkErrorView);
        ProgressBar skeletonProgressView = ViewBindings.findChildViewById(rootView, R.id.skeletonProgressView);
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
        ComposeView eInvoiceDialog = ViewBindings.findChildViewById(rootView, R.id.eInvoiceDialog);
        TextInputLayout salutationLayout = ViewBindings.findChildViewById(rootView, R.id.salutationLayout);
        MaterialAutoCompleteTextView salutationDropDown = ViewBindings.findChildViewById(rootView, R.id.salutationDropDown);
        TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, R.id.firstNameLayout);
        TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, R.id.firstNameEditText);
        TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, R.id.lastNameLayout);
        TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, R.id.lastNameEditText);
        TextInputLayout companyNameLayout = ViewBindings.findChildViewById(rootView, R.id.companyNameLayout);
        TextInputEditText companyNameEditText = ViewBindings.findChildViewById(rootView, R.id.companyNameEditText);
        TextInputLayout companyInfoLayout = ViewBindings.findChildViewById(rootView, R.id.companyInfoLayout);
        TextInputEditText companyInfoEditText = ViewBindings.findChildViewById(rootView, R.id.companyInfoEditText);
        TextInputLayout streetLayout = ViewBindings.findChildViewById(rootView, R.id.streetLayout);
        TextInputEditText streetEditText = ViewBindings.findChildViewById(rootView, R.id.streetEditText);
        TextInputLayout houseNumberLayout = ViewBindings.findChildViewById(rootView, R.id.houseNumberLayout);
        TextInputEditText houseNumberEditText = ViewBindings.findChildViewById(rootView, R.id.houseNumberEditText);
        TextInputLayout additionalAddressInfoLayout = ViewBindings.findChildViewById(rootView, R.id.additionalAddressInfoLayout);
        TextInputEditText additionalAddressInfoEditText = ViewBindings.findChildViewById(rootView, R.id.additionalAddressInfoEditText);
        TextInputLayout zipcodeLayout = ViewBindings.findChildViewById(rootView, R.id.zipcodeLayout);
        TextInputEditText zipcodeEditText = ViewBindings.findChildViewById(rootView, R.id.zipcodeEditText);
        TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, R.id.cityLayout);
        TextInputEditText cityEditText = ViewBindings.findChildViewById(rootView, R.id.cityEditText);
        TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, R.id.countryLayout);
        MaterialAutoCompleteTextView countryDropDown = ViewBindings.findChildViewById(rootView, R.id.countryDropDown);
        TextInputLayout taxNumberLayout = ViewBindings.findChildViewById(rootView, R.id.taxNumberLayout);
        TextInputEditText taxNumberEditText = ViewBindings.findChildViewById(rootView, R.id.taxNumberEditText);
        TextInputLayout registrationNumberLayout = ViewBindings.findChildViewById(rootView, R.id.registrationNumberLayout);
        TextInputEditText registrationNumberEditText = ViewBindings.findChildViewById(rootView, R.id.registrationNumberEditText);
        TextInputLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, R.id.phoneNumberLayout);
        TextInputEditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, R.id.phoneNumberEditText);
        SubtitleButton subtitleButton = ViewBindings.findChildViewById(rootView, R.id.subtitleButton);
        // Passes only if every lookup succeeded; a single null is enough to throw, so no binding
        // with null fields is created.
        if (toolbar == null || networkErrorView == null || skeletonProgressView == null || scrollView == null || eInvoiceDialog == null || salutationLayout == null || salutationDropDown == null || firstNameLayout == null || firstNameEditText == null || lastNameLayout == null || lastNameEditText == null || companyNameLayout == null || companyNameEditText == null || companyInfoLayout == null || companyInfoEditText == null || streetLayout == null || streetEditText == null || houseNumberLayout == null || houseNumberEditText == null || additionalAddressInfoLayout == null || additionalAddressInfoEditText == null || zipcodeLayout == null || zipcodeEditText == null || cityLayout == null || cityEditText == null || countryLayout == null || countryDropDown == null || taxNumberLayout == null || taxNumberEditText == null || registrationNumberLayout == null || registrationNumberEditText == null || phoneNumberLayout == null || phoneNumberEditText == null || subtitleButton == null) {
            // The failing ID is not taken from the local variables; firstMissing searches again
            // through IDS. Example: if countryDropDown alone is absent, the first twenty-six IDs
            // are found and firstMissing returns R.id.countryDropDown, the twenty-seventh.
            String missingId = rootView.getResources().getResourceName(firstMissing(rootView));
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast needs the layout's top view to be a LinearLayout; any other type throws
        // ClassCastException after every child was found.
        return new FragmentShopCustomerAddressInvoiceBinding((LinearLayout) rootView, toolbar, networkErrorView, skeletonProgressView, scrollView, eInvoiceDialog, salutationLayout, salutationDropDown, firstNameLayout, firstNameEditText, lastNameLayout, lastNameEditText, companyNameLayout, companyNameEditText, companyInfoLayout, companyInfoEditText, streetLayout, streetEditText, houseNumberLayout, houseNumberEditText, additionalAddressInfoLayout, additionalAddressInfoEditText, zipcodeLayout, zipcodeEditText, cityLayout, cityEditText, countryLayout, countryDropDown, taxNumberLayout, taxNumberEditText, registrationNumberLayout, registrationNumberEditText, phoneNumberLayout, phoneNumberEditText, subtitleButton);
    }

    /**
     * Scans IDS in order with findViewById and returns the first ID with no match. Because IDS
     * follows bind's lookup order, the view reported is the first missing one in that order.
     */
    private static int firstMissing(View rootView) {
        for (int id : IDS) {
            if (rootView.findViewById(id) == null) return id;
        }
        // Returned only if every ID in IDS was found.
        return 0;
    }

    /**
     * Lists the thirty-four IDs in bind's lookup order. A view added to bind must also be added
     * here at the matching position, since firstMissing cannot report an ID left out of this list.
     * As a static field it is set when the class initialises, before bind can reach firstMissing,
     * even though it is declared last.
     */
    private static final int[] IDS = { R.id.toolbar, R.id.networkErrorView, R.id.skeletonProgressView, R.id.scrollView, R.id.eInvoiceDialog, R.id.salutationLayout, R.id.salutationDropDown, R.id.firstNameLayout, R.id.firstNameEditText, R.id.lastNameLayout, R.id.lastNameEditText, R.id.companyNameLayout, R.id.companyNameEditText, R.id.companyInfoLayout, R.id.companyInfoEditText, R.id.streetLayout, R.id.streetEditText, R.id.houseNumberLayout, R.id.houseNumberEditText, R.id.additionalAddressInfoLayout, R.id.additionalAddressInfoEditText, R.id.zipcodeLayout, R.id.zipcodeEditText, R.id.cityLayout, R.id.cityEditText, R.id.countryLayout, R.id.countryDropDown, R.id.taxNumberLayout, R.id.taxNumberEditText, R.id.registrationNumberLayout, R.id.registrationNumberEditText, R.id.phoneNumberLayout, R.id.phoneNumberEditText, R.id.subtitleButton };
}
