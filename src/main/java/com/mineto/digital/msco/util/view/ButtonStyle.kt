package com.mineto.digital.msco.util.view

import androidx.annotation.ColorInt
import androidx.annotation.FontRes

/**
 * Combines all used styling attributes for button building
 *
 * @property backgroundColor background color for the button
 * @property foregroundColor foreground color for the button
 * @property cornerRadius corner radius for the button background
 * @property elevation elevation value for the button
 * @property font optional custom font
 * @property textSize optional custom text size
 * @property borderColor optional custom border color
 * @property borderWidth optional custom border width
 */
open class ButtonStyle(
    @ColorInt val backgroundColor: Int,
    @ColorInt val foregroundColor: Int,
    val cornerRadius: Float,
    val elevation: Float,
    @ColorInt val borderColor: Int? = null,
    val borderWidth: Int? = null,
    val textSize: Float? = null,
    @FontRes val font: Int? = null,
)
