/*
 * Names four environments and maps a given one to its display label.
 */
package environment

enum class Environment2 {
    INT,
    PRE,
    PROD,
    CUSTOM;

    fun viewValue(state: Environment2): String = when (state) {
        INT -> "Int"
        PRE -> "Pre"
        PROD -> "Prod"
        CUSTOM -> "Custom"
    }
}
