package bundles

import android.os.Bundle

/** Builds the argument bundles the navigators pass with a destination. */
object BundleBuilder {
    // The library's bundleOf: the member of the same name below would call build again.
    fun build(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)
}
