package bundles

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds the argument bundles the navigators pass with a destination. */
object BundleBuilder {
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)
}
