/*
 * Adds the top part of a vertical layout. A logo image is added when the header settings carry
 * one; otherwise an invisible spacer of marginTop dp is added. Whether a header exists (text
 * present or hasHeader true) decides the outer gap: with a header, the image has no top margin and
 * the spacer no bottom margin. A null view model is accepted and leads to the spacer with
 * headerExists false.
 */
package builders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCImageView
import consent.ui.layer.ConsentViewModel
import app.consent3.Dimens
import app.consent3.ViewIdRes
import app.ui.HeaderImageSettings
import settings.ImageAlignment
import util.floatDpToPx

/**
 * Fallback used when the logo settings give no alignment.
 */
private val defaultAlignment = ImageAlignment.START

/**
 * Adds the header image to the vertical linearLayout, or an invisible spacer when no image is set.
 */
fun LinearLayoutCompat.addHeader(
    marginTop: Float,
    viewModel: ConsentViewModel?,
) {
    // With a null view model both checks fail, so headerExists is false.
    val headerExists = viewModel?.text != null || viewModel?.hasHeader == true
    val logoAriaLabel = viewModel?.ariaLabels?.logo
    val settings = viewModel?.headerImageSettings

    when (settings) {
        is HeaderImageSettings.LogoSettings -> {
            addHeaderImage(this, settings, headerExists, logoAriaLabel)
        }
        HeaderImageSettings.HiddenImage, null -> {
            addSpacer(this, headerExists, marginTop)
        }
    }
}

private fun addHeaderImage(
    container: LinearLayoutCompat,
    settings: HeaderImageSettings.LogoSettings,
    headerExists: Boolean,
    logoAriaLabel: String?,
) {
    val alignment = settings.alignment ?: defaultAlignment

    // An explicit height in dp is converted to pixels and truncated. Without one, the
    // headerImageHeight dimension is used.
    val heightPx = settings.heightInDp?.let {
        floatDpToPx(it, container.context).toInt()
    } ?: container.resources.getDimensionPixelOffset(Dimens.headerImageHeight)
    val imageParams = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        heightPx
    )
    val margin = container.resources.getDimensionPixelOffset(Dimens.defaultMargin)
    imageParams.marginStart = margin
    imageParams.marginEnd = margin
    // Under an existing header the image sits flush. Otherwise it gets the default margin on top,
    // matching its sides and bottom.
    imageParams.topMargin = if (headerExists) 0 else margin
    imageParams.bottomMargin = margin

    val imageView = UCImageView(container.context).apply {
        id = ViewIdRes.headerImage
        setImage(settings.image)
        scaleType = alignment.toScaleType()
        contentDescription = logoAriaLabel
    }

    container.addView(imageView, imageParams)
}

private fun addSpacer(
    container: LinearLayoutCompat,
    headerExists: Boolean,
    marginTop: Float,
) {
    // The spacer's height carries the requested marginTop, converted from dp to pixels and
    // truncated. All of its margins are zero except possibly the bottom.
    val spacerParams = LinearLayoutCompat.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        floatDpToPx(marginTop, container.context).toInt()
    )
    val marginEdge = container.resources.getDimensionPixelOffset(Dimens.defaultMargin)

    spacerParams.marginStart = 0
    spacerParams.topMargin = 0
    spacerParams.marginEnd = 0
    spacerParams.bottomMargin = if (headerExists) 0 else marginEdge

    val emptyView = View(container.context).apply {
        // INVISIBLE keeps the spacer's measured space while drawing nothing.
        visibility = View.INVISIBLE
    }
    container.addView(emptyView, spacerParams)
}

/**
 * Each FIT_* scale type scales the image to fit while keeping its aspect ratio, anchored at the
 * start, center or end.
 */
private fun ImageAlignment.toScaleType(): ImageView.ScaleType {
    return when (this) {
        ImageAlignment.START -> ImageView.ScaleType.FIT_START
        ImageAlignment.CENTER -> ImageView.ScaleType.FIT_CENTER
        ImageAlignment.END -> ImageView.ScaleType.FIT_END
    }
}
