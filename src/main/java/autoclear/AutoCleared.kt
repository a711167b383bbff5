package autoclear

import androidx.fragment.app.Fragment
import de.mineto.app.core.lifecycle.AutoClearedValue

/**
 * A fragment property whose value is dropped when the fragment's view is destroyed.
 */
fun <T : Any> Fragment.autoCleared(): AutoClearedValue<T> = AutoClearedValue(this)
