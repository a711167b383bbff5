/*
 * Calls g on the UCImageView with this id and skips when there is none.
 */
package ui

import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCImageView

fun LinearLayoutCompat.resetImageView(id: Int) {
    this.findViewById<UCImageView>(id)?.g()
}
