/*
 * Resolves a deep link by looking up an Intent registered for the link's first path segment.
 * Callers register Intents with setIntent. getDeepLink rejects any scheme other than the app's
 * configured deep-link scheme, finds the entry for the first segment, and rebuilds a Uri from the
 * remaining segments and the query. It then sets that Uri as the Intent's data. The registry is
 * one shared map, so each resolve returns and mutates the same stored Intent instance for that
 * path.
 */
package com.mineto.digital.msco.core.support.links

import android.content.Intent
import android.net.Uri
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.util.ContextProvider

/**
 * Resolves a deep link url into an intent.
 */
class DeepLinkResolver {

    companion object {

        private val intentMap: MutableMap<String, Intent> = HashMap()

        @JvmStatic
        fun getDeepLink(deepLinkUrl: String?): Intent? {
            // Any exception thrown while parsing or resolving yields null rather than propagating.
            return try {
                val deepLinkUri = Uri.parse(deepLinkUrl)
                getDeepLink(deepLinkUri)
            } catch (exception: Exception) {
                null
            }
        }

        /**
         * Resolve a deep link Uri into an intent that can be used to start an Activity.
         * This Intent also includes the actual data provided in the deep link.
         */
        @JvmStatic
        fun getDeepLink(deepLinkUri: Uri?): Intent? {

            deepLinkUri?.let {
                if (it.scheme != ContextProvider.context.getString(R.string.sc_deep_link_scheme)) {
                    return null
                }

                val pathSegments = it.pathSegments ?: return null

                // Example: path segments ["offers", "42"] with query "id=7" pick the "offers"
                // Intent, whose data becomes a Uri with the same scheme, path "42" and query
                // "id=7"; the authority is not copied.
                return if (pathSegments.isNotEmpty() && intentMap.containsKey(pathSegments[0])) {
                    val intent = intentMap[pathSegments[0]]
                    val builder = Uri.Builder()
                    builder.scheme(it.scheme)

                    pathSegments.drop(1)
                        .forEach {
                            builder.appendPath(it)
                        }

                    builder.query(it.query)

                    intent?.run {
                        data = builder.build()
                    }

                    intent
                } else {
                    null
                }
            }

            return null
        }

        /**
         * Registering the same path again replaces the earlier Intent.
         */
        @JvmStatic
        fun setIntent(path: String, intent: Intent) {
            intentMap[path] = intent
        }
    }
}
