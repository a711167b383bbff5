/*
 * A vertical row that shows an address or a market. The address type goes to the hint text, a name
 * to the value text, street and house number to the label, and postcode and city to the title,
 * with each pair joined through the address_value string. setAddress always shows first and last
 * name, while setMarket hides the value row for POI_MARKET. Whether the divider shows is read once
 * from the hideDivider XML attribute during construction.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import address.AddressFormatter
import address.AddressType
import app.ui.binding.ProductInfoRowBinding
import de.mineto.app.style.R
import model.Address2
import brivozo.BrivoZo

class ShopAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ProductInfoRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var hideDivider: Boolean = false

    init {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The styled attributes must be recycled after reading. The divider stays shown when the
        // attribute is absent.
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ShopAddressView
        )

        hideDivider = attributes.getBoolean(
            R.styleable.ShopAddressView_hideDivider,
            false
        )

        attributes.recycle()

        updateDividerVisibility()
    }

    private fun updateDividerVisibility() {
        binding.divider.visibility = if (hideDivider) GONE else VISIBLE
    }

    /**
     * These updater lambdas are initialized after the init block, so init must not call them.
     */
    private val typeUpdater: (AddressType) -> Unit = { type ->
        binding.hintText.text = AddressFormatter.format(type, context)
    }

    private val streetUpdater = { street: String, number: String ->
        binding.labelText.text = context.getString(
            R.string.address_value,
            street,
            number
        )
    }

    private val cityUpdater = { zipCode: String, cityName: String ->
        binding.titleText.text = context.getString(
            R.string.address_value,
            zipCode,
            cityName
        )
    }

    /**
     * The name updaters make valueText visible again, which undoes an earlier hideNameAction when
     * the view is reused.
     */
    private val nameUpdater = { fullName: String ->
        binding.valueText.isVisible = true
        binding.valueText.text = fullName
    }

    private val hideNameAction = {
        binding.valueText.isVisible = false
    }

    private val contactUpdater = { firstName: String, lastName: String ->
        binding.valueText.isVisible = true
        binding.valueText.text = context.getString(
            R.string.address_value,
            firstName,
            lastName
        )
    }

    fun setAddress(
        address: Address2,
        type: AddressType,
    ) {
        typeUpdater(type)

        contactUpdater(address.firstName, address.lastName)

        // A missing house number becomes an empty string before formatting.
        streetUpdater(address.streetName, address.houseNumber.orEmpty())
        cityUpdater(address.areaCode, address.city)
    }

    fun setMarket(market: BrivoZo, type: AddressType) {
        typeUpdater(type)

        // For POI_MARKET the value row is hidden.
        if (type != AddressType.POI_MARKET) {
            nameUpdater(market.marketName)
        } else {
            hideNameAction()
        }

        streetUpdater(market.streetName, market.houseNumber)
        cityUpdater(market.areaCode, market.city)
    }
}
