/*
 * Declares a marker annotation with no parameters or meta-annotations of its own.
 */
package de.mineto.app.style.composable.utils

annotation class DevicePreviews
