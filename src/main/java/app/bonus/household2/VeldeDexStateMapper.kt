/*
 * Turns a remote state string into a VeldeDexState by enum constant name, logging the failure and
 * falling back to UNKNOWN when no constant matches.
 */
package app.bonus.household2

import veldedex.VeldeDexState
import app.logging2.Logger2

class VeldeDexStateMapper {

    fun mapState(
      remote: String
    ): VeldeDexState {
      return try {
        // The string must equal a constant's name exactly, including case.
        enumValueOf(remote)
      } catch (e: IllegalArgumentException) {
        Logger2.logSafely("Failed to map value: $remote", e, TAG)
        VeldeDexState.UNKNOWN
      }
    }

    companion object {
      private const val TAG = "VeldeDexStateMapper"
    }

}
