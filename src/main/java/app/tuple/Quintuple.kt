/*
 * Five typed values held as one Serializable value, compared field by field.
 */
package app.tuple

import java.io.Serializable

data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourthValue: D,
    val fifthValue: E,
) : Serializable
