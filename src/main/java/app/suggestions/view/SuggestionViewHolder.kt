/*
 * Holder that the adapter pairs with a SuggestionViewItem row.
 */
package app.suggestions.view

import android.view.View

class SuggestionViewHolder(view: View) : BaseViewHolder(view)
