/*
 * Receives search text through two callbacks, each given the text as a String.
 */
package de.mineto.app.style.view.searchview

interface SearchTextWatcher {

    fun onTextChanged(text: String)

    fun onTextDelayDone(text: String)
}
