/*
 * Holds home screen state: static sections set by the caller, dynamic content from the repository
 * provider, and one-shot navigation actions. The show methods push values into action LiveData for
 * observers to react to.
 */
package com.lorrilix.core.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorrilix.core.home.content.HomeContent
import com.lorrilix.core.networking.home.HomeResponse
import com.lorrilix.core.support.livedata.ActionLiveData
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.resource.Resource

internal class HomeViewModel : ViewModel() {

    val staticHomeContent = MutableLiveData<Array<HomeContent>>()
    /**
     * The repository is queried once, when the ViewModel is constructed.
     */
    val dynamicHomeContent: MutableLiveData<Resource<HomeResponse>> = HomeContentRepositoryProvider.getRepository().getHomeContent()

    val showSearch = ActionLiveData<Boolean>()
    val showProduct = ActionLiveData<UIProduct>()
    /**
     * The first value is the optional ad title, the second the ad URL.
     */
    val showAd = ActionLiveData<Pair<String?, String>>()

    fun setStaticContent(content: Array<HomeContent>){
        staticHomeContent.value = content
    }

    fun showAd(title: String?, adUrl: String) {
        showAd.sendAction(Pair(title, adUrl))
    }

    fun showProduct(product: UIProduct) {
        showProduct.sendAction(product)
    }

    fun showSearch() {
        showSearch.sendAction(true)
    }
}
