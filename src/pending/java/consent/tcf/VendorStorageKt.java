/*
 * Converts vendor objects into StorageVendor values: buildStorageVendor maps three of the vendor's
 * collections, element by element, to lists of IdAndName.a() results, and buildVendorMap does this
 * for every vendor in a list, keying each result by the vendor's j() value. The public functions
 * only delegate to these private builders.
 */
package consent.tcf;

import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor;
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName;
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public abstract class VendorStorageKt {
   public static final StorageVendor toStorageVendor(TCFVendor v) {
      return buildStorageVendor(v);
   }

   public static final Map toVendorMap(List vendors) {
      return buildVendorMap(vendors);
   }

   private static final StorageVendor buildStorageVendor(TCFVendor v) {
      Iterable source = v.l();
      // collectionSizeOrDefault presizes the list to the source's size when it is a Collection and
      // to 10 otherwise; the three loops differ only in which accessor feeds them.
      Collection destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));

      for (Object item : source) {
         IdAndName idAndName = (IdAndName)item;
         destination.add(idAndName.a());
      }

      List priPurpIDs = (List)destination;
      source = (Iterable)v.n();
      destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));

      for (Object item : source) {
         IdAndName idAndName = (IdAndName)item;
         destination.add(idAndName.a());
      }

      List legIntPurpIDs = (List)destination;
      source = (Iterable)v.r();
      destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));

      for (Object item : source) {
         IdAndName idAndName = (IdAndName)item;
         destination.add(idAndName.a());
      }

      List featIDs = (List)destination;
      // The constructor takes the lists by position, in the order of l(), n() and r(), so
      // reordering the loops changes which list lands in which slot.
      return new StorageVendor(priPurpIDs, legIntPurpIDs, featIDs);
   }

   private static final Map buildVendorMap(List vendors) {
      int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(vendors, 10));
      // mapCapacity sizes the table for the vendor count, and the floor of 16 applies to short
      // lists: for 5 vendors the computed capacity is below 16, so 16 is used.
      int capacity = RangesKt.coerceAtLeast(mapCapacity, 16);
      Map result = (Map)(new LinkedHashMap(capacity));

      for (Object element : vendors) {
         // The LinkedHashMap keeps list order; when two vendors share a j() value the later
         // StorageVendor replaces the earlier but the key keeps its first position, and an empty
         // list yields an empty map.
         Pair pair = TuplesKt.to(((TCFVendor)element).j(), buildStorageVendor((TCFVendor)element));
         result.put(pair.getFirst(), pair.getSecond());
      }

      return result;
   }
}
