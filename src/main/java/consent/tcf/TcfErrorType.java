/*
 * Defines two error kinds, each paired with a fixed human-readable message returned by getMessage;
 * getEntries exposes all constants as an EnumEntries list built once in the static initializer.
 */
package consent.tcf;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TcfErrorType {
   INIT_TCF_ERROR("Usercentrics: Unable to init TCF"),
   RESET_GVL_FAILURE("Usercentrics: Unable to reset Global Vendor List");

   private final String message;

   private static final EnumEntries entries;

   static {
      TcfErrorType[] constants = values();
      entries = EnumEntriesKt.enumEntries(constants);
   }

   public static EnumEntries<TcfErrorType> getEntries() {
      return entries;
   }

   private TcfErrorType(String message) {
      this.message = message;
   }

   public final String getMessage() {
      return this.message;
   }
}
