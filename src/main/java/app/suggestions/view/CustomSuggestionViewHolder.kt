/*
 * Holder that the adapter pairs with a CustomSuggestionViewItem row.
 */
package app.suggestions.view

import android.view.View

class CustomSuggestionViewHolder(view: View) : BaseViewHolder(view)
