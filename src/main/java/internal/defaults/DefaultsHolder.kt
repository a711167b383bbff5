/*
 * Cannot be instantiated and holds only an empty companion object.
 */
package internal.defaults

class DefaultsHolder private constructor() {

  companion object
}
