/*
 * Supplies two dialogs' labels: primary as ExpiredLabels, secondary as BookingLabels.
 */
package app.model

interface DualProvider {
    val primary: ExpiredLabels

    val secondary: BookingLabels
}
