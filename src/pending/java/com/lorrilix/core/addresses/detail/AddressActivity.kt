/*
 * Shows a form for creating or editing a shipping address and passes the result to
 * AddressViewModel. The launching intent, built by createIntent, may carry an existing address,
 * which puts the screen into edit mode, and an exit animation resource that is used whenever the
 * screen closes. onCreate must set the layout before the synthetic view references and the lazy
 * formViews array are touched. It then fills the country spinner from the view model, prefills the
 * fields and attaches watchers that enable the save button and restyle the e-mail hint. Save and
 * delete call the view model and then finish the activity.
 */
package com.lorrilix.core.addresses.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.lorrilix.core.db.greendao.ShippingAddress
import kotlinx.android.synthetic.main.activity_address.*
import resources.ColorResources
import resources.LayoutRes
import resources.StringResources
import resources.StyleRes

class AddressActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    companion object {
        /**
         * Request code that callers may use when starting this screen for a result; saveAddress
         * reports RESULT_OK.
         */
        const val SHIPPING_REQUEST_CODE = 321
        private const val SHIPPING_ADDRESS_EXTRA = "shipping_address_extra"
        private const val CUSTOM_EXIT_TRANSITION_EXTRA = "custom_exit_transition_extra"

        @JvmStatic
        fun createIntent(
                context: Context,
                shippingAddress: ShippingAddress?,
                customExitTransition: Int?
        ) = Intent(context, AddressActivity::class.java).apply {
            // Extras are added only for non-null arguments, so a missing address extra later reads
            // back as null and means a new address.
            shippingAddress?.let { putExtra(SHIPPING_ADDRESS_EXTRA, it) }
            customExitTransition?.let { putExtra(CUSTOM_EXIT_TRANSITION_EXTRA, it) }
        }
    }

    /**
     * Null while creating a new address and set from the intent extra in onCreate when editing;
     * its id is passed on save so the existing record is replaced rather than a new one created.
     */
    private var editingShippingAddress: ShippingAddress? = null

    /**
     * Falls back to 0 when no extra was given, and overridePendingTransition treats 0 as no
     * animation.
     */
    private fun customExitTransition(): Int = intent.getIntExtra(CUSTOM_EXIT_TRANSITION_EXTRA, 0)

    /**
     * Obtained through ViewModelProvider so the same instance survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(AddressViewModel::class.java) }

    /**
     * Lazy because the synthetic view references resolve only after setContentView; every one of
     * these fields must be non-blank before saving is allowed.
     */
    private val formViews: Array<TextInputEditText> by lazy {
        arrayOf(aaNameEdt, aaPhoneEdt, aaPostcodeEdt, aaCityEdt, aaEmailEdt, aaStreetEdt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.activityAddress)

        setupToolbar()

        // Spinner positions match the indices of availableCountries because the names list is
        // mapped from it in the same order, and onItemSelected relies on this.
        aaCountrySpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, viewModel.availableCountriesNames).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // Preselects the locale-derived country, or Germany; fillAddressForm may replace this
        // selection for an existing address.
        aaCountrySpinner.setSelection(viewModel.availableCountries.indexOf(viewModel.preselectedCountry))
        aaCountrySpinner.onItemSelectedListener = this

        // Stays disabled until the textWatcher sees every field filled and a valid e-mail address.
        aaSaveBtn.isEnabled = false
        aaSaveBtn.setOnClickListener { saveAddress() }
        aaDeleteBtn.setOnClickListener { deleteAddress() }

        // as? yields null if the extra is missing or of another type, which leaves the screen in
        // create mode.
        editingShippingAddress = intent.getSerializableExtra(SHIPPING_ADDRESS_EXTRA) as? ShippingAddress
        editingShippingAddress?.let { fillAddressForm(it) }

        formViews.forEach {
            it.addTextChangedListener(textWatcher)
        }

        // This separate watcher only restyles the e-mail hint and plays no part in enabling the
        // save button.
        aaEmailEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (viewModel.isValidAddress(s.toString())) {
                    aaEmailLyt.hint = getString(StringResources.emailHintValid)
                    aaEmailLyt.setHintTextAppearance(StyleRes.hintValid)
                } else {
                    aaEmailLyt.hint = getString(StringResources.emailHintInvalid)
                    aaEmailLyt.setHintTextAppearance(StyleRes.hintInvalid)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Chooses the postcode keyboard: countries whose postcodes contain letters get a text
        // keyboard, and all others get a numeric one.
        val selectedCountry = viewModel.availableCountries[position]
        if (selectedCountry.hasAlphanumericPostalCode) {
            aaPostcodeEdt.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            aaPostcodeEdt.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    private fun fillAddressForm(shippingAddress: ShippingAddress) {
        // Reached only in edit mode; it retitles the toolbar and shows the delete button, which
        // otherwise stays hidden for new addresses.
        aaToolbar.setTitle(StringResources.addressTitle)
        aaDeleteBtn.visibility = View.VISIBLE
        aaDeleteBtn.setColorFilter(ContextCompat.getColor(baseContext, ColorResources.iconColor), PorterDuff.Mode.MULTIPLY)
        aaNameEdt.setText(shippingAddress.name)
        aaPhoneEdt.setText(shippingAddress.phone)
        aaEmailEdt.setText(shippingAddress.email)
        aaStreetEdt.setText(shippingAddress.street)
        aaPostcodeEdt.setText(shippingAddress.zip)
        aaCityEdt.setText(shippingAddress.city)
        // Finds the stored country by its display name, because saveAddress stores the spinner's
        // title string rather than a Country value.
        aaCountrySpinner.setSelection(viewModel.availableCountriesNames.indexOf(shippingAddress.country))
    }

    // Saving is only possible once every field is filled in and the e-mail address is valid.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            // Runs on every change in any form field and rechecks the whole form, not just the
            // field that was edited.
            val firstErrorView = formViews.firstOrNull { it.text.isNullOrBlank() }

            aaSaveBtn.isEnabled = firstErrorView == null && viewModel.isValidAddress(aaEmailEdt.text.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    private fun saveAddress() {


        // A null id tells the view model to create a new address with a generated id.
        viewModel.saveShippingAddress(
                editingShippingAddress?.id,
                aaNameEdt.text.toString(),
                aaPhoneEdt.text.toString(),
                aaEmailEdt.text.toString(),
                aaStreetEdt.text.toString(),
                aaPostcodeEdt.text.toString(),
                aaCityEdt.text.toString(),
                aaCountrySpinner.selectedItem.toString())
        // overrideExitAnimation comes after finish because overridePendingTransition only applies
        // to the exit when it is called right after finish.
        setResult(Activity.RESULT_OK)
        finish()

        overrideExitAnimation()
    }

    private fun deleteAddress() {

        // Does nothing in create mode, where there is no address to delete; otherwise it asks for
        // confirmation before deleting.
        editingShippingAddress?.let { shippingAddress ->
            AlertDialog.Builder(this)
                    .setMessage(StringResources.deleteAddressMessage)
                    .setNegativeButton(StringResources.cancel) { _, _ -> }
                    .setPositiveButton(StringResources.delete) { _, _ ->
                        viewModel.deleteShippingAddress(shippingAddress)
                        finish()
                        overrideExitAnimation()
                    }
                    .show()
        }

    }

    private fun setupToolbar() {
        setSupportActionBar(aaToolbar)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Applies the custom exit animation to up navigation too, matching save and delete.
        onBackPressed()
        overrideExitAnimation()
        return true
    }

    private fun overrideExitAnimation() {
        overridePendingTransition(0, customExitTransition())
    }
}
