/*
 * Wraps six stored values as a one-argument function; invoke casts its argument to C_2 and passes
 * it last, after the stored values in field order, to BonusCategoryScreenKt.showLazyGrid,
 * returning that call's result.
 */
package app.screen;

import h3.b_2;

import app.banner.BannerState;
import app.productlist.BonusCategoryActions;
import app.push.subscription.SubscriptionUiState;
import app.teaser4.TeaserClickHandlers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import r0.C_2;

public final class SheetInvoker implements Function1 {
   public final b_2 context;
   public final BonusCategoryActions model;
   public final SubscriptionUiState scope;
   public final Function2 callback;
   public final BannerState logger;
   public final TeaserClickHandlers provider;

   public SheetInvoker(b_2 context, BonusCategoryActions model, SubscriptionUiState scope, Function2 callback, BannerState logger, TeaserClickHandlers provider) {
      this.context = context;
      this.model = model;
      this.scope = scope;
      this.callback = callback;
      this.logger = logger;
      this.provider = provider;
   }

   @Override
   public final Object invoke(Object p1) {
      // An argument that is not a C_2 throws ClassCastException before showLazyGrid is reached,
      // while null passes the cast unchanged.
      return BonusCategoryScreenKt.showLazyGrid(this.context, this.model, this.scope, this.callback, this.logger, this.provider, (C_2)p1);
   }
}
