package couponviewmodels

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the coupons list shows the loyalty card's teaser: until the customer rejects it (kept in the preferences). */
class PaybackTeaserViewModel(private val preferences: SharedPreferences) : ViewModel() {

    private val shown = MutableStateFlow(false)
    val state: StateFlow<Boolean> = shown

    fun load() {
        shown.value = !preferences.getBoolean(REJECTED_KEY, false)
    }

    fun onRejectPaybackTeaser() {
        preferences.edit().putBoolean(REJECTED_KEY, true).apply()
        shown.value = false
    }

    private companion object {
        const val REJECTED_KEY = "coupons-payback-teaser-rejected"
    }
}
