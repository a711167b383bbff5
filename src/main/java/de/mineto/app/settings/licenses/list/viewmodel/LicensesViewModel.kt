/*
 * Loads the licence list from a raw JSON resource on the injected dispatcher and publishes
 * Loading, Success or Error through LiveData. Nothing is read until loadLicenses is called, and
 * state starts out as Loading.
 */
package de.mineto.app.settings.licenses.list.viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.R
import de.mineto.app.repository.appsettings.model.License
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's licences: read from the app's licence list (`res/raw/licenses.json`, the
 * [License] model's JSON) on the given dispatcher.
 */
class LicensesViewModel(
    private val resources: Resources,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    fun loadLicenses() {
        viewModelScope.launch {
            // Any exception thrown while reading or parsing becomes Error. The value is assigned
            // after withContext returns, back in viewModelScope's context rather than on the
            // injected dispatcher.
            mutableState.value = try {
                State.Success(withContext(dispatcher) { readLicenses() })
            } catch (e: Exception) {
                State.Error
            }
        }
    }

    private fun readLicenses(): List<License> {
        val json = resources.openRawResource(R.raw.licenses).bufferedReader().use { it.readText() }
        val type = Types.newParameterizedType(List::class.java, License::class.java)
        // fromJson returns null for a JSON null literal, and orEmpty turns that into an empty
        // list, so such a file yields Success with no licences.
        return Moshi.Builder().build().adapter<List<License>>(type).fromJson(json).orEmpty()
    }

    sealed class State {
        data object Loading : State()
        data object Error : State()
        data class Success(val licenses: List<License>) : State()
    }
}
