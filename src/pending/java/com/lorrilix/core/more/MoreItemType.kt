/*
 * Defines the possible tap actions: a link carrying its URL, or a single contact choice.
 */
package com.lorrilix.core.more

sealed class MoreItemType {
    class Link(val url: String) : MoreItemType()
    object Contact : MoreItemType()
}
