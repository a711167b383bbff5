/*
 * Shows a full-screen list of recall items. The fragment arguments are turned into UI models,
 * mapped to list items and handed to a ListItemAdapter on the RecyclerView. All collaborators are
 * lazy properties resolved from one Katana Component, so the first reads in onViewCreated build
 * the scope, the mappers and the adapter as they are needed. A URL tap opens LeavingAppDialog,
 * whose callback starts a browser intent. The toolbar navigation button pops the back stack.
 */
package de.mineto.app.offers.solrelix.view

import app.navigation.main.BaseNavActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import de.mineto.app.offers.R
import de.mineto.app.offers.databinding.FragmentSolreLixBinding
import de.mineto.app.style.view.dialog.LeavingAppDialog
import de.mineto.app.style.view.listitem.common.view.ListItemAdapter
import app.di.listing.createModule
import app.click.debounce.applyLegacyUiFlags
import app.click.debounce.startActivityIfPossible
import app.logging2.Logger2
import app.solrelix.mapper.ParcelableRecallMapper
import app.solrelix.mapper.LanteDexListItemsMapper
import app.solrelix.navigation.SolreLixNavigator
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component

class SolreLixDialogFragment : DialogFragment(R.layout.fragment_product_recalls) {

    /**
     * Assigned in onViewCreated from the inflated view, and accessed through the autoCleared
     * delegate.
     */
    private var binding: FragmentSolreLixBinding by autoCleared()

    /**
     * Lazy, so findNavController runs only on the first toolbar navigation click.
     */
    private val navArgs: AppNavigator by lazy { createNavArgs() }
    /**
     * Each dialog instance builds one Component here, and the adapter and both mappers are
     * injected from it.
     */
    private val scope: Component by lazy { createScope() }
    private val recallLoader: ParcelableRecallMapper by lazy { createRecallLoader() }
    private val itemMapper: LanteDexListItemsMapper by lazy { createItemMapper() }
    private val adapter: ListItemAdapter by lazy { createAdapter() }
    /**
     * The first read forces recallLoader and the scope. The arguments go through
     * SolreLixNavigator.getRecallProducts and then toUiModels.
     */
    private val recallItems by lazy { createRecallItems() }

    /**
     * Captures the fragment itself, so its context is fetched only when a URL is clicked.
     */
    private val onUrlClick = { url: String -> openRecallUrl(this, url) }

    override fun onResume() {
        super.onResume()
        // Runs the shared dismiss action on every resume of this dialog.
        BaseNavActivity.dismissAction.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentSolreLixBinding.bind(view)

        with(binding) {
            val recyclerView = solreLixList

            // This first access creates the adapter, item mapper and recall items, and gives each
            // row onUrlClick for its link.
            adapter.submitList(
                itemMapper.mapToListItems(recallItems, onUrlClick)
            )

            recyclerView.adapter = adapter
            toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        }

        // Applied only after the list and the toolbar listener are set up.
        applyLegacyUiFlags()
    }

    companion object {

        private fun createScope() = createModule()

        private fun SolreLixDialogFragment.createAdapter() =
            scope.injectNow<ListItemAdapter>()

        private fun SolreLixDialogFragment.createItemMapper() =
            scope.injectNow<LanteDexListItemsMapper>()

        private fun SolreLixDialogFragment.createRecallLoader() =
            scope.injectNow<ParcelableRecallMapper>()

        private fun SolreLixDialogFragment.createNavArgs() = AppNavigator(findNavController())

        /**
         * Null arguments are passed through unchanged. The converted list is computed once and
         * cached by the lazy property.
         */
        private fun SolreLixDialogFragment.createRecallItems() = SolreLixNavigator
            .getRecallProducts(arguments)
            .let { recallLoader.toUiModels(it) }

        /**
         * Without a context, for example once detached, the click is dropped. Otherwise the launch
         * is deferred to LeavingAppDialog's callback.
         */
        private fun openRecallUrl(fragment: Fragment, url: String) {
            fragment
                .context
                ?.let { context ->
                    LeavingAppDialog.show(context) {
                        launchBrowser(
                            context,
                            url
                        )
                    }
                }
        }

        private fun launchBrowser(context: Context, url: String) {
            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )

            // Built before the attempt so the failing URL appears in the log.
            val errorMessage = "Unable to launch Browser intent for given URL: $url"

            // A false result means the intent could not be started. The failure is logged with a
            // created exception and a dialog tag instead of throwing.
            if (!context.startActivityIfPossible(browserIntent)) {
                Logger2.logSafely(
                    errorMessage,
                    UnsupportedOperationException("Unable to open URL in Browser."),
                    "SolreLixDialog@onLanteDexClick"
                )
            }
        }

        /**
         * Ignores the clicked view and always moves one step back through AppNavigator.
         */
        private fun SolreLixDialogFragment.onNavigationClick(view: View) =
            navArgs.navigateBack()

    }

}
