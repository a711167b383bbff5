/*
 * Holds an advertisement's source and id as plain strings.
 */
package shop.catalog

data class Advertisement(
    val source: String,
    val id: String
)
