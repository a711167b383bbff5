package app.filter

/**
 * Reports whether a class with the given name can be loaded.
 */
internal class `ClassAvailabilityChecker` : StringFilter {
    override fun accept(className: String): Boolean {
        return try {
            // Class.forName also initializes the class, running its static initializers.
            Class.forName(className)
            true
        } catch (ignored: Exception) {
            false
        }
    }
}
