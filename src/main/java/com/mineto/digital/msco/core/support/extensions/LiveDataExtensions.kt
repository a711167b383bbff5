package com.mineto.digital.msco.core.support.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus

/**
 * Extension method to subscribe to a {@link LiveData} object until the resource's state is neither
 * [ResourceStatus.LOADING] nor [ResourceStatus.UNDETERMINED].
 *
 * @param lifecycleOwner The {@link LifecycleOwner} of the owner.
 * @param observer The observer to notify if the state of the resource is neither [ResourceStatus.LOADING]
 * nor [ResourceStatus.UNDETERMINED] anymore.
 */
fun <T> LiveData<Resource<T>>.observeUntilStateIsNotLoading(lifecycleOwner: LifecycleOwner, observer: Observer<Resource<T>>) {
    observe(lifecycleOwner, object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>) {
            if (value.status != ResourceStatus.LOADING && value.status != ResourceStatus.UNDETERMINED) {
                // The wrapper removes itself before forwarding, so the observer gets only the
                // first settled value. Later changes, even back to LOADING, never reach it.
                removeObserver(this)
                observer.onChanged(value)
            }
        }
    })
}
