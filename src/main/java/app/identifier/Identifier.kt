/*
 * Tags a string as either an id or a name, exposed uniformly through value.
 */
package app.identifier

sealed class Identifier(val value: String) {

    data class ById(val id: String) : Identifier(id)
    data class ByName(val name: String) : Identifier(name)

}
