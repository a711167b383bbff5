/*
 * Declares sync operations that each take a Kotlin Continuation and return Object, so callers use
 * them as coroutine suspend calls that may return COROUTINE_SUSPENDED and resume later.
 */
package app.sync2;

import kotlin.coroutines.Continuation;

public interface SyncService {
   Object syncAll(Continuation continuation);

   Object syncSettings(Continuation continuation);

   Object setAutoSync(boolean enabled, Continuation continuation);

   /**
    * The one member with no Continuation, so it is called directly rather than suspended.
    */
   void cancelSync();

   Object syncNotifications(Continuation continuation);

   Object syncBookmarks(Continuation continuation);

   Object syncHistory(Continuation continuation);

   Object syncLocation(Continuation continuation);

   Object syncConsents(Continuation continuation);

   Object syncVendors(Continuation continuation);

   Object syncPurposes(Continuation continuation);

   Object syncProfile(Continuation continuation);

   Object syncCart(Continuation continuation);

   Object syncOrders(Continuation continuation);

   Object syncFavorites(Continuation continuation);
}
