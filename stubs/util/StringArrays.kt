// Stand-in for the Usercentrics consent SDK's string helper (imported by the SDK's models in the tree under this relocated
// package; see com/usercentrics/sdk/Usercentrics.kt): the non-empty parts, in order.
package util

object StringArrays {
    fun partsOf(vararg parts: String): List<String> = parts.filter { it.isNotEmpty() }
}
