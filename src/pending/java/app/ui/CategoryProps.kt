/*
 * Pairs a category with its checked state and its services.
 */
package app.ui

import model.Service
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory

data class CategoryProps(
    val category: UsercentricsCategory,
    val checked: Boolean,
    val services: List<Service>
)
