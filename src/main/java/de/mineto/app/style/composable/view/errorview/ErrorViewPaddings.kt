/*
 * Selects which spacing constants ErrorView uses for padding and gaps.
 */
package de.mineto.app.style.composable.view.errorview

enum class ErrorViewPaddings {
    COMPACT,
    MEDIUM;
}
