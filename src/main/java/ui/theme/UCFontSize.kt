/*
 * Derives four font sizes spaced two units apart from one base size; for example, base 14 gives
 * title 16, body 14, small 12 and tiny 10.
 */
package ui.theme

data class UCFontSize(
    val title: Float,
    val body: Float,
    val small: Float,
    val tiny: Float
) {

    companion object {
        fun create(baseSize: Float): UCFontSize = UCFontSize(
            title = baseSize + 2,
            body = baseSize,
            small = baseSize - 2,
            tiny = baseSize - 4
        )
    }
}
