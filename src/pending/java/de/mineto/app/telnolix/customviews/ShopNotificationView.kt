/*
 * Displays a notification banner whose title, message, type and dismiss button are each backed by
 * an ObservableProperty delegate. Each delegate pushes every assignment into the inflated binding.
 * During construction, all four values are read from XML attributes, and each assignment triggers
 * the matching delegate's afterChange, so the views reflect the attributes once init finishes. The
 * delegates reach the views through the outer view's binding, so binding must be initialized
 * before any delegated property is first assigned; declaring the field first guarantees this.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.ShopNotificationBinding
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import shopresources.ShopAccents
import shopresources.ShopDrawables
import shopresources.ShopStyleables
import viewutils.Hidden
import app.click.debounce.Visible
import viewutils.applyVisibility
import viewutils.onClick

class ShopNotificationView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding = ShopNotificationBinding.inflate(LayoutInflater.from(context), this, true)

  var title: String by TitleProperty(view = this)
  var message: String? by MessageProperty(view = this)

  /**
   * Held as an integer and compared against NotificationType ordinals, because the attribute is
   * read as a plain int.
   */
  private var notificationType: Int by NotificationTypeProperty(view = this, context = context)
  private var dismissible: Boolean by DismissibleProperty(view = this)

  init {
    context.obtainStyledAttributes(attrs, ShopStyleables.ShopNotificationView).apply {
      try {
        // A missing title becomes an empty string. A missing message stays null, which hides the
        // message view.
        title = getString(ShopStyleables.ShopNotificationView_title) ?: ""
        message = getString(ShopStyleables.ShopNotificationView_message)
        // Defaults to the ordinal of Default, which is 0.
        notificationType = getInt(
          ShopStyleables.ShopNotificationView_notificationType, NotificationType.Default.ordinal
        )
        dismissible = getBoolean(ShopStyleables.ShopNotificationView_dismissible, true)
      } finally {
        // The finally block recycles the TypedArray even when one of the reads throws.
        recycle()
      }
    }
  }

  fun setOnDismissListener(listener: () -> Unit) {
    binding.dismissButton.onClick { listener() }
  }

  /**
   * The delegate's initial empty value is never pushed to the view; only assignments, such as the
   * one in init, reach the title text.
   */
  private class TitleProperty(private val view: ShopNotificationView, initialValue: String = "") :
    ObservableProperty<String>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) =
      view.binding.title.setText(newValue)
  }

  private class MessageProperty(private val view: ShopNotificationView, initialValue: String? = null) :
    ObservableProperty<String?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) =
      if (null != newValue) {
        view.binding.message.setText(newValue)
        view.binding.message.applyVisibility(Visible)
      } else {
        view.binding.message.applyVisibility(Hidden)
      }
  }

  private class NotificationTypeProperty(
    private val view: ShopNotificationView,
    private val context: Context,
    initialValue: Int = NotificationType.Default.ordinal
  ) : ObservableProperty<Int>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
      view.binding.apply {
        // Only the Confirmation ordinal, 1, gets the confirmation drawables. Every other integer,
        // including values outside the enum, falls back to the default background, accent and
        // icon.
        when (newValue) {
          NotificationType.Confirmation.ordinal -> {
            root.background = ContextCompat.getDrawable(context, ShopDrawables.notificationBackgroundConfirmation)
            accent.background = ContextCompat.getDrawable(context, ShopAccents.notificationConfirmation)
            icon.setImageDrawable(ContextCompat.getDrawable(context, ShopDrawables.notificationIconConfirmation))
          }
          else -> {
            root.background = ContextCompat.getDrawable(context, ShopDrawables.notificationBackgroundDefault)
            accent.background = ContextCompat.getDrawable(context, ShopAccents.notificationDefault)
            icon.setImageDrawable(ContextCompat.getDrawable(context, ShopDrawables.notificationIconDefault))
          }
        }
      }
    }
  }

  private class DismissibleProperty(
    private val view: ShopNotificationView,
    initialValue: Boolean = true
  ) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      // true shows the dismiss button and false hides it. Both the delegate and the attribute
      // default to true.
      val visibilityStyle = when (newValue) {
        true -> Visible
        else -> Hidden
      }
      view.binding.dismissButton.applyVisibility(visibilityStyle)
    }
  }

  /**
   * The code compares attribute integers with these ordinals, so reordering the entries would
   * change which value selects Confirmation.
   */
  private enum class NotificationType {
    Default,
    Confirmation
  }
}
