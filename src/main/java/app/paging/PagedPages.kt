/*
 * Builds a Paging 3 flow of ItemState pages. A Pager creates an EbonPagingSource through
 * createPagingSource whenever it needs one. Each PagingData it emits passes through MappedFlow,
 * which applies applyStateFilter before handing it downstream. flowOn moves the whole upstream
 * chain onto the injected dispatcher.
 */
package app.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.paging.transform.OfferMapper
import app.paging.transform.PagingTransformer
import app.zalnevio.SuspendRequests
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import zenbevio.ItemState

/**
 * This class is responsible for loading paged pages
 */

class PagedPages (
   private val dispatcher: CoroutineDispatcher,
   private val repository: SuspendRequests,
   private val mapper: OfferMapper,
   private val decoration: PagingTransformer
) {

   /**
    * Loads pages as a flow of PagingData.
    */
   fun loadPages(): Flow<PagingData<ItemState>> {
      // Page size and initial load size are both 20, so the first load asks for one page rather
      // than the default three. Paging starts at key 1.
      return MappedFlow(
         Pager(
            PagingConfig(pageSize = 20, initialLoadSize = 20),
            1,
            ::createPagingSource
         )
            .flow,
         decoration
      )
         .flowOn(dispatcher)
   }

   /**
    * Creates a paging source
    */
   private fun createPagingSource(): PagingSource<Int, ItemState> {
      // Passes 1 and 20, the same values as the Pager's initial key and page size. The Pager calls
      // this factory for a new source after each invalidation, and Paging does not allow a source
      // instance to be reused.
      return EbonPagingSource(
         dispatcher,
         repository,
         mapper,
         1,
         20
      )
   }

   /**
    * Wraps the Pager flow so every emitted PagingData is filtered before it reaches the collector.
    * The wrapper is cold, so each collect call starts a new collection of the upstream flow.
    */
   class MappedFlow(
      private val flow: Flow<PagingData<ItemState>>,
      private val decoration: PagingTransformer
   ) : Flow<PagingData<ItemState>> {
      override suspend fun collect(collector: FlowCollector<PagingData<ItemState>>) {
         flow.collect(MappingCollector(collector, decoration))
      }
      private class MappingCollector(
         private val collector: FlowCollector<PagingData<ItemState>>,
         private val decoration: PagingTransformer
      ) : FlowCollector<PagingData<ItemState>> {
         /**
          * Only the transformed value is forwarded, so downstream never receives the unfiltered
          * PagingData. The call suspends until the downstream collector has accepted it.
          */
         override suspend fun emit(value: PagingData<ItemState>) {
            collector.emit(decoration.applyStateFilter(value))
         }
      }
   }

   companion object
}
