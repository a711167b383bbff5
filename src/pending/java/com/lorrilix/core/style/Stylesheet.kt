/*
 * Supplies the button styles used by the core UI, each built from colour and dimension resources
 * read through ContextProvider.context. Most properties are computed getters, so every read builds
 * a fresh style from the current resources. Several properties are aliases that delegate to one
 * another, so an override of an open base style also carries through to every property that reads
 * it.
 */
package com.lorrilix.core.style

import androidx.core.content.ContextCompat
import com.lorrilix.core.cart.CartButton
import com.lorrilix.core.views.quantity.QuantityButton
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.view.ButtonStyle
import res.ColorResources
import res.DimenRes
import kotlin.ReplaceWith

/**
 * The class that includes all style information of the core UI.
 * Change properties to provide a custom stylesheet.
 */
open class Stylesheet internal constructor() {
  /**
   * Resolves to the internal neutral style. Because neutralButtonStyle is not open, changing this
   * style needs an override of this property itself.
   */
  open val dismissVoucherScannerButtonStyle: ButtonStyle
    get() = neutralButtonStyle

  /**
   * Follows the chain expandedQuantityButtonStyle, then quantityButtonStyle, so overriding either
   * of them changes this value too. A QuantityButtonStyle is returned here as a ButtonStyle.
   */
  open val removeVoucherFromCartButtonStyle: ButtonStyle
    get() = expandedQuantityButtonStyle

  /**
   * Reads ContextProvider.context on every access, so that context must be set before any style is
   * read. Colours resolve through ContextCompat, and sizes come from the same primary and
   * secondary button dimens that every style here uses.
   */
  open val destructiveAlertActionButtonStyle: ButtonStyle
    get() = ContextProvider.context.run {
      ButtonStyle(
        ContextCompat.getColor(this, ColorResources.destructiveButtonColor),
        ContextCompat.getColor(this, ColorResources.destructiveButtonSecondaryColor),
        resources.getDimension(DimenRes.buttonPrimaryDimen),
        resources.getDimension(DimenRes.buttonSecondaryDimen)
      )
    }

  open val defaultAlertActionButtonStyle: ButtonStyle
    get() = ContextProvider.context.run {
      ButtonStyle(
        ContextCompat.getColor(this, ColorResources.defaultButtonColor),
        ContextCompat.getColor(this, ColorResources.defaultButtonSecondaryColor),
        resources.getDimension(DimenRes.buttonPrimaryDimen),
        resources.getDimension(DimenRes.buttonSecondaryDimen)
      )
    }

  /**
   * Pairs the cancel colour with the neutral secondary colour.
   */
  open val cancelAlertActionButtonStyle: ButtonStyle
    get() = ContextProvider.context.run {
      ButtonStyle(
        ContextCompat.getColor(this, ColorResources.cancelButtonColor),
        ContextCompat.getColor(this, ColorResources.neutralButtonSecondaryColor),
        resources.getDimension(DimenRes.buttonPrimaryDimen),
        resources.getDimension(DimenRes.buttonSecondaryDimen)
      )
    }

  /**
   * Shares the internal payment style, which uses the same primary colours as the cart and
   * quantity buttons.
   */
  open val unredeemedVoucherButtonStyle: ButtonStyle
    get() = paymentButtonStyle

  open val redeemedVoucherButtonStyle: ButtonStyle
    get() = neutralButtonStyle

  open val cartButtonStyle: CartButton.CartButtonStyle
    get() = ContextProvider.context.run {
      CartButton.CartButtonStyle(
        ContextCompat.getColor(this, ColorResources.primaryButtonColor),
        ContextCompat.getColor(this, ColorResources.primaryButtonSecondaryColor),
        resources.getDimension(DimenRes.buttonPrimaryDimen),
        resources.getDimension(DimenRes.buttonSecondaryDimen)
      )
    }

  /**
   * Unlike the other styles, this one is created once at construction and stored, so every read
   * returns the same instance.
   */
  open val cartButtonQuantityBadgeStyle: CartButton.CartButtonStyle.QuantityBadgeStyle = CartButton.CartButtonStyle.QuantityBadgeStyle()

  @Deprecated("Width of the quantity button does not change. Use quantityButtonStyle instead.", ReplaceWith("quantityButtonStyle"))
  open val expandedQuantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = quantityButtonStyle

  @Deprecated("Width of the quantity button does not change. Use notInCartQuantityButtonStyle instead.", ReplaceWith("notInCartQuantityButtonStyle"))
  open val collapsedQuantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = quantityButtonStyle

  /**
   * Reads through the deprecated collapsedQuantityButtonStyle, so overriding that property still
   * changes this value before the chain reaches quantityButtonStyle.
   */
  open val notInCartQuantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = collapsedQuantityButtonStyle

  open val quantityButtonStyle: QuantityButton.QuantityButtonStyle
    get() = ContextProvider.context.run {
      QuantityButton.QuantityButtonStyle(
        ContextCompat.getColor(this, ColorResources.primaryButtonColor),
        ContextCompat.getColor(this, ColorResources.primaryButtonSecondaryColor),
        resources.getDimension(DimenRes.buttonPrimaryDimen),
        resources.getDimension(DimenRes.buttonSecondaryDimen)
      )
    }

  /**
   * Not open, so subclasses can change it only by overriding the open aliases that read it:
   * dismissVoucherScannerButtonStyle and redeemedVoucherButtonStyle.
   */
  internal val neutralButtonStyle: ButtonStyle
    get() = ContextProvider.context.run {
      ButtonStyle(
        ContextCompat.getColor(this, ColorResources.neutralButtonColor),
        ContextCompat.getColor(this, ColorResources.neutralButtonSecondaryColor),
        resources.getDimension(DimenRes.buttonPrimaryDimen),
        resources.getDimension(DimenRes.buttonSecondaryDimen)
      )
    }

  internal val paymentButtonStyle: ButtonStyle
    get() = ContextProvider.context.run {
      ButtonStyle(
        ContextCompat.getColor(this, ColorResources.primaryButtonColor),
        ContextCompat.getColor(this, ColorResources.primaryButtonSecondaryColor),
        resources.getDimension(DimenRes.buttonPrimaryDimen),
        resources.getDimension(DimenRes.buttonSecondaryDimen)
      )
    }
}
