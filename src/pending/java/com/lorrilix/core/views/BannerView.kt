/*
 * A swipe-to-dismiss banner that inflates its own layout and pushes its text below the status bar.
 * A Banner description fills it in through setupBanner. Each action's lambda receives this view,
 * so an action can act on the banner itself. A horizontal swipe fires the optional DismissCallback
 * passed to the constructor; views inflated from XML use the two-argument constructor, so their
 * callback stays null.
 */
package com.lorrilix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.util.util.ViewUtils
import com.lorrilix.util.view.FadeOutConfig
import com.lorrilix.util.view.OnSwipeToDismissListener
import res.DimenRes
import res.IdRes
import res.LayoutRes

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val dismissCallback: DismissCallback? = null
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.smartshopper_view_banner, this, true)

        // Keep the text below the status bar
        val textContainer = findViewById<LinearLayout>(IdRes.lb_text_container)
        val layoutParams = textContainer.layoutParams as ConstraintLayout.LayoutParams
        val margin = resources.getDimension(DimenRes.smartshopper_margin_default_level1).toInt()
        // For example, a 24px status bar plus a 16px level-1 margin gives a top margin of 40px.
        layoutParams.topMargin = (ViewUtils.statusBarHeight(context) + margin)
        // Assigning layoutParams back makes the view apply the changed margin.
        textContainer.layoutParams = layoutParams

        setOnTouchListener(object : OnSwipeToDismissListener(this, OnSwipeToDismissListener.SwipeDirection.HORIZONTAL, FadeOutConfig(false)) {
            override fun onDismiss() {
                dismissCallback?.onDismiss()
            }

            // Taps on the banner body do nothing; the buttons handle their own clicks.
            override fun onClick() {}
        })
    }

    /**
     * Every optional part is set to visible or gone on each call, so the view can be set up again
     * with a different Banner.
     */
    fun setupBanner(banner: Banner) {
        findViewById<AppCompatTextView>(IdRes.smartshopper_banner_message).setText(banner.message)

        findViewById<AppCompatButton>(IdRes.smartshopper_banner_button_primary).setText(banner.primaryAction.title)
        findViewById<AppCompatButton>(IdRes.smartshopper_banner_button_primary).setOnClickListener { banner.primaryAction.action.invoke(this@BannerView) }

        // secondaryAction is a val, so this null check smart-casts it inside the branch.
        if (banner.secondaryAction != null) {
            findViewById<AppCompatButton>(IdRes.lb_secondary_action).setText(banner.secondaryAction.title)
            findViewById<AppCompatButton>(IdRes.lb_secondary_action).setOnClickListener { banner.secondaryAction.action.invoke(this@BannerView) }
            findViewById<AppCompatButton>(IdRes.lb_secondary_action).visibility = View.VISIBLE
        } else {
            // GONE removes the button's space from the layout instead of leaving a blank gap.
            findViewById<AppCompatButton>(IdRes.lb_secondary_action).visibility = View.GONE
        }

        if (banner.icon != null) {
            // icon is a drawable resource id, already smart-cast to non-null here.
            findViewById<AppCompatImageView>(IdRes.lb_icon).setImageResource(banner.icon)
            findViewById<AppCompatImageView>(IdRes.lb_icon).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(IdRes.lb_icon).visibility = View.GONE
        }
    }

    /**
     * message and the action titles are string resource ids, and icon is a drawable id or null for
     * no icon.
     */
    class Banner(
        val message: Int,
        val icon: Int?,
        val primaryAction: BannerAction,
        val secondaryAction: BannerAction? = null
    )

    class BannerAction(
        val title: Int,
        val action: (BannerView) -> Unit
    )

    interface DismissCallback {
        fun onDismiss()
    }
}
