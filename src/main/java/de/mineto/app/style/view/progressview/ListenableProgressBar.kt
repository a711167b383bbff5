/*
 * A progress bar that passes every value given to setProgress to one optional listener; setting a
 * new listener replaces the old one.
 */
package de.mineto.app.style.view.progressview

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class ListenableProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ProgressBar(context, attrs, defStyleAttr) {

    private var onProgressChanged: ((progress: Int) -> Unit)? = null

    fun setOnProgressChangedListener(listener: (Int) -> Unit) {
        this.onProgressChanged = listener
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Runs after the superclass call and receives the argument as given.
        onProgressChanged?.invoke(progress)
    }
}
