/*
 * A ConstraintLayout header for a consent screen that inflates its base layout and applies the
 * shared theme at construction. render(model) then fills in the title, the description with an
 * optional read-more button, the language spinner, rows of links, and either a back button or a
 * logo with an optional close button. The logo row sits in a ViewStub that is inflated only on the
 * first render, using the layout picked by the logo position; every field read from
 * inflatedStubView is unusable before that. setupTabs links the tab layout to a ViewPager and
 * gives each tab a styled text view, which the tab listener restyles when the selection changes.
 */
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.usercentrics.sdk.ImageResBitmap
import com.usercentrics.sdk.ImageResDrawable
import com.usercentrics.sdk.ImageResUrl
import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import header.HeaderModel
import header.LanguageState
import header.LinkModel
import header.LinkView
import icons.BackIconFactory
import icons.CloseIconFactory
import images.ImageRes
import resources.R
import themes.ColorPalette
import themes.UCTheme
import utils.DensityUtils
import utils.TextHelper
import utils.ViewMarginHelper

internal class UCHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use; colorPalette is read from this same theme instance.
     */
    private val theme: UCTheme by lazy { UCTheme.instance() }
    private val colorPalette: ColorPalette by lazy { theme.colorPalette }

    private val stubView: ViewStub by lazy { findViewById(R.id.uc_header_stub) }
    /**
     * lateinit, so reading any stub child such as the logo, spinner or back button before the
     * first render throws UninitializedPropertyAccessException.
     */
    private lateinit var inflatedStubView: View

    private val ucHeaderLogo: UCImageView by lazy { inflatedStubView.findViewById(R.id.uc_header_logo) }

    private val ucHeaderLanguage: UCLanguageSpinner by lazy { inflatedStubView.findViewById(R.id.uc_header_language_spinner) }
    private val ucHeaderLanguageShape: View by lazy { inflatedStubView.findViewById(R.id.uc_header_language_shape) }
    private val ucHeaderLoadingLanguage: ProgressBar by lazy { inflatedStubView.findViewById(R.id.uc_header_loading_language) }
    private val ucHeaderBackButton: UCImageView by lazy { inflatedStubView.findViewById(R.id.uc_header_back_btn) }
    /**
     * Looked up from the root layout, not the stub, but its icon is still only set once the stub
     * has been inflated.
     */
    private val ucHeaderCloseButton: UCImageView by lazy { findViewById(R.id.uc_header_close_btn) }

    private val ucHeaderTitle: UCTextView by lazy { findViewById(R.id.uc_header_title) }
    private val ucHeaderDescription: UCTextView by lazy { findViewById(R.id.uc_header_description) }
    private val ucHeaderLinks: LinearLayout by lazy { findViewById(R.id.uc_header_links) }
    private val ucHeaderReadMore: UCTextView by lazy { findViewById(R.id.uc_header_read_more_button) }
    private val ucHeaderTabLayout: TabLayout by lazy { findViewById(R.id.uc_header_tab_layout) }
    private val ucHeaderContentDivider: View by lazy { findViewById(R.id.uc_header_content_divider) }

    private var headerInflated = false
    /**
     * Only ever set to true, so once the user expands the text, every later render with a
     * subMessage shows the full message.
     */
    private var readMoreExpanded = false

    init {
        // Runs before any lazy view lookup, because findViewById needs uc_header_layout to be
        // inflated first.
        this.initViews(context)
    }

    // Shows the short message with a read-more button until the user expands it
    private fun bindDescription(
        readMoreLabel: String?,
        message: String?,
        subMessage: String?
    ) {
        // Three cases. With no subMessage, the full message shows and the button is hidden. If
        // already expanded, the full message shows. Otherwise the short text shows with the
        // button. Example: subMessage "Short", message "Long": "Short" shows; a tap sets the flag
        // and rebinds, showing "Long" and hiding the button.
        if (subMessage.isNullOrEmpty()) {
            ucHeaderReadMore.visibility = View.GONE
            TextHelper.setText(ucHeaderDescription, message)
            ucHeaderReadMore.setOnClickListener(null)
        } else if (readMoreExpanded) {
            ucHeaderReadMore.visibility = View.GONE
            TextHelper.setText(ucHeaderDescription, message)
        } else {
            ucHeaderReadMore.visibility = View.VISIBLE
            ucHeaderReadMore.text = readMoreLabel
            TextHelper.setText(ucHeaderDescription, subMessage)
            ucHeaderReadMore.setOnClickListener {
                readMoreExpanded = true
                bindDescription(readMoreLabel, message, subMessage)
            }
        }
    }

    /**
     * The guard means only the first render's position picks the layout. Later renders with
     * another position keep the first layout, and an unmatched position keeps the stub's layout
     * from XML.
     */
    private fun inflateLogoLayout(position: UCLogoPosition) {
        if (!headerInflated) {
            when (position) {
                UCLogoPosition.LEFT -> stubView.layoutResource = R.layout.tab_header_centered_start
                UCLogoPosition.CENTER -> stubView.layoutResource = R.layout.tab_header_centered
                UCLogoPosition.RIGHT -> stubView.layoutResource = R.layout.tab_header_centered_end
                else -> Unit
            }

            // ViewStub.inflate can run only once because it removes the stub from its parent, so
            // headerInflated prevents a second call.
            inflatedStubView = stubView.inflate()

            // These steps touch views inside the inflated stub, so they must come after inflate().
            this.applyLanguageStyles()
            this.setBackButtonIcon()
            this.setCloseButtonIcon()
            headerInflated = true
        }
    }

    private fun bindLanguage(languageState: LanguageState?) {
        // Clears any spinner left over from a language change still running when the header is
        // rendered again.
        ucHeaderLoadingLanguage.visibility = View.GONE

        if (languageState == null) {
            // INVISIBLE rather than GONE keeps the selector's space in the layout.
            ucHeaderLanguageShape.visibility = View.INVISIBLE
            ucHeaderLanguage.visibility = View.INVISIBLE
            return
        }

        ucHeaderLanguageShape.visibility = View.VISIBLE
        ucHeaderLanguage.visibility = View.VISIBLE

        val adapter = ArrayAdapter<String>(
            context,
            R.layout.uc_language_spinner_item,
            languageState.getLanguages()
        )
        ucHeaderLanguage.adapter = adapter

        // Is -1 when the selected code is not in the list. It is captured here and used later to
        // roll back a failed change.
        val selectedIndex = languageState.getLanguages().indexOf(languageState.getSelected())
        ucHeaderLanguage.selectPosition(selectedIndex)
        ucHeaderLanguage.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // getOrNull guards against an out-of-range position. Blank codes and picking the
                // current language are ignored, so reselecting the active language starts no
                // change.
                val languageCode: String = languageState.getLanguages().getOrNull(position) ?: ""
                if (languageCode.isNotBlank() && languageCode != languageState.getSelected()) {
                    ucHeaderLanguage.visibility = View.INVISIBLE
                    ucHeaderLoadingLanguage.visibility = View.VISIBLE
                    // The spinner is hidden and a progress bar shown until the callback reports
                    // the result.
                    languageState.getOnLanguageSelected().invoke(
                        languageCode,
                    ) { success ->
                        ucHeaderLanguage.visibility = View.VISIBLE
                        ucHeaderLoadingLanguage.visibility = View.GONE
                        // Restore the previous selection when the change failed
                        if (!success) {
                            // Moves back to the position recorded at bind time. That entry matches
                            // getSelected() as long as it hasn't changed, so the listener's check
                            // keeps it from starting another change.
                            ucHeaderLanguage.selectPosition(selectedIndex)
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })
    }

    private fun bindLinks(linkList: List<List<LinkModel>>?) {
        // Clears the old rows so rendering again does not pile up duplicate links.
        ucHeaderLinks.removeAllViews()

        if (!linkList.isNullOrEmpty()) {
            ucHeaderLinks.visibility = View.VISIBLE
            // Each inner list becomes one horizontal row. For example, [[a, b], [c]] gives two
            // rows: a and b side by side, then c alone.
            linkList.forEach { rowsList ->
                val linksContainer = LinearLayoutCompat(context).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    )
                    orientation = LinearLayoutCompat.HORIZONTAL
                }

                rowsList.forEachIndexed { index, linkModel ->
                    val linkView = LinkView(context)
                    // The first link in a row gets the first-item margin and the rest get the
                    // between-item margin, both 4dp converted to pixels for the device density.
                    if (index == 0) {
                        ViewMarginHelper.setFirstItemMargin(linkView, DensityUtils.dpToPx(4, linkView.context))
                    } else {
                        ViewMarginHelper.setItemMargin(linkView, DensityUtils.dpToPx(4, linkView.context))
                    }
                    linksContainer.addView(linkView)
                    linkView.bind(linkModel)
                }

                ucHeaderLinks.addView(linksContainer)
            }
        } else {
            ucHeaderLinks.visibility = View.GONE
        }
    }

    private fun setNavigationMode(
        logo: ImageRes?,
        onBackButton: (() -> Unit)?,
        onCloseButton: (() -> Unit)?
    ) {
        // A back callback takes priority: the logo is hidden, the close button is removed and
        // onCloseButton is ignored.
        if (onBackButton != null) {
            setBackButtonMode(onBackButton)
        } else {
            setLogoMode(logo)
            setCloseButtonMode(onCloseButton)
        }
    }

    private fun initViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with this view as the parent and attached to it, so the children below become
        // part of the header.
        inflater.inflate(R.layout.uc_header_layout, this)

        theme.styleTitle(ucHeaderTitle)
        theme.styleBody(ucHeaderDescription)
        theme.styleLink(ucHeaderReadMore, true)
        theme.styleTabLayout(ucHeaderTabLayout)

        val tabListener: TabLayout.OnTabSelectedListener = createTabSelectionListener()
        ucHeaderTabLayout.addOnTabSelectedListener(tabListener)
        // Makes the tab indicator match the tab's content width instead of the full tab width.
        ucHeaderTabLayout.tabIndicatorFullWidth = false

        // Lets links in the description text respond to taps.
        ucHeaderDescription.movementMethod = LinkMovementMethod.getInstance()

        ucHeaderContentDivider.setBackgroundColor(colorPalette.borderColor)
        this.setBackgroundColor(colorPalette.backgroundColor)
    }

    private fun setBackButtonIcon() {
        val backIcon = BackIconFactory().createDrawable(context)
        ucHeaderBackButton.setImageDrawable(backIcon)
    }

    private fun setCloseButtonIcon() {
        val closeIcon = CloseIconFactory().createDrawable(context)
        ucHeaderCloseButton.setImageDrawable(closeIcon)
    }

    private fun setLanguageShapeBackground() {
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            setColor(Color.TRANSPARENT)
            // A transparent rectangle with 4dp rounded corners and a 1dp border-colored stroke,
            // which draws an outline around the language selector.
            cornerRadius = DensityUtils.dpToPx(4, context).toFloat()
            setStroke(DensityUtils.dpToPx(1, context), colorPalette.borderColor)
        }

        ucHeaderLanguageShape.background = shape
    }

    private fun setTabs(tabNames: List<String>, selectedIndex: Int) {
        // Only indexes that already exist as tabs get a custom view; names beyond the tab count
        // are skipped. The first styling is set here from selectedIndex because the listener only
        // reacts to later changes.
        tabNames.forEachIndexed { index, _ ->
            val headerTab = ucHeaderTabLayout.getTabAt(index)
            if (headerTab != null) {
                val tabTextView = UCTextView(context).apply {
                    text = tabNames[index]
                    theme.styleTab(this)
                }
                headerTab.setCustomView(tabTextView)

                if (selectedIndex == index) {
                    theme.styleSelectedTab(tabTextView)
                } else {
                    theme.styleUnselectedTab(tabTextView)
                }
            }
        }
    }

    private fun setBackButtonMode(onBackButton: () -> Unit) {
        ucHeaderBackButton.visibility = View.VISIBLE
        ucHeaderBackButton.setOnClickListener {
            onBackButton()
        }
        ucHeaderCloseButton.visibility = View.GONE
        // INVISIBLE keeps the logo's space, so the title area does not shift in back-button mode.
        ucHeaderLogo.visibility = View.INVISIBLE
    }

    private fun setLogoMode(logo: ImageRes?) {
        ucHeaderBackButton.visibility = View.GONE
        ucHeaderBackButton.setOnClickListener(null)
        ucHeaderLogo.visibility = View.VISIBLE
        // Any other image type leaves whatever image the view already had.
        when (logo) {
            is ImageResDrawable -> {
                ucHeaderLogo.setImageResource(logo.drawableResId)
            }
            is ImageResBitmap -> {
                ucHeaderLogo.setImageBitmap(logo.bitmap)
            }
            is ImageResUrl -> {
                ucHeaderLogo.setImageUrl(logo.imageUrl)
            }
            else -> {}
        }
    }

    private fun applyLanguageStyles() {
        this.setLanguageShapeBackground()
        this.theme.styleProgressBar(ucHeaderLoadingLanguage)
    }

    private fun setCloseButtonMode(onCloseButton: (() -> Unit)?) {
        if (onCloseButton != null) {
            ucHeaderCloseButton.visibility = View.VISIBLE
            ucHeaderCloseButton.setOnClickListener {
                onCloseButton()
            }
        } else {
            // The listener is removed as well, so the old callback can no longer be reached.
            ucHeaderCloseButton.visibility = View.GONE
            ucHeaderCloseButton.setOnClickListener(null)
        }
    }

    /**
     * Only tabs whose custom view is a UCTextView, as set by setTabs, are restyled; other tabs are
     * left unchanged.
     */
    private fun createTabSelectionListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView as? UCTextView
                view?.let { theme.styleUnselectedTab(it) }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val view = tab?.customView as? UCTextView
                view?.let {
                    theme.styleSelectedTab(it)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
    }

    fun render(model: HeaderModel) {
        // Must come first because navigation and language binding read views that exist only after
        // the stub is inflated.
        this.inflateLogoLayout(model.settings.logoPosition)

        this.setNavigationMode(
            logo = model.settings.logo,
            onBackButton = model.settings.onBackButton,
            onCloseButton = model.settings.onCloseButton,
        )
        this.bindLanguage(
            languageState = model.settings.language
        )
        ucHeaderTitle.text = model.title
        this.bindDescription(
            readMoreLabel = model.readMoreLabel,
            message = model.message,
            subMessage = model.subMessage
        )
        this.bindLinks(
            linkList = model.links
        )
    }

    fun setupTabs(viewPager: ViewPager, tabNames: List<String>, hasTabs: Boolean) {
        // setupWithViewPager builds the tabs from the pager's adapter, so setTabs below can find
        // them with getTabAt.
        ucHeaderTabLayout.setupWithViewPager(viewPager)
        if (hasTabs) {
            // The pager's current page decides which tab starts with the selected style.
            this.setTabs(tabNames, viewPager.currentItem)
            // With tabs shown, the divider sits directly under them with no top margin.
            ucHeaderTabLayout.visibility = VISIBLE
            (ucHeaderContentDivider.layoutParams as LayoutParams).topMargin = 0
        } else {
            // Without tabs, the divider gets an 8dp top margin to keep it apart from the content
            // above.
            ucHeaderTabLayout.visibility = GONE
            (ucHeaderContentDivider.layoutParams as LayoutParams).topMargin = DensityUtils.dpToPx(8, context)
        }
    }
}
