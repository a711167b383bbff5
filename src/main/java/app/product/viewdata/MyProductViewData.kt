/*
 * Pairs one product's identifying metadata with the content shown for it.
 */
package app.product.viewdata

data class MyProductViewData(
    val metadata: MyProductMetaDataViewData,
    val contentData: MyProductContentViewData
)
