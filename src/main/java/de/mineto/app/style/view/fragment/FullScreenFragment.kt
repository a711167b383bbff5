/*
 * Applies window-inset handling to a fragment according to the ScreenType a subclass returns, and
 * reverses it when the fragment stops. onStart saves the window's status and navigation bar
 * colours and then calls the matching enableTransparencyFor overload. That overload makes the bars
 * transparent and installs inset listeners that grow a collapsing toolbar's height or shift chosen
 * views' top and bottom margins. onStop calls the matching disableTransparencyFor overload, which
 * puts back the saved colours, height and margins. Base margins are computed once per view id into
 * two maps that the adjust and restore paths share, so restore only touches views that were
 * adjusted earlier.
 */
package de.mineto.app.style.view.fragment

import app.navigation.BottomNavigationHost
import systembars.getNavigationBarHeight
import systembars.getStatusBarHeight
import app.click.debounce.onApplyInsets
import app.click.debounce.setStatusBarColor
import app.click.debounce.setSystemBarColors
import app.click.debounce.setTransparentStatusBar
import app.click.debounce.setTransparentSystemBars
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.mineto.app.style.R
import java.util.HashMap

/**
 * Base class meant to implement proper window insets handling depending on [ScreenType]
 */
abstract class FullScreenFragment : Fragment {

    /**
     * the height of the [CollapsingToolbarLayout] without insets
     */
    private var collapsingToolbarInitialHeight: Int? = null

    /**
     * Read in onViewCreated and written back only by the FitsSystemWindowScreen disable path,
     * under the same screen flag and API condition that made the enable path override it.
     */
    private var initialSoftInputMode: Int = 0

    /**
     * Null until the first onStart; the restore paths then fall back to the colorPrimaryDark
     * resource.
     */
    private var systemStatusBarColor: Int? = null
    private var systemNavigationBarColor: Int? = null

    /**
     * Keyed by View.id and filled lazily by the initInitialMargin helpers. Views sharing an id,
     * including View.NO_ID, share one entry, and whichever is recorded first wins.
     */
    private val topViewsInitialMargins = HashMap<Int, Int>()
    private val bottomViewsInitialMargins = HashMap<Int, Int>()

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Each dispatch calls this once for the type check and again for the cast, so both calls must
     * return the same subtype.
     */
    protected abstract fun getScreenType(): ScreenType

    /**
     * Each subtype selects one pair of enable and disable overloads. Its provider lambdas are
     * invoked again at start and at stop, and restore finds saved values by the returned views'
     * ids.
     */
    sealed class ScreenType {
        /**
         * Transparent system bars
         */
        data class Fullscreen(
                val provideCollapsingToolbar: (() -> CollapsingToolbarLayout)? = null,

                /**
                 * Provide views to adjust top insets for
                 */
                val provideTopViews: () -> List<View> = { emptyList() },
                val provideBottomViews: () -> List<View> = { emptyList() },
        ) : ScreenType()

        /**
         * Transparent status bar
         */
        data class BigImageToolbarScreen(
                val provideCollapsingToolbar: () -> CollapsingToolbarLayout,
                val provideTopViews: () -> List<View> = { emptyList() },
                val provideBottomViews: () -> List<View> = { emptyList() },
        ) : ScreenType()

        /**
         * Transparent status bar
         */
        data class FitsSystemWindowScreen(
                val shouldAdjustInput: Boolean = false,
                val hasBottomNavBar: Boolean = false,
        ) : ScreenType()
    }

    override fun onStart() {
        super.onStart()

        // Colours are read on every start before the enable path changes them, so the following
        // stop puts back what the window had beforehand.
        systemStatusBarColor = getWindow().statusBarColor
        systemNavigationBarColor = getWindow().navigationBarColor

        when (getScreenType()) {
            is ScreenType.Fullscreen -> enableTransparencyFor(getScreenType() as ScreenType.Fullscreen)
            is ScreenType.BigImageToolbarScreen -> enableTransparencyFor(getScreenType() as ScreenType.BigImageToolbarScreen)
            is ScreenType.FitsSystemWindowScreen -> enableTransparencyFor(getScreenType() as ScreenType.FitsSystemWindowScreen)
        }
    }

    override fun onStop() {
        super.onStop()

        // Mirrors onStart, undoing only what the matching enable overload changed.
        when (getScreenType()) {
            is ScreenType.Fullscreen -> disableTransparencyFor(getScreenType() as ScreenType.Fullscreen)
            is ScreenType.BigImageToolbarScreen -> disableTransparencyFor(getScreenType() as ScreenType.BigImageToolbarScreen)
            is ScreenType.FitsSystemWindowScreen -> disableTransparencyFor(getScreenType() as ScreenType.FitsSystemWindowScreen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured after the view exists, which is before onStart, so it holds the mode in force
        // before the enable path can change it.
        initialSoftInputMode = getWindow().attributes.softInputMode
    }

    /**
     * The toolbar's existing inset listener is cleared before the bars become transparent, and the
     * new one is installed only afterwards by adjustCollapsingToolbarHeight.
     */
    private fun enableTransparencyFor(screen: ScreenType.Fullscreen) {
        val collapsingToolbar = screen.provideCollapsingToolbar?.invoke()
        collapsingToolbar?.let { disableCollapsingToolbarInsetsListener(it) }
        requireActivity().setTransparentSystemBars()
        collapsingToolbar?.let { adjustCollapsingToolbarHeight(it) }
        adjustTopViewsInsets(screen.provideTopViews())
        adjustBottomViewsInsets(screen.provideBottomViews())
    }

    /**
     * Both bar colours are restored because both were made transparent. The toolbar height and
     * margins go back to the saved base values.
     */
    private fun disableTransparencyFor(screen: ScreenType.Fullscreen) {
        requireActivity().setSystemBarColors(
                systemStatusBarColor ?: getDefaultSystemBarsColor(),
                systemNavigationBarColor ?: getDefaultSystemBarsColor(),
        )
        screen.provideCollapsingToolbar?.invoke()?.let { restoreCollapsingToolbarHeight(it) }
        restoreTopViewsInsets(screen.provideTopViews())
        restoreBottomViewsInsets(screen.provideBottomViews())
    }

    /**
     * Differs from the Fullscreen path only in making just the status bar transparent.
     * provideCollapsingToolbar is invoked twice, so it should return the same instance both times.
     */
    private fun enableTransparencyFor(screen: ScreenType.BigImageToolbarScreen) {
        disableCollapsingToolbarInsetsListener(screen.provideCollapsingToolbar())
        requireActivity().setTransparentStatusBar()
        adjustCollapsingToolbarHeight(screen.provideCollapsingToolbar())
        adjustTopViewsInsets(screen.provideTopViews())
        adjustBottomViewsInsets(screen.provideBottomViews())
    }

    private fun disableTransparencyFor(screen: ScreenType.BigImageToolbarScreen) {
        // Only the status bar colour is restored, since the navigation bar was left as it was.
        requireActivity().setStatusBarColor(systemStatusBarColor ?: getDefaultSystemBarsColor())
        restoreCollapsingToolbarHeight(screen.provideCollapsingToolbar())
        restoreTopViewsInsets(screen.provideTopViews())
        restoreBottomViewsInsets(screen.provideBottomViews())
    }

    /**
     * Here the fragment's root view itself receives the margins, instead of provided views.
     */
    private fun enableTransparencyFor(screenType: ScreenType.FitsSystemWindowScreen) {
        requireActivity().setTransparentStatusBar()

        getView()?.let { parent ->
            val parentInitialPaddingTop = initInitialMarginTopIfNeeded(parent)
            val parentInitialPaddingBottom = initInitialMarginBottomIfNeeded(parent)

            ViewCompat.setOnApplyWindowInsetsListener(parent) { view, insets ->
                val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                val keyboardHeight = keyboardInsets.bottom
                // Example: a declared top margin of 0 with a 24 px status bar and no cutout gives
                // a base of 0 and a topInset of 0 + 24 = 24.
                val topInset = parentInitialPaddingTop + getSafeInsetTopFrom(insets)
                // With a bottom navigation host, the navigation bar height is left out here
                // because adjustBottomViewsInsets(emptyList()) moves the host's navigation view
                // instead.
                val navigationBarHeight = if (screenType.hasBottomNavBar) 0 else getNavigationBarHeightPx()
                val bottomInset = parentInitialPaddingBottom + (insets.displayCutout?.safeInsetBottom ?: 0) + navigationBarHeight
                val layoutParams = view.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.topMargin = topInset
                    // With the keyboard up and adjustment requested, the margin follows the
                    // keyboard. Example: keyboard 800, navigation view 56, navigation bar 48 gives
                    // 800 - (56 + 48) = 696, or 800 without a bottom nav bar.
                    when {
                        !screenType.shouldAdjustInput -> layoutParams.bottomMargin = bottomInset
                        keyboardHeight == 0 -> layoutParams.bottomMargin = bottomInset
                        else -> layoutParams.bottomMargin = keyboardHeight - (if (screenType.hasBottomNavBar) (getBottomNavigationView()?.measuredHeight ?: 0) + getNavigationBarHeightPx() else 0)
                    }
                    view.layoutParams = layoutParams
                }
                // Returning the insets unchanged leaves them unconsumed for the rest of the
                // dispatch.
                insets
            }

            if (screenType.hasBottomNavBar) {
                adjustBottomViewsInsets(emptyList())
            }
            // Below API level 30 the window is switched to adjust-resize; the disable path
            // restores the saved mode under the same condition.
            if (screenType.shouldAdjustInput && Build.VERSION.SDK_INT < MIN_ADJUST_IME_SUPPORTED_VERSION) {
                @Suppress("DEPRECATION")
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    /**
     * The returned root view, or null when there is none, is ignored by onStop. Margins are put
     * back only where a base value was recorded.
     */
    private fun disableTransparencyFor(screenType: ScreenType.FitsSystemWindowScreen): View? {
        requireActivity().setStatusBarColor(systemStatusBarColor ?: getDefaultSystemBarsColor())

        return getView()?.also { parent ->
            val parentId = parent.id
            val initialTopMargin = topViewsInitialMargins[parentId]
            val initialBottomMargin = bottomViewsInitialMargins[parentId]
            val layoutParams = parent.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                initialTopMargin?.let { layoutParams.topMargin = it }
                initialBottomMargin?.let { layoutParams.bottomMargin = it }
                parent.layoutParams = layoutParams
            }

            if (screenType.hasBottomNavBar) {
                restoreBottomViewsInsets(emptyList())
            }
            if (screenType.shouldAdjustInput && Build.VERSION.SDK_INT < MIN_ADJUST_IME_SUPPORTED_VERSION) {
                getWindow().setSoftInputMode(initialSoftInputMode)
            }
        }
    }

    /**
     * The base margin is computed before the listener is installed, so each insets pass sets base
     * plus safe top inset and repeated passes don't add up. Example: declared 40, status bar 24
     * gives base 16 and then 16 + 24 = 40.
     */
    private fun adjustTopViewsInsets(views: List<View>) {
        views.forEach { view ->
            val initialMargin = initInitialMarginTopIfNeeded(view)

            view.onApplyInsets { view, insets, _ ->
                if (isAdded) {
                    val layoutParams = view.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.topMargin = initialMargin + getSafeInsetTopFrom(insets)
                        view.layoutParams = layoutParams
                    }
                }
                insets
            }
        }
    }

    private fun adjustBottomViewsInsets(viewsToAdjust: List<View>) {
        // An empty list means the host activity's bottom navigation view, if there is one, so
        // screens without bottom views still move it.
        val views: List<View> = viewsToAdjust.ifEmpty { listOfNotNull(getBottomNavigationView()) }
        views.forEach { view ->
            val initialMargin = initInitialMarginBottomIfNeeded(view)

            view.onApplyInsets { view, insets, _ ->
                if (isAdded) {
                    // Uses the full navigation bar height from getNavigationBarHeightPx, not the
                    // bar inset in insets. Example: base 0, no cutout, 48 px bar gives a margin of
                    // 48.
                    val bottomInset = (insets.displayCutout?.safeInsetBottom ?: 0) + getNavigationBarHeightPx()
                    val layoutParams = view.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = initialMargin + bottomInset
                        view.layoutParams = layoutParams
                    }
                    // Every adjusted view gets the design bottom-navigation top and bottom padding
                    // on each pass, with left and right padding set to 0.
                    view.setPadding(
                            0,
                            resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_top_padding),
                            0,
                            resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_bottom_padding)
                    )
                }
                insets
            }
        }
    }

    /**
     * The base is the declared top margin minus the status bar height, floored at 0, so space the
     * layout already reserves isn't counted twice. Example: 30 - 24 = 6, while 10 - 24 becomes 0.
     * Later calls return the cached value.
     */
    private fun initInitialMarginTopIfNeeded(view: View): Int = topViewsInitialMargins[view.id] ?: run {
        val layoutParams = view.layoutParams
        val initialPadding = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.topMargin else 0
        kotlin.math.max(initialPadding - context.getStatusBarHeight(), 0).also {
            topViewsInitialMargins[view.id] = it
        }
    }

    /**
     * Same as the top variant, but with the bottom margin and the navigation bar height; the
     * result is cached per view id.
     */
    private fun initInitialMarginBottomIfNeeded(view: View): Int = bottomViewsInitialMargins[view.id] ?: run {
        val layoutParams = view.layoutParams
        val initialMargin = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.bottomMargin else 0
        kotlin.math.max(initialMargin - context.getNavigationBarHeight(), 0).also {
            bottomViewsInitialMargins[view.id] = it
        }
    }

    /**
     * Views without a saved entry are left alone. Entries are never removed, so the next start
     * reuses the same base.
     */
    private fun restoreTopViewsInsets(views: List<View>) = views.forEach { view ->
        val initialPadding = topViewsInitialMargins[view.id]
        if (initialPadding != null) {
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = initialPadding
                view.layoutParams = layoutParams
            }
        }
    }

    private fun restoreBottomViewsInsets(viewsToAdjust: List<View>) {
        val views: List<View> = viewsToAdjust.ifEmpty { listOfNotNull(getBottomNavigationView()) }
        views.forEach { view ->
            val initialPadding = bottomViewsInitialMargins[view.id]
            if (initialPadding != null) {
                val layoutParams = view.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = initialPadding
                    view.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * If the toolbar is already laid out with no pending layout, the listener is installed now;
     * otherwise it waits for the next layout so measuredHeight is set. The first measured height
     * is cached, and the height becomes cached plus safe top inset. Example: 200 + 24 = 224. One
     * cache serves any toolbar this fragment handles.
     */
    private fun adjustCollapsingToolbarHeight(collapsingToolbar: CollapsingToolbarLayout) {
        if (collapsingToolbar.isLaidOut && !collapsingToolbar.isLayoutRequested) {
            collapsingToolbar.onApplyInsets { _, insets, _ ->
                val layoutParams = collapsingToolbar.layoutParams
                if (layoutParams != null) {
                    val statusBarHeight = insets.displayCutout?.safeInsetTop ?: getStatusBarHeightPx()
                    layoutParams.height = (collapsingToolbarInitialHeight ?: collapsingToolbar.measuredHeight).also {
                        if (collapsingToolbarInitialHeight == null) collapsingToolbarInitialHeight = it
                    } + statusBarHeight
                    collapsingToolbar.layoutParams = layoutParams
                }
                insets
            }
        } else {
            collapsingToolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so that it runs once, even though setting layoutParams later
                    // triggers more layout changes.
                    view.removeOnLayoutChangeListener(this)
                    view.onApplyInsets { _, insets, _ ->
                        val layoutParams = view.layoutParams
                        if (layoutParams != null) {
                            val statusBarHeight = insets.displayCutout?.safeInsetTop ?: getStatusBarHeightPx()
                            layoutParams.height = (collapsingToolbarInitialHeight ?: view.measuredHeight).also {
                                if (collapsingToolbarInitialHeight == null) collapsingToolbarInitialHeight = it
                            } + statusBarHeight
                            view.layoutParams = layoutParams
                        }
                        insets
                    }
                }
            })
        }
    }

    /**
     * When no height was ever captured, layoutParams are reassigned unchanged.
     */
    private fun restoreCollapsingToolbarHeight(collapsingToolbar: CollapsingToolbarLayout) {
        collapsingToolbar.layoutParams?.let { layoutParams ->
            collapsingToolbarInitialHeight?.run {
                layoutParams.height = collapsingToolbarInitialHeight!!
            }
            collapsingToolbar.layoutParams = layoutParams
        }
    }

    private fun disableCollapsingToolbarInsetsListener(collapsingToolbar: CollapsingToolbarLayout) {
        ViewCompat.setOnApplyWindowInsetsListener(collapsingToolbar, null)
    }

    /**
     * With a display cutout the result is its safe top inset; without one it is the height from
     * getStatusBarHeightPx.
     */
    private fun getSafeInsetTopFrom(insets: WindowInsetsCompat): Int {
        val statusBarHeight = insets.displayCutout?.boundingRects?.firstOrNull()?.top ?: getStatusBarHeightPx()
        return insets.displayCutout?.safeInsetTop ?: statusBarHeight
    }

    /**
     * Null when the activity does not implement BottomNavigationHost.
     */
    private fun getBottomNavigationView(): BottomNavigationView? = (requireActivity() as? BottomNavigationHost)?.bottomNavigation

    private fun getNavigationBarHeightPx() = requireContext().getNavigationBarHeight()

    private fun getStatusBarHeightPx() = requireContext().getStatusBarHeight()

    /**
     * Fallback for bar colours that were never captured.
     */
    private fun getDefaultSystemBarsColor() = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)

    private fun getWindow() = requireActivity().window

    /**
     * Does nothing while the fragment has no view. Enabling requests a light status bar appearance
     * through WindowInsetsControllerCompat.
     */
    fun setLightStatusBarEnabled(isEnabled: Boolean) {
        getView()?.let {
            WindowInsetsControllerCompat(getWindow(), it).isAppearanceLightStatusBars = isEnabled
        }
    }

    companion object {
        /**
         * API level below which the FitsSystemWindowScreen path switches the soft-input mode to
         * adjust-resize.
         */
        private const val MIN_ADJUST_IME_SUPPORTED_VERSION = 30
    }
}
