/*
 * Provides an app bar that inflates its own collapsing-toolbar layout, reads four titles and four
 * icon tints from XML attributes with fallbacks, and exposes them through getters and setters for
 * data binding. Calling observe locates the nested CollapsingToolbarLayout and Toolbar, passes the
 * view model's state LiveData to a lazily built view state binder, and reports this bar's scroll
 * offsets to the view model's listener. updateTitle and updateToolBarIconColor use the toolbar
 * references, which exist only after observe has run.
 */
package de.mineto.app.style.view.header.image.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import compat.ContextColors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import de.mineto.app.style.AppResources
import de.mineto.app.style.view.header.image.view.binder.CollapsibleImageHeaderAppBarViewStateBinder
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import app.click.debounce.observeLiveData
import androidx.core.view.children

@SuppressLint("BindingAdapterUsage")
@SuppressWarnings("TooManyFunctions")
class CollapsibleImageHeaderAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppBarLayout(context, attrs, defStyleAttr) {

    // ###################################################################################################################
    // Property Declaration
    // ###################################################################################################################

    lateinit var toolbar: Toolbar

    /**
     * Assigned only in bindToolbars, so touching it before observe throws because the property is
     * lateinit.
     */
    private lateinit var collapsingToolbar: CollapsingToolbarLayout

    /**
     * Built on first use with this view and its resources, which happens when the first state
     * reaches the observe callback.
     */
    private val bindCollapsibleImageHeader by lazy {
        CollapsibleImageHeaderAppBarViewStateBinder(this, this.resources)
    }

    /**
     * Per-state titles; each defaults to a single space when its attribute is absent, but the
     * setters can later make them null.
     */
    internal var expandedTitle: String? = null
    internal var collapsedTitle: String? = null
    internal var expandingTitle: String? = null
    internal var collapsingTitle: String? = null

    /**
     * Per-state tint colours as ints; when unset in XML, expanding shares the expanded default and
     * collapsing shares the collapsed default.
     */
    internal var expandedTint: Int? = null
    internal var collapsedTint: Int? = null
    internal var expandingTint: Int? = null
    internal var collapsingTint: Int? = null

    /**
     * Optional callbacks, one per state, that callers can assign.
     */
    var onStateChangedActions: OnStateChangedActions? = null

    init {
        // Inflate layout as child
        inflate(context, AppResources.layout.component_collapsible_image_header_view, this)

        // Inflation runs first, so the children exist before attributes are read; attributes are
        // read from the given set against this view's styleable.
        context.obtainStyledAttributes(
            attrs,
            AppResources.styleable.CollapsibleImageHeaderAppBar,
        ).apply {
            expandedTitle = this.getString(AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanded_title) ?: DEFAULT_TOOLBAR_TITLE
            collapsedTitle = this.getString(AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsed_title) ?: DEFAULT_TOOLBAR_TITLE
            expandingTitle = this.getString(AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanding_title) ?: DEFAULT_TOOLBAR_TITLE
            collapsingTitle = this.getString(AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsing_title) ?: DEFAULT_TOOLBAR_TITLE

            // Missing tints fall back to resolved colours: the light toolbar icon colour for
            // expanded and expanding, the dark one for collapsed and collapsing.
            expandedTint = this.getColor(
                AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanded_tint,
                getDefaultExpandedColor(context),
            )
            collapsedTint = this.getColor(
                AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsed_tint,
                getDefaultCollapsedColor(context),
            )
            expandingTint = this.getColor(
                AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_expanding_tint,
                getDefaultExpandedColor(context),
            )
            collapsingTint = this.getColor(
                AppResources.styleable.CollapsibleImageHeaderAppBar_collapsibleImageHeaderAppBar_collapsing_tint,
                getDefaultCollapsedColor(context),
            )
            // Returns the TypedArray to the system, so no attribute may be read after this.
            recycle()
        }
    }

    // ###################################################################################################################
    // View Type Specific Functions
    // ###################################################################################################################

    private fun bindToolbars() {
        // Elements of toolbar - just references views within xml
        val allChildren = getAllChildren(this)
        // The first match in depth-first order wins; if the layout holds no
        // CollapsingToolbarLayout or Toolbar, firstOrNull gives null and the cast throws.
        collapsingToolbar = allChildren.firstOrNull { it is CollapsingToolbarLayout } as CollapsingToolbarLayout
        toolbar = allChildren.firstOrNull { it is Toolbar } as Toolbar
    }

    /**
     * Yields every descendant lazily, each ViewGroup just before its own children; for a child A
     * holding B and C, followed by D, the order is A, B, C, D.
     */
    private fun getAllChildren(viewGroup: ViewGroup): Sequence<View> =
        viewGroup.children.flatMap {
            when (it) {
                is ViewGroup -> sequenceOf(it) + getAllChildren(it)
                else ->
                    sequenceOf(it)
            }
        }

    fun updateTitle(text: String?) {
        // Sets the title on the collapsing layout rather than on the toolbar itself.
        collapsingToolbar.title = text
    }

    fun updateToolBarIconColor(color: Int?) {
        // A non-null colour tints the navigation icon with SRC_IN so the icon's shape takes that
        // colour; null clears any filter, and a missing icon leaves nothing to change.
        color?.let {
            toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
        } ?: run {
            toolbar.navigationIcon?.colorFilter = null
        }
    }

    // ###################################################################################################################
    // Setter for Public DataBinding Functions
    // ###################################################################################################################

    fun setCollapsedTint(tint: Int?) {
        // These setters and the getters below only store and return fields, and none of them
        // updates the toolbar by itself.
        collapsedTint = tint
    }

    fun setCollapsedTitle(title: String?) {
        collapsedTitle = title
    }

    fun setCollapsingTint(tint: Int?) {
        collapsingTint = tint
    }

    fun setCollapsingTitle(title: String?) {
        collapsingTitle = title
    }

    fun setExpandedTint(tint: Int?) {
        expandedTint = tint
    }

    fun setExpandedTitle(title: String?) {
        expandedTitle = title
    }

    fun setExpandingTint(tint: Int?) {
        expandingTint = tint
    }

    fun setExpandingTitle(title: String?) {
        expandingTitle = title
    }

    fun getCollapsedTint() = collapsedTint

    fun getCollapsedTitle() = collapsedTitle

    fun getCollapsingTint() = collapsingTint

    fun getCollapsingTitle() = collapsingTitle

    fun getExpandedTint() = expandedTint

    fun getExpandedTitle() = expandedTitle

    fun getExpandingTint() = expandingTint

    fun getExpandingTitle() = expandingTitle

    // ###################################################################################################################
    // Public View Binding Function
    // ###################################################################################################################

    fun observe(fragment: Fragment, viewModel: CollapsibleImageHeaderViewModel) {
        // Call binding to identify toolbars components
        bindToolbars()

        // Each state emitted by the view model is handed to the binder's invoke.
        fragment.observeLiveData(
            viewModel.state,
            bindCollapsibleImageHeader::invoke,
        )

        // Offset changes of this app bar, as it scrolls between expanded and collapsed, are
        // reported to the view model's listener.
        addOnOffsetChangedListener(viewModel.toolbarListener)
    }

    // ###################################################################################################################
    // Inner Classes etc
    // ###################################################################################################################

    companion object {
        // Fallback title when none is set in the layout attributes
        private const val DEFAULT_TOOLBAR_TITLE = " "

        /**
         * These hold resource ids, which are resolved to colour ints only when a default is needed
         * while attributes are read.
         */
        private val DEFAULT_EXPANDED_COLOR = AppResources.color.colorToolbarIconLight

        private val DEFAULT_COLLAPSED_COLOR = AppResources.color.colorToolbarIconDark

        private fun getDefaultCollapsedColor(context: Context) =
            ContextColors.getColor(context, DEFAULT_COLLAPSED_COLOR)

        private fun getDefaultExpandedColor(context: Context) =
            ContextColors.getColor(context, DEFAULT_EXPANDED_COLOR)
    }

    /**
     * Groups one callback for each of the four states that the titles and tints are kept for.
     */
    data class OnStateChangedActions(
        val onExpanded: () -> Unit,
        val onCollapsed: () -> Unit,
        val onExpanding: () -> Unit,
        val onCollapsing: () -> Unit,
    )
}
