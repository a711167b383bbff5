/*
 * Wraps an address identifier string in its own type, kept apart from other strings.
 */
package address

@JvmInline
value class AddressId(val value: String)
