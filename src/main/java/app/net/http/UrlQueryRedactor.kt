/*
 * Masks the values of URL query parameters whose names match any of the given patterns. Only the
 * text between the first ? and an optional # is rewritten, and every other query item is put back
 * in its original order.
 */
package app.net.http

class UrlQueryRedactor {

    companion object {
        private val QUERY_REGEX = Regex("""^[^?#]+\?([^#]+)""")

        /**
         * Replaces the value of every query parameter whose name matches one of [regex] with [replacement].
         */
        fun redactQueryParams(
            url: String,
            replacement: String,
            regex: List<Regex>,
        ): String {
            // With no ? followed by query text, the URL comes back unchanged.
            val queryString = QUERY_REGEX.find(url)?.groupValues?.get(1) ?: return url

            val items = queryString
                .split("&")
                .map { it.split("=", limit = 2) }
                .map {
                    val key = it.getOrNull(0)
                    val value = it.getOrNull(1)
                    when {
                        // A partial match is enough, so the pattern token also redacts
                        // access_token. With replacement ***, ?token=abc&x=1 becomes
                        // ?token=***&x=1. Items without = are kept as they are.
                        key != null && value != null -> "$key=${
                            when {
                                regex.any { it.find(key) != null } -> replacement
                                else -> value
                            }
                        }"
                        else -> key ?: value ?: ""
                    }
                }

            return url.replace(queryString, items.joinToString("&"))
        }

    }
}
