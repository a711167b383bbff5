package serialization

/**
 * Marks a holder of the app's Moshi instance.
 */
interface MoshiProvider
