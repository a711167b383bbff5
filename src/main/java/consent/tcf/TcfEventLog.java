/*
 * Provides one shared instance whose getters return two static ArrayLists directly, so additions
 * made through any caller show up for every other caller.
 */
package consent.tcf;

import java.util.ArrayList;
import java.util.List;

public final class TcfEventLog {
   public static final TcfEventLog instance;
   private static final List events;
   private static final List errors;

   static {
      TcfEventLog log = new TcfEventLog();
      instance = log;
      events = new ArrayList();
      errors = new ArrayList();
   }

   private TcfEventLog() {
   }

   public final List getEvents() {
      return events;
   }

   public final List getErrors() {
      return errors;
   }
}
