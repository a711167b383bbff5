/*
 * A language spinner whose setAdapter wraps any non-null adapter in ThemedSpinnerAdapter. The
 * wrapper forwards every call to the wrapped adapter. The exceptions are getView and
 * getDropDownView, which pass the returned view through applyTheme, and getView, which renders the
 * spinner's selectedItemPosition.
 */
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatSpinner
import styling.text.applyStyle
import theme.UCTheme

/**
 * Spinner that changes its selection through [selectPosition] and wraps its adapter so that
 * the closed spinner always shows the currently selected item and text views get the theme applied.
 */
internal class UCLanguageSpinner(context: Context, attrs: AttributeSet?): AppCompatSpinner(context, attrs) {

    /**
     * A null adapter passes through unwrapped, so clearing the adapter leaves no wrapper around
     * null.
     */
    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(if (adapter == null) null else ThemedSpinnerAdapter(adapter))
    }

    /**
     * A null or false animate both reach the one-argument setSelection, so selectPosition(3) and
     * selectPosition(3, false) behave alike.
     */
    fun selectPosition(position: Int, animate: Boolean? = null) {
        // Only an explicit true selects with animation
        if (animate == true)
            super.setSelection(position, animate)
        else
            super.setSelection(position)
    }

    inner class ThemedSpinnerAdapter(private val baseAdapter: SpinnerAdapter): SpinnerAdapter {
        /**
         * Only a view that is itself a UCTextView is styled, so a row whose root is a container
         * holding a UCTextView comes back unstyled.
         */
        private fun applyTheme(view: View) {
            if (view is UCTextView) {
                UCTheme.current().applyStyle(view)
            }
        }

        override fun getCount(): Int = baseAdapter.count

        /**
         * Unlike getView, drop-down rows keep their own position, so the open list shows each
         * item.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val dropDownView = baseAdapter.getDropDownView(position, convertView, parent)
            applyTheme(dropDownView)
            return dropDownView
        }

        override fun getItem(position: Int): Any = baseAdapter.getItem(position)

        override fun getItemId(position: Int): Long = baseAdapter.getItemId(position)

        override fun getItemViewType(position: Int) = baseAdapter.getItemViewType(position)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Always render the currently selected item, whatever position is requested
            val view = baseAdapter.getView(this@UCLanguageSpinner.selectedItemPosition, convertView, parent)
            applyTheme(view)
            return view
        }
        override fun getViewTypeCount(): Int = baseAdapter.viewTypeCount

        override fun hasStableIds(): Boolean = baseAdapter.hasStableIds()

        override fun isEmpty(): Boolean = baseAdapter.isEmpty

        /**
         * Observers are registered on the wrapped adapter, so its data-change notifications reach
         * the spinner without passing through this wrapper.
         */
        override fun registerDataSetObserver(observer: DataSetObserver) {
            baseAdapter.registerDataSetObserver(observer)
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver) {
            baseAdapter.unregisterDataSetObserver(observer)
        }
    }
}
