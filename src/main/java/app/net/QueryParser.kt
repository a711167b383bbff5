package app.net

/**
 * Parses a query string here come [String]s that get used as [Map]s.
 * Example: "orderNumber=1233&zip=667"
 */
class QueryParser {
    /**
     * "" yields an empty map, "key=" keeps an empty value, and a repeated key keeps its last
     * value.
     */
    fun parseQuery(parameters: String): Map<String, String> {
        return parameters
            // Trims the "?" at the beginning of the string.
            .removePrefix("?")
            // Splits the components of the string into items.
            .split("&")
            // Keeps items that are represented in the query format: "key=value".
            .filter { it.split("=").size > 1 }
            // Splits items into key value pairs and creates map from it.
            .associate { it.split("=", limit = 2).let { (key, value) -> key to value } }
    }
}
