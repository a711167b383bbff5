/*
 * Names the known remote tags; @Keep stops code shrinking from removing or renaming the constants.
 */
package de.mineto.app.repository.shop.common.remote.model

import androidx.annotation.Keep

@Keep
enum class RemoteTag {
  new_,
  organic,
  bulkyGood
}
