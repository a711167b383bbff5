/*
 * Resolves deep-link URIs into Intents registered ahead of time by first path segment. setIntent
 * fills a shared map, and both getDeepLink overloads read it. The String overload parses and
 * defers to the Uri overload, which checks the scheme against a string resource, looks up the
 * first segment, and rewrites the stored Intent's data from the remaining segments and the query.
 */
package com.lorrilix.core.support.links

import android.content.Intent
import android.net.Uri

import com.lorrilix.util.util.ContextProvider

import resources.StringResources

class DeepLinkResolver {

    companion object {
        /**
         * One Intent per first path segment; setIntent with an existing key replaces the earlier
         * Intent. The same Intent instance is handed out on every match.
         */
        private val intentMap = HashMap<String, Intent>()

        @JvmStatic
        fun getDeepLink(deepLinkUrl: String?): Intent? {
            // A null or unparseable string makes Uri.parse or the lookup throw, and that is turned
            // into a null result.
            return try {
                getDeepLink(Uri.parse(deepLinkUrl))
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun setIntent(path: String, intent: Intent) {
            intentMap[path] = intent
        }

        @JvmStatic
        fun getDeepLink(deepLinkUri: Uri?): Intent? {
            var intent: Intent? = null

            // A null URI, or a scheme other than the resource value, falls through and returns
            // null. ContextProvider.context must already be set when this runs.
            if (deepLinkUri != null && deepLinkUri.scheme == ContextProvider.context.getString(StringResources.deepLinkScheme)) {

                deepLinkUri.pathSegments?.let { pathSegments ->
                    if (pathSegments.isNotEmpty() && intentMap.containsKey(pathSegments[0])) {
                        // The stored instance is returned, so its data is overwritten on each
                        // resolve of that path. Segments [cart, 5] with query "a=1" give data with
                        // path "/5" and query "a=1".
                        intent = intentMap[pathSegments[0]]

                        // The first path segment selects the registered intent; the remaining ones are passed on as its data
                        val uriBuilder = Uri.Builder()
                            .scheme(deepLinkUri.scheme)

                        // Compares by position, so only the first segment is skipped:
                        // [cart, 5, cart] gives the path "/5/cart".
                        pathSegments.forEachIndexed { index, path ->
                            if (index != 0) {
                                uriBuilder.appendPath(path)
                            }
                        }
                        // Only the scheme, the later segments and the query are carried over;
                        // authority and fragment are not copied.
                        uriBuilder.query(deepLinkUri.query)

                        intent?.data = uriBuilder.build()
                    }
                }
            }

            return intent
        }
    }
}
