/*
 * Reads paging metadata from a remote response to report the page count and whether another page
 * follows.
 */
package app.net

import de.mineto.app.repository.common.model.RemotePaging
import model.Page

class PagingHelper {

    fun totalPageCount(remotePaging: RemotePaging): Page {
        return Page.boxImpl(remotePaging.pageCount)
    }

    /**
     * With currentPage 3 and pageCount 3 this returns false; with 2 of 3, true.
     */
    fun hasMorePages(remotePaging: RemotePaging): Boolean {
        return remotePaging.currentPage < remotePaging.pageCount
    }
}
