package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A ViewModelProvider factory that makes the view model with [supplier] (typically a lookup in a
 * Katana component). The provider calls it only when its store holds no instance yet.
 */
class ViewModelProviderFactory(private val supplier: () -> ViewModel) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(supplier())!!
    }
}
