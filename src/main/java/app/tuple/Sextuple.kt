/*
 * Six typed values as one Serializable value, compared field by field.
 */
package app.tuple

import java.io.Serializable

data class Sextuple<out A, out B, out C, out D, out E, out F>(
    val first: A,
    val second: B,
    val third: C,
    val fourthValue: D,
    val fifthValue: E,
    val sixthValue: F,
) : Serializable
