/*
 * Frames one consent layer view inside an inner container whose background, corner shape, gravity
 * and margins follow the chosen layout style. showBanner and showLegacyBanner each restyle the
 * container, replace its only child with a new layer view and may recolor the activity's status
 * bar. The view's tag records the gravity chosen for the container, or -1 when a full layout is
 * not expanded. applyChildStyle reads that single child, so one of the show methods must have run
 * first.
 */
package app.banner2

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import app.consent3.Dimens
import app.consent3.ViewIdRes
import app.ui.LayoutStyle
import app.ui.PopupPosition
import app.util.DimensionsUtil
import views.ViewGroupChildren
import consent.ui.layer.ConsentLayerView
import consent.ui.layer.ConsentViewModel
import ui.LayoutImageHelper
import ui.secondlayer.SecondLayerListener
import ui.secondlayer.SecondLayerView
import ui.theme.ThemeData

internal class BannerContainerView(
    private val activityContext: Context,
    private val theme: ThemeData,
    themedContext: Context,
    private val expanded: Boolean,
) : FrameLayout(themedContext) {

    /**
     * Sole child of this view; it holds exactly one layer view at a time after a show call.
     */
    private val layoutContainer = FrameLayout(themedContext)

    /**
     * A null color leaves the window untouched, and a context that is not an Activity makes the
     * call a silent no-op.
     */
    private fun applyStatusBarColor(statusBarColor: Int?) {
        statusBarColor?.let { color ->
            val window = (activityContext as? Activity)?.window ?: return
            window.statusBarColor = color
        }
    }

    private fun applyBottomBackground(backgroundColor: Int?, cornerRadiusPx: Float) {
        tag = Gravity.BOTTOM
        val shape = GradientDrawable().apply {
            // GradientDrawable reads radii as x/y pairs from top-left clockwise, so only the two
            // top corners are rounded and the bottom edge stays square.
            cornerRadii = floatArrayOf(
                cornerRadiusPx, cornerRadiusPx,
                cornerRadiusPx, cornerRadiusPx,
                0f, 0f,
                0f, 0f,
            )
            backgroundColor?.let { setColor(it) }
        }
        layoutContainer.background = shape

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply {
            marginStart = 0
            marginEnd = 0
            // Keeps a gap of 24, converted by toPxOffset, above the sheet so it never reaches the
            // top edge.
            topMargin = DimensionsUtil.toPxOffset(24, context)
        }
        layoutContainer.layoutParams = params
    }

    private fun applyFullBackground(backgroundColor: Int?) {
        if (backgroundColor != null) {
            layoutContainer.setBackgroundColor(backgroundColor)
        }
        // Only the expanded case sets gravity explicitly; otherwise the params keep the
        // FrameLayout default gravity.
        if (expanded) {
            tag = Gravity.NO_GRAVITY
            layoutContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY)
        } else {
            tag = -1
            layoutContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    private fun applyLayout(layoutStyle: LayoutStyle, backgroundColor: Int?, cornerRadiusPx: Float, statusBarColor: Int?) {
        when (layoutStyle) {
            is LayoutStyle.SheetLayoutStyle -> applyBottomBackground(backgroundColor, cornerRadiusPx)
            is LayoutStyle.PopupLayoutStyle -> applyRoundedBackground(layoutStyle, backgroundColor, cornerRadiusPx)
            is LayoutStyle.FullLayoutStyle -> applyFullBackground(backgroundColor)
        }
        // Runs for every style, after the container has been restyled.
        applyStatusBarColor(statusBarColor)
    }

    private fun applyRoundedBackground(layoutStyle: LayoutStyle.PopupLayoutStyle, backgroundColor: Int?, cornerRadiusPx: Float) {
        val shape = GradientDrawable().apply {
            // Unlike the sheet, every corner shares the same radius.
            cornerRadius = cornerRadiusPx
            backgroundColor?.let { setColor(it) }
        }
        layoutContainer.background = shape

        val gravity = when (layoutStyle.position) {
            PopupPosition.BOTTOM -> Gravity.BOTTOM
            PopupPosition.CENTER -> Gravity.CENTER
        }
        tag = gravity
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity)

        // Only read when a margin is missing from the layout style
        val defaultMargin by lazy { resources.getDimensionPixelOffset(Dimens.defaultBannerMargin) }
        // Each margin falls back separately, e.g. a horizontal margin of 16 with no vertical
        // margin converts 16 for start/end and uses the default resource only for top/bottom.
        val hMarginPx = layoutStyle.horizontalMargin?.let { DimensionsUtil.toPx(it, context).toInt() } ?: defaultMargin
        val vMarginPx = layoutStyle.verticalMargin?.let { DimensionsUtil.toPx(it, context).toInt() } ?: defaultMargin

        params.marginStart = hMarginPx
        params.marginEnd = hMarginPx
        params.topMargin = vMarginPx
        params.bottomMargin = vMarginPx
        layoutContainer.layoutParams = params
    }

    fun applyChildStyle() {
        // first() throws on an empty container, so this must follow showBanner or
        // showLegacyBanner.
        val activeView = ViewGroupChildren.children(layoutContainer).first()

        if ((activeView is ConsentLayerView)) {
            LayoutImageHelper.resetImageView(activeView, ViewIdRes.consentLayerImage)
        } else if (activeView is SecondLayerView) {
            LayoutImageHelper.resetImageView(activeView, ViewIdRes.secondLayerImage)
        }
    }

    fun showBanner(model: ConsentViewModel, layoutStyle: LayoutStyle, backgroundColor: Int?, cornerRadius: Int?) {
        // An explicit radius wins; otherwise the theme's banner radius is converted, and the same
        // pixel value is also passed to the layer view.
        val cornerRadiusPx = if (cornerRadius != null) {
            DimensionsUtil.toPx(cornerRadius, context)
        } else {
            DimensionsUtil.toPx(theme.getBannerCornerRadius(), context)
        }
        applyLayout(layoutStyle, backgroundColor ?: theme.getColorPalette().backgroundColor, cornerRadiusPx, model.statusBarColor)

        // Clearing first keeps a single child, which applyChildStyle relies on.
        layoutContainer.removeAllViews()
        val layerView = ConsentLayerView(context, theme, cornerRadiusPx, model)
        layoutContainer.addView(layerView)
    }

    fun showLegacyBanner(model: SecondLayerListener) {
        // The legacy path always uses the full layout with the theme background and no corner
        // radius, whatever style the other path would use.
        applyFullBackground(theme.getColorPalette().backgroundColor)
        applyStatusBarColor(model.statusBarColor)

        layoutContainer.removeAllViews()
        val layerView = SecondLayerView(context, theme)
        layerView.bindViewModel(model)
        layoutContainer.addView(layerView)
    }

    init {
        layoutContainer.also {
            val transition = LayoutTransition()
            // CHANGING animates layout changes that are not caused by adding or removing children,
            // such as the container resizing.
            transition.enableTransitionType(LayoutTransition.CHANGING)
            it.layoutTransition = transition
        }
        addView(layoutContainer)
    }

}
