/*
 * Gives an order identifier string its own type, apart from plain strings.
 */
package app.address.text

@JvmInline
value class OrderId(val value: String)
