/*
 * Enumerates three dialog kinds; getEntries returns an EnumEntries list built once from values()
 * when the class loads.
 */
package app.belsator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EbonDialogType {
   MANAGE_ZENBEVIO,
   CONFIRM_EBON_DELETION,
   CONFIRM_EBON_DEACTIVATION;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<EbonDialogType> getEntries() {
      return entries;
   }
}
