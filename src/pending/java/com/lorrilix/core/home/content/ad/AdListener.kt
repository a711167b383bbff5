/*
 * Callback for an ad click, giving the optional title and the target URL.
 */
package com.lorrilix.core.home.content.ad

internal interface AdListener {

    fun onAdClick(title: String?, url: String)
}
