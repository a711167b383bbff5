/*
 * A recipe's availability is one of two states, either available or not available.
 */
package availability

sealed class Availability {

    data object Available : Availability()

    data object NotAvailable : Availability()
}
