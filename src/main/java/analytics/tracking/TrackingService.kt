/*
 * Gives each tracking service a fixed template id, so consent data keyed by id can be turned back
 * into enum values and checked for completeness.
 */
package analytics.tracking

enum class TrackingService(val serviceTemplateId: String) {
    ADJUST("Y52KDMkNbIyAlI"),
    ADOBE("ahYntYbZqaoYs0"),
    BATCH("GAwORMf_coMwre");

    companion object {

        /**
         * Returns null when no constant has a matching id.
         */
        fun findByServiceTemplateId(
            serviceTemplateId: String
        ): TrackingService? {

            return TrackingService.values().find { serviceTemplate ->

                serviceTemplate.serviceTemplateId == serviceTemplateId
            }
        }

        fun hasAllConsents(
            userConsents: List<TrackingService>
        ): Boolean {

            // Returns true only if every constant appears in the list, and duplicates or extra
            // entries are ignored; an empty list gives false.
            return TrackingService.values().all { userConsents.contains(it) }
        }
    }
}
