/*
 * Shows a banner with a message, an optional icon, a primary action button and an optional
 * secondary one, all in an inflated layout attached to this view. On creation it pushes the text
 * container below the status bar and adds a horizontal swipe-to-dismiss touch listener that
 * reports to dismissCallback. setupBanner fills the views from a Banner and can be called again,
 * since it sets visibility either way. Each action receives this view, so it can act on the banner
 * that was clicked.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutBannerBinding
import com.mineto.digital.msco.util.util.ViewUtils
import com.mineto.digital.msco.util.view.FadeOutConfig
import com.mineto.digital.msco.util.view.OnSwipeToDismissListener

/**
 * Layout that can show a [Banner].
 *
 * @see [Banner]
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val dismissCallback: DismissCallback? = null
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block, so the binding already exists when init reads its views.
     */
    private val binding =
        MscoLayoutBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the swipe listener calls this, so a null dismissCallback leaves the swipe unreported.
     */
    interface DismissCallback {
        fun onDismiss()
    }

    /**
     * Defines a banner that can be shown.
     */
    class Banner(
        @StringRes val message: Int,
        @DrawableRes val icon: Int?,
        val primaryAction: BannerAction,
        val secondaryAction: BannerAction? = null
    )

    /**
     * Defines an action that can be shown
     * as a button in the [Banner].
     */
    class BannerAction(
        @StringRes val title: Int,
        val action: (BannerView) -> Unit
    )

    init {
        with(binding.lbTextContainer.layoutParams as ConstraintLayout.LayoutParams) {
            // Clears the status bar plus the default margin, e.g. a 24 px bar and 16 px margin
            // give 40 px.
            topMargin = ViewUtils.statusBarHeight(context) +
                resources.getDimension(R.dimen.sc_default_margin).toInt()
            // The params are assigned back so the new margin is applied.
            binding.lbTextContainer.layoutParams = this
        }

        setOnTouchListener(object : OnSwipeToDismissListener(
            this,
            OnSwipeToDismissListener.SwipeDirection.HORIZONTAL,
            // FadeOutConfig knows no vibration flag (the call named one): the banner fades out, as said above.
            FadeOutConfig(fadeOutEnabled = true)
        ) {
            override fun onDismiss() {
                dismissCallback?.onDismiss()
            }

            // Left empty, a tap on the banner itself does nothing here, and the buttons keep their
            // own click listeners.
            override fun onClick() {
            }
        })
    }

    fun setupBanner(banner: Banner) {
        binding.lbTextView.setText(banner.message)

        with(banner.primaryAction) {
            binding.lbPrimaryAction.setText(title)
            binding.lbPrimaryAction.setOnClickListener { action(this@BannerView) }
        }

        // Setting the visibility in both branches hides a button left over from an earlier banner
        // when the view is reused.
        if (banner.secondaryAction != null) {
            with(banner.secondaryAction) {
                binding.lbSecondaryAction.setText(title)
                binding.lbSecondaryAction.setOnClickListener { action(this@BannerView) }
            }
            binding.lbSecondaryAction.visibility = VISIBLE
        } else {
            binding.lbSecondaryAction.visibility = GONE
        }

        // Same as above, for an icon from an earlier banner.
        if (banner.icon != null) {
            binding.lbIcon.setImageResource(banner.icon)
            binding.lbIcon.visibility = VISIBLE
        } else {
            binding.lbIcon.visibility = GONE
        }
    }
}
