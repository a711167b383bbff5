/*
 * Shows a titled horizontal row of images backed by a ListWithTitleBinding, and exposes the title
 * TextView and the RecyclerView. setData() passes string lists to a HorizontalImageListBinder,
 * which feeds the same ImageListAdapter that is set on the list. Every collaborator is lazy, but
 * init reads horizontalList and listAdapter, so the binding, the list and the adapter are created
 * during construction, right after inflation.
 */
package de.mineto.app.dock.widgets.common.customview.simplehorizontalimagelistview.view

import app.binding.list.ListWithTitleBinding
import app.imagelist.HorizontalImageListBinder
import imagelist.ImageListAdapter
import resourceids.DockLayout

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SimpleHorizontalImageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding by lazy { binding() }
    private val listAdapter by lazy { listAdapter() }
    private val viewBinder by lazy { viewBinder(context) }
    private val extrasCounter by lazy { extrasCounterView() }
    private val horizontalList by lazy { horizontalListView() }

    val extrasCounterView: TextView
        get() = extrasCounter
    val horizontalListView: RecyclerView
        get() = horizontalList

    init {
        // Inflation has to come first because the lazy binding binds to this view's inflated
        // children, and the next line reads it for the first time.
        inflate(context, DockLayout.m, this)
        horizontalList.apply {
            // Horizontal and not reversed; the subclass forces canScrollHorizontally() to false.
            layoutManager = object: LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = listAdapter
        }
    }

    fun setData(data: List<String>) {
        // Passes this view to the binder as the layout reference. The binder was built with
        // listAdapter, so submitted data reaches the adapter the list displays.
        viewBinder.submitWhenLaidOut(this, data)
    }

    private fun binding(): ListWithTitleBinding = ListWithTitleBinding.bind(this)
    private fun listAdapter(): ImageListAdapter = ImageListAdapter()
    private fun viewBinder(context: Context): HorizontalImageListBinder = HorizontalImageListBinder(
        listAdapter,
        context.resources
    )
    private fun extrasCounterView(): TextView = binding.title
    private fun horizontalListView(): RecyclerView = binding.list
}
