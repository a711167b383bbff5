package de.mineto.app.style.view.input

/**
 * Marker annotation with no members for the input field previews; it adds no behaviour by itself.
 */
annotation class TwoDevicePreview
