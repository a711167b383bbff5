/*
 * Installs click listeners that pass each click to RateGate.Companion.runIfIdle on one static gate
 * built with 280, shared by every view. When the gate runs the callback, the action is posted to
 * the view with a 140 ms delay, and the delayed action catches and logs IllegalStateException.
 */
package app.click.debounce;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.logging2.Logger2;

import app.concurrent2.RateGate;

public abstract class ViewClickDebounceKt {
   /**
    * Static, so every view that uses setDebouncedClick goes through this one gate.
    */
   private static final RateGate clickThrottle = new RateGate(280L);

   /**
    * A null view does nothing; a null action clears any listener already set on the view.
    */
   public static final void setDebouncedClick(View view, Function0 action) {
      if (view != null) {
         if (action != null) {
            view.setOnClickListener(clicked -> handleClick(view, action, clicked));
         } else {
            view.setOnClickListener(null);
         }
      }

   }

   /**
    * scheduleClick runs only if runIfIdle calls the lambda; otherwise the click is dropped.
    */
   private static final void handleClick(View view, Function0 action, View clicked) {
      RateGate.Companion.runIfIdle(clickThrottle, () -> {
         return scheduleClick(view, action);
      });
   }

   // The action runs shortly after the click instead of immediately.
   private static final Unit scheduleClick(View view, Function0 action) {
      Function0 wrappedAction = wrapClick(action);
      // View.postDelayed runs the wrapped action on the view's message queue after 140 ms, not
      // inside the click callback.
      view.postDelayed(() -> {
         runDelayed(wrappedAction);
      }, 140L);
      return Unit.INSTANCE;
   }

   private static final void runDelayed(Function0 wrappedAction) {
      wrappedAction.invoke();
   }

   private static final Function0 wrapClick(Function0 action) {
      return () -> {
         return invokeClick(action);
      };
   }

   // An IllegalStateException from the action is logged instead of crashing.
   private static final Unit invokeClick(Function0 action) {
      // Exceptions other than IllegalStateException still propagate from the posted runnable. The
      // log text is the exception's message, or a fixed fallback when it is null, and the logger
      // receives e.getCause().
      if (action != null) {
         try {
            action.invoke();
         } catch (IllegalStateException e) {
            Logger2 logger = Logger2.INSTANCE;
            String message = e.getMessage();
            logger.logError(message == null ? "Error caused on post delayed click action" : message, e.getCause(), null);
         }
      }

      return Unit.INSTANCE;
   }
}
