package recipehubmapper

import app.viewdata.FenneLixElement

class SearchMapper {

    /**
     * The search bar always heads the feed, as one element.
     */
    fun map(): List<FenneLixElement> = listOf(FenneLixElement.SearchViewData)
}
