package com.mineto.digital.msco.core2.ui.theme

import com.mineto.digital.msco.core.R
import v1.A_2
import v1.k_2
import v1.l_2
import v1.p_2

/**
 * Each font resource is registered against exactly one weight.
 */
public val scFontFamily: k_2 = l_2.a(
    p_2.b(R.font.sc_font_bold, A_2.b.a()),
    p_2.b(R.font.sc_font_medium, A_2.b.c()),
    p_2.b(R.font.sc_font_regular, A_2.b.d()),
    p_2.b(R.font.sc_font_semibold, A_2.b.e()),
)
