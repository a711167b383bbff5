/*
 * Keeps the chosen sorting string in LiveData: observers read it through a read-only view, and any
 * writes go through setSorting.
 */
package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel that holds the selected sorting.
 */
class SortingViewModel : ViewModel() {
    private val mutableSorting = MutableLiveData<String>()
    val sorting: LiveData<String> = mutableSorting

    fun setSorting(sorting: String) {
        // postValue may be called from any thread and delivers on the main thread, so several
        // posts in quick succession may reach observers only as the last value.
        mutableSorting.postValue(sorting)
    }
}
