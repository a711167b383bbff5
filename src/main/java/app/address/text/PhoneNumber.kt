/*
 * Gives a phone number string its own type, apart from plain strings.
 */
package app.address.text

@JvmInline
value class PhoneNumber(val value: String)
