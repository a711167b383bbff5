/*
 * Builds two controls that both send DenyAction.DENY_ALL_LINK to the view model. addDenyIcon
 * appends a padded icon button at the end edge. addDenyLink appends a clickable row holding the
 * view model's text followed by a back arrow. Each drawable is first tinted from the theme, then
 * overridden by the view model's style colors: tintColor for the icon, tintColor then textColor
 * for the link text, and textColor for the arrow. Both controls resolve a platform
 * selectable-background attribute, so taps show ripple feedback.
 */
package builders

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import ui.icons.IconProvider
import consent.ui.layer.ConsentViewModel
import model.DenyAction
import app.consent3.Dimens
import ui.theme.ThemeData
import util.dpToPx

fun LinearLayoutCompat.addDenyIcon(
    theme: ThemeData,
    viewModel: ConsentViewModel
) {
    // The drawable may be null, and every later use goes through safe calls. A missing icon
    // therefore leaves an empty image view that still accepts clicks.
    var denyAllIcon: Drawable? =
        IconProvider.getDenyIcon(context)?.also { IconProvider.applyThemeTint(it, theme) }

    // A style tint replaces the theme tint: SRC_IN paints every non-transparent pixel of the icon
    // in that single color.
    viewModel.style.tintColor
        ?.toInt()
        ?.let { color ->
            denyAllIcon?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    val denyIconView = UCImageView(context).apply {
        // layout
        val iconPadding = dpToPx(13, context)
        // 13dp of padding on every side enlarges the touch area well beyond the icon itself.
        setPaddingRelative(iconPadding, iconPadding, iconPadding, iconPadding)
        setOnClickListener { denyAllOnClick(viewModel, it) }
        // content
        setImageDrawable(denyAllIcon)
        // accessibility
        val outValue = TypedValue()
        // The borderless ripple can spread past the view's bounds, which suits a bare icon.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        setBackgroundResource(outValue.resourceId)
        contentDescription = viewModel.ariaLabels.denyAll
    }
    val paramsDenyIcon = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        gravity = Gravity.END
        marginStart = 0
        // Gravity END pins the icon to the end edge of the vertical container, inset by 4dp.
        marginEnd = dpToPx(4, this@addDenyIcon.context)
    }
    addView(denyIconView, paramsDenyIcon)
}

private fun denyAllOnClick(viewModel: ConsentViewModel, it: View) {
    viewModel.onDenyAction(DenyAction.DENY_ALL_LINK)
}

fun LinearLayoutCompat.addDenyLink(
    theme: ThemeData,
    viewModel: ConsentViewModel
) {
    // Layout for deny all link
    val denyLinkLayout = LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        val padding = resources.getDimensionPixelOffset(Dimens.defaultMargin)
        setPaddingRelative(padding, padding, padding, padding)
        setOnClickListener { denyLinkOnClick(viewModel, it) }
    }

    val denyAllText = UCTextView(context).apply {
        text = viewModel.text
        p(theme, false, false, false, true)
        includeFontPadding = false

        // Only an explicit true underlines the text; null or false leave it plain.
        if (viewModel.style.underlined == true) {
            paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // When both colors are set, textColor is applied second and wins. tintColor shows only
        // when textColor is null.
        viewModel.style.tintColor
            ?.toInt()
            ?.let { setTextColor(it) }

        viewModel.style.textColor
            ?.toInt()
            ?.let { setTextColor(it) }
    }
    denyLinkLayout.addView(
        denyAllText,
        LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    )

    // Back icon
    var backIcon: Drawable? =
        IconProvider.getBackIcon(context)?.also { IconProvider.applyThemeTint(it, theme) }

    // The arrow follows textColor only, so it matches the text whenever textColor overrides the
    // tint.
    viewModel.style.textColor
        ?.toInt()
        ?.let { color ->
            backIcon?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

    val backIconView = UCImageView(context).apply {
        // content
        setImageDrawable(backIcon)
        // layout
        val isRtl = TextUtils.getLayoutDirectionFromLocale(denyAllText.textLocale) == View.LAYOUT_DIRECTION_RTL
        // Mirroring depends on the text view's locale, not on the container's layout direction.
        // Left-to-right locales flip the back icon with rotationY 180, while right-to-left locales
        // leave it unrotated.
        rotationY = if (isRtl) 0f else 180f
    }
    denyLinkLayout.addView(
        backIconView,
        LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    )

    // Now add denyLinkLayout to the container
    val denyLinkParams = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        gravity = Gravity.END
    }
    addView(denyLinkLayout, denyLinkParams)
}

private fun denyLinkOnClick(viewModel: ConsentViewModel, it: View) {
    viewModel.onDenyAction(DenyAction.DENY_ALL_LINK)
}
