package app.product3

/** One entry of a product's detail information, as the product details carry it. */
class ProductInfo
