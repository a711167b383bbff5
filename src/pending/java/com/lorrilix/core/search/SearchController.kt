/*
 * Coordinates the search screen inside the hosting activity. The constructor takes a
 * SearchViewModel scoped to that activity and observes it. Successful product-detail results go to
 * the injected ProductDetailController, and back-press events go to this controller's own back
 * handling. showSearch adds the SearchFragment and keeps a reference to it, which getFragment,
 * onBackPressed and the transition choice depend on. injectDependencies must run before detail
 * results arrive, or those results are dropped.
 */
package com.lorrilix.core.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lorrilix.core.home.HomeFragment
import com.lorrilix.core.main.ControllerCompatActivity
import com.lorrilix.core.main.ScreenViewTracker
import com.lorrilix.core.product.detail.ProductDetailController
import com.lorrilix.core.shopping_list.ShoppingListFragment
import com.lorrilix.core.support.BaseFragment
import com.lorrilix.core.support.BaseFragmentController
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager
import com.lorrilix.core.support.transitions.HomeToSearchFragmentTransitionManager
import com.lorrilix.core.support.transitions.ShoppingListToSearchFragmentTransitionManager
import com.lorrilix.util.resource.ResourceStatus

class SearchController : BaseFragmentController {

    /**
     * Set only by showSearch after a successful add. It stays null until then, so getFragment
     * returns null and back handling falls straight through to the base class.
     */
    private var searchFragment: SearchFragment? = null

    private var dependencies: Dependencies? = null

    override fun getFragment(): BaseFragment? {
        return searchFragment
    }

    class Dependencies(val mProductDetailController: ProductDetailController)

    constructor(activity: ControllerCompatActivity, inserter: BaseFragmentInserter,
                screenViewTracker: ScreenViewTracker?) : super(activity, inserter, screenViewTracker) {
        /**
         * Scoping the ViewModel to the activity means any fragment that asks the same activity for
         * SearchViewModel gets this same instance and the LiveData observed below.
         */
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]

        /**
         * Only SUCCESS resources are forwarded. Null, loading and error resources are ignored, as
         * are results that arrive while dependencies is still null.
         */
        viewModel.productDetailsToShow.observe(activity, Observer { resource ->
            if (resource != null && resource.status == ResourceStatus.SUCCESS) {
                if (dependencies != null && dependencies!!.mProductDetailController != null) {
                    dependencies!!.mProductDetailController.showProductDetails(resource.value)
                }
            }
        })

        /**
         * Every backPressed emission runs this controller's onBackPressed. Its boolean result is
         * discarded here.
         */
        viewModel.backPressed.observe(activity, Observer { onBackPressed() })
    }

    /**
     * Entering search from the shopping list or from home gets its own transition. Any other pair,
     * including a null from, uses the base class's transition.
     */
    override fun createTransitionManager(from: Fragment?, to: BaseFragment): BaseFragmentTransitionManager<*, *> {
        if (from is ShoppingListFragment && to is SearchFragment) {
            return ShoppingListToSearchFragmentTransitionManager(from, to)
        } else if (from is HomeFragment && to is SearchFragment) {
            return HomeToSearchFragmentTransitionManager(from, to)
        }

        return super.createTransitionManager(from, to)
    }

    fun injectDependencies(dependencies: Dependencies?) {
        this.dependencies = dependencies
    }

    /**
     * If the fragment's canGoBack returns true, the event counts as handled and the base handler
     * is not run. Otherwise the base class decides.
     */
    override fun onBackPressed(): Boolean {
        // A local copy of the mutable property lets the null check smart-cast for the canGoBack
        // call.
        val searchFragment = searchFragment

        return if (searchFragment != null && searchFragment.canGoBack()) {
            true
        } else super.onBackPressed()

    }

    fun showSearch() {

        // The factory is passed in rather than a fragment, so a new SearchFragment is created only
        // if the add goes ahead. When the add yields null, as the nullable cast allows, the
        // existing reference is kept.
        val searchFragment = addFragmentIfNoAnimationInProgress(BaseFragmentFactory<SearchFragment> {
            SearchFragment.newInstance()
        }) as SearchFragment?

        if (searchFragment != null) {
            this.searchFragment = searchFragment
        }
    }

}
