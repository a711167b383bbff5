/*
 * Delivers a single settled Resource to the observer and then stops observing.
 */
package com.lorrilix.core.support.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus

fun <T> LiveData<Resource<T>>.observeUntilStateIsNotLoading(lifecycleOwner: LifecycleOwner, observer: Observer<Resource<T>>) {
  observe(lifecycleOwner, object : Observer<Resource<T>> {
    override fun onChanged(value: Resource<T>?) {
      // A null value also passes, because its status is null, so the observer receives null.
      if (value?.status != ResourceStatus.LOADING && value?.status != ResourceStatus.UNDETERMINED) {
        // Removal comes first, so any later emission never reaches the observer.
        removeObserver(this)
        observer.onChanged(value)
      }
    }
  })
}
