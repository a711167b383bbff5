/*
 * Pairs a product's metadata with its displayed content.
 */
package app.filters

data class MyProduct(
	val metadata: MyProductMetaData,
	val contentData: MyProductContent
){
	/**
	 * Returns contentData itself under another name.
	 */
	val productContent: MyProductContent get() = contentData
	val productMetadata: MyProductMetaData get() = metadata
}
