/*
 * Builds the button styles used across msco screens from theme color pairs plus the shared button
 * radius and elevation dimensions. Every style except the quantity badge is a getter, so each read
 * builds a new object from ContextProvider.context. Many styles only forward to another one. The
 * open styles can be overridden in a subclass, which can then be assigned to
 * StylesheetProvider.stylesheet. The internal neutral, payment and primary styles cannot be
 * overridden and serve as the shared bases.
 */
package com.mineto.digital.msco.core.style

import com.mineto.digital.msco.core.R

import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.AppResources
import com.mineto.digital.msco.core.cart.CartButton
import com.mineto.digital.msco.core.views.quantity.QuantityButton
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.view.ButtonStyle

/**
 * Provides visual styles for msco contexts.
 */
open class Stylesheet {

  /**
   * Cancel actions pair the low-contrast background color with the neutral foreground. The other
   * alert buttons reuse a shared or failure style instead.
   */
  open val cancelAlertActionButtonStyle: ButtonStyle
    get() = ButtonStyle(
        ContextCompat.getColor(ContextProvider.context, R.color.sc_low_contrast_background_on_neutral_background),
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_high_contrast_on_neutral),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_radius),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_elevation)
    )

  open val defaultAlertActionButtonStyle: ButtonStyle
    get() = primaryButtonStyle

  /**
   * Uses the failure color pair so destructive actions differ visibly from the primary default.
   */
  open val destructiveAlertActionButtonStyle: ButtonStyle
    get() = ButtonStyle(
        ContextCompat.getColor(ContextProvider.context, R.color.sc_failure),
        ContextCompat.getColor(ContextProvider.context, R.color.sc_high_contrast_on_failure),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_radius),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_elevation)
    )

  open val dismissVoucherScannerButtonStyle: ButtonStyle
    get() = neutralButtonStyle

  /**
   * Root of the quantity style chain. notInCart, collapsed, expanded and removeVoucherFromCart all
   * resolve here unless a subclass overrides a link, so overriding this one property changes all
   * four.
   */
  open val quantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = QuantityButton.QuantityButtonStyle(
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_payment),
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_high_contrast_on_payment),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_radius),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_elevation)
    )

  /**
   * The style of the quantity bar if the product is not in the cart yet.
   */
  open val notInCartQuantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = collapsedQuantityButtonStyle

  @Deprecated(
    message = "Width of the quantity button does not change. Use notInCartQuantityButtonStyle instead.",
    replaceWith = ReplaceWith("notInCartQuantityButtonStyle")
  )
  /**
   * Still read by notInCartQuantityButtonStyle, so overriding this deprecated property still
   * changes the not-in-cart bar.
   */
  open val collapsedQuantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = quantityButtonStyle

  @Deprecated(
    message = "Width of the quantity button does not change. Use quantityButtonStyle instead.",
    replaceWith = ReplaceWith("quantityButtonStyle")
  )
  open val expandedQuantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = quantityButtonStyle

  open val redeemedVoucherButtonStyle: ButtonStyle
    get() = neutralButtonStyle

  /**
   * Returns a QuantityButtonStyle where a ButtonStyle is declared, which compiles only because
   * QuantityButtonStyle is a subtype of ButtonStyle. The chain runs expanded →
   * quantityButtonStyle.
   */
  open val removeVoucherFromCartButtonStyle: ButtonStyle
    get() = expandedQuantityButtonStyle

  open val unredeemedVoucherButtonStyle: ButtonStyle
    get() = paymentButtonStyle

  internal open val cartButtonStyle: CartButton.CartButtonStyle
    get() = CartButton.CartButtonStyle(
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_payment),
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_high_contrast_on_payment),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_radius),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_elevation)
    )

  /**
   * Unlike the getters, this is created once at construction with default arguments. Every read
   * returns that same instance.
   */
  internal open val cartButtonQuantityBadgeStyle: CartButton.CartButtonStyle.QuantityBadgeStyle =
      CartButton.CartButtonStyle.QuantityBadgeStyle()

  /**
   * Not open, so subclasses restyle neutral buttons by overriding redeemedVoucherButtonStyle or
   * dismissVoucherScannerButtonStyle.
   */
  internal val neutralButtonStyle: ButtonStyle
    get() = ButtonStyle(
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_neutral_background),
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_high_contrast_on_neutral),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_radius),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_elevation)
    )

  internal val paymentButtonStyle: ButtonStyle
    get() = ButtonStyle(
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_payment),
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_high_contrast_on_payment),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_radius),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_elevation)
    )

  /**
   * Backs defaultAlertActionButtonStyle. The three shared styles use the same radius and elevation
   * and differ only in their color pair.
   */
  internal val primaryButtonStyle: ButtonStyle
    get() = ButtonStyle(
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_primary),
        ContextCompat.getColor(ContextProvider.context, AppResources.color.sc_high_contrast_on_primary),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_radius),
        ContextProvider.context.resources.getDimension(R.dimen.sc_button_elevation)
    )
}
