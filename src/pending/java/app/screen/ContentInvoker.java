/*
 * Packages five values as a no-argument function: the constructor stores them in public final
 * fields, and invoke hands them in the same order to
 * BonusCategoryScreenKt.handleLoginStatusChanged and returns its result. Each call passes the same
 * stored references again, so invoke can be called repeatedly.
 */
package app.screen;

import app.navigation3.AppNavigator;
import app.productlist.ProductListViewModel;
import availability.EComGalviRiaViewModel;
import privozo.PrivoZoViewModel;
import kotlin.jvm.functions.Function0;
import shop.bonus.BonusShop;

public final class ContentInvoker implements Function0 {
   public final ProductListViewModel state;
   public final PrivoZoViewModel repository;
   public final EComGalviRiaViewModel config;
   public final AppNavigator scope;
   public final BonusShop store;

   public ContentInvoker(ProductListViewModel state, PrivoZoViewModel repository, EComGalviRiaViewModel config, AppNavigator scope, BonusShop store) {
      this.state = state;
      this.repository = repository;
      this.config = config;
      this.scope = scope;
      this.store = store;
   }

   @Override
   public final Object invoke() {
      return BonusCategoryScreenKt.handleLoginStatusChanged(this.state, this.repository, this.config, this.scope, this.store);
   }
}
