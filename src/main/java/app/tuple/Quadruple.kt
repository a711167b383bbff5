package app.tuple

import java.io.Serializable

/**
 * Four values; the last one is read as fourthValue.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourthValue: D,
) : Serializable
