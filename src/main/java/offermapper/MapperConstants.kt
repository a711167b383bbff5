/*
 * Holds an empty class whose companion object has no members.
 */
package offermapper

internal class MapperConstants {
    companion object
}
