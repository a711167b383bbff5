/*
 * Runs scheduler creation and decoration through two optional static hooks. initScheduler either
 * calls the supplied Callable itself or hands that Callable to the init hook. decorateScheduler
 * either returns the scheduler unchanged or passes it through the schedule hook. Any Throwable
 * from a hook or Callable goes to b_2.a, and whatever that returns is thrown.
 */
package app.rx.hooks;

import SC.q_2;

import WC.b_2;

import YC.e_2;

import java.util.concurrent.Callable;

public abstract class SchedulerHooks {
   // Optional hooks; when null the scheduler is used as given.
   private static volatile e_2 initHook;
   private static volatile e_2 scheduleHook;

   static Object applyFunction(e_2 f, Object param) {
      try {
         return f.apply(param);
      } catch (Throwable error) {
         throw b_2.a(error);
      }
   }

   static q_2 applyCallableHook(e_2 f, Callable defaultValue) {
      // The hook receives the Callable itself, not its result, and a null return is rejected.
      q_2 result = (q_2)applyFunction(f, defaultValue);
      if (result == null) {
         throw new NullPointerException("Scheduler Callable returned null");
      } else {
         return result;
      }
   }

   static q_2 callScheduler(Callable defaultValue) {
      try {
         q_2 result = (q_2)defaultValue.call();
         // The null check is inside the try, so this NullPointerException is also caught and
         // passed to b_2.a.
         if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
         } else {
            return result;
         }
      } catch (Throwable error) {
         throw b_2.a(error);
      }
   }

   public static q_2 initScheduler(Callable defaultScheduler) {
      // A null Callable is rejected before either hook is read.
      if (defaultScheduler == null) {
         throw new NullPointerException("scheduler == null");
      } else {
         // The volatile field is read once, so the null test and the call use the same hook even
         // if another thread assigns it meanwhile.
         e_2 f = initHook;
         return f == null ? callScheduler(defaultScheduler) : applyCallableHook(f, defaultScheduler);
      }
   }

   public static q_2 decorateScheduler(q_2 scheduler) {
      if (scheduler == null) {
         throw new NullPointerException("scheduler == null");
      } else {
         e_2 f = scheduleHook;
         return f == null ? scheduler : (q_2)applyFunction(f, scheduler);
      }
   }

}
