package faq

import androidx.compose.runtime.Composable

/**
 * Holds the FAQ loading content lambda.
 */
object FaqLoadingHolder {

    private val loadingContent: @Composable () -> Unit = {
        LoadingPlaceholderContent()
    }

    /**
     * Returns the same lambda instance on every call, so callers get a stable reference.
     */
    fun getLoadingContent(): @Composable () -> Unit = loadingContent
}
