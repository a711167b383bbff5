/*
 * Holds the home screen response as LiveData of a Resource and loads it from the home API. Loading
 * starts only once core setup reports finished. After that it is repeated whenever site detection
 * reports an enabled site. Both observers are bound to the process lifecycle, so they last for the
 * app process. Each load publishes loading first, then success or error. On success the products
 * in the appended content are put into the product cache before the response is published.
 */
package com.lorrilix.core.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.home.HomeItem
import com.lorrilix.core.networking.home.HomeResponse
import com.lorrilix.core.networking.home.param.HeroProductHomeParam
import com.lorrilix.core.networking.home.param.ProductCarouselHomeParam
import com.lorrilix.core.product.ProductRepositoryProvider
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError

open class HomeRepository {

    /**
     * Null until the first load; each load resets it to a loading Resource with no payload.
     */
    val homeContent = MutableLiveData<Resource<HomeResponse?>?>()

    init {
        LorrilixCoreSetup.isFinished().observe(ProcessLifecycleOwner.get(), Observer { isFinished ->
            if (isFinished) {
                loadHomeContent()

                // The site observer is registered only after setup finishes; LiveData hands it the
                // current state on registration, so an already detected enabled site can start a
                // second load straight away.
                SiteRepositoryProvider.getRepository().siteDetectionState.observe(ProcessLifecycleOwner.get(), Observer { state ->
                    if (state is SiteDetectionState.EnabledSiteDetected) {
                        loadHomeContent()
                    }
                })
            }
        })
    }

    /**
     * Hero items add their one product to the product cache, carousel items add each of their
     * products, and any other param type is skipped.
     */
    private fun cacheProducts(items: List<HomeItem>) {
        items.forEach { item ->
            val homeParam = item.params

            when {
                homeParam is HeroProductHomeParam -> ProductRepositoryProvider.getRepository()
                    .insertIntoCacheByProductId(ProductDetail(homeParam.product as UIProduct))

                homeParam is ProductCarouselHomeParam -> homeParam.products.forEach { product ->
                    ProductRepositoryProvider.getRepository()
                        .insertIntoCacheByProductId(ProductDetail(product as UIProduct))
                }
            }
        }
    }

    fun loadHomeContent() {
        // Uses value rather than postValue, so this must be called on the main thread.
        homeContent.value = Resource.loading(null)

        // Without a detected site the request is made without a site id.
        val siteId = SiteRepositoryProvider.getRepository().detectedSiteId

        val callback = object : APICallback<HomeResponse> {
            override fun onError(httpCode: Int, resourceError: ResourceError) {
                homeContent.value = Resource.error(resourceError, null)
            }

            override fun onSuccess(httpCode: Int, response: HomeResponse) {
                // Caching comes before publishing, so observers reacting to the success result
                // already find these products in the product repository cache.
                response.appendedHomeContent?.let { cacheProducts(it) }

                homeContent.value = Resource.success(response)
            }
        }

        if (siteId != null) {
            APICallerProvider.getApiCaller().homeService.getHomeContent(siteId).enqueue(callback)
        } else {
            APICallerProvider.getApiCaller().homeService.getHomeContent().enqueue(callback)
        }
    }
}
