/*
 * Wraps a registration number string in its own type; getValue treats an empty value as absent.
 */
package address

@JvmInline
value class RegistrationNumber(val value: String)
