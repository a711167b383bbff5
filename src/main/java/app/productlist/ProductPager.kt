package app.productlist

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSourceFactory
import shop.catalog.ProductCompound

/**
 * The pager of a product list: pages of 20 products, starting at key 1.
 */
object ProductPager {

    fun create(pagingSourceFactory: PagingSourceFactory<Int, ProductCompound>): Pager<Int, ProductCompound> =
        Pager(
            PagingConfig(pageSize = 20, initialLoadSize = 20),
            1,
            pagingSourceFactory,
        )
}
