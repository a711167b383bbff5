package com.lorrilix.util.view

/** Visual style values of a button. */
open class ButtonStyle constructor(
    val backgroundColor: Int,
    val foregroundColor: Int,
    val cornerRadius: Float,
    val elevation: Float,
    val borderColor: Int? = null,
    val borderWidth: Int? = null,
    val textSize: Float? = null,
    val font: Int? = null)
