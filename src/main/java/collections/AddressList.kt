package collections

import app.address.AddressItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The address items a screen lists; immutable so Compose can skip unchanged lists.
 */
typealias AddressList = ImmutableList<AddressItem>

fun Iterable<AddressItem>.toImmutable(): AddressList = toImmutableList()
