/*
 * Captures fifteen values and exposes them as a two-argument function: invoke appends its two
 * arguments after the stored values and forwards everything to
 * BonusCategoryScreenKt.showBonusCategoryScreen, returning its result. The constructor only
 * stores; no work happens until invoke runs, and each call reuses the same stored references. The
 * order of arguments to the target follows the field order exactly, so adding or reordering a
 * field means changing the constructor, the fields and this call together.
 */
package app.screen;

import androidx.compose.ui.e_2;

import app.basket.BasketStateViewModel;
import app.bonus.subscription.BonusSubscriptionSharedViewModel;
import app.bonus.subscription.BonusTeaserViewModel;
import app.bonus.tracking.BonusCouponTracker;
import app.navigation3.AppNavigator;
import app.productlist.ProductListViewModel;
import app.time.Clock;
import availability.EComGalviRiaViewModel;
import privozo.PrivoZoViewModel;
import login.navigation.LoginGuard;
import shop.bonus.BonusShop;

import kotlin.jvm.functions.Function2;

import Q0.m_2;

public final class ScreenStateInvoker implements Function2 {
   public final AppNavigator navigation;
   public final ProductListViewModel settings;
   public final BonusTeaserViewModel viewModel;
   public final PrivoZoViewModel language;
   public final BonusSubscriptionSharedViewModel theme;
   public final BasketStateViewModel scope;
   public final EComGalviRiaViewModel analytics;
   public final LoginGuard permissions;
   public final BonusShop cache;
   public final BonusCouponTracker repository;
   public final Clock clock;
   public final e_2 layout;
   /**
    * The three ints pass through untouched in this order, after layout and before the two invoke
    * arguments.
    */
   public final int width;
   public final int height;
   public final int flags;

   public ScreenStateInvoker(AppNavigator navigation, ProductListViewModel settings, BonusTeaserViewModel viewModel, PrivoZoViewModel language, BonusSubscriptionSharedViewModel theme, BasketStateViewModel scope, EComGalviRiaViewModel analytics, LoginGuard permissions, BonusShop cache, BonusCouponTracker repository, Clock clock, e_2 layout, int width, int height, int flags) {
      super();
      this.navigation = navigation;
      this.settings = settings;
      this.viewModel = viewModel;
      this.language = language;
      this.theme = theme;
      this.scope = scope;
      this.analytics = analytics;
      this.permissions = permissions;
      this.cache = cache;
      this.repository = repository;
      this.clock = clock;
      this.layout = layout;
      this.width = width;
      this.height = height;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The first argument must be an m_2 and the second an Integer; any other type fails with
      // ClassCastException before the target runs.
      return BonusCategoryScreenKt.showBonusCategoryScreen(navigation, settings, viewModel, language, theme, scope, analytics, permissions, cache, repository, clock, layout, width, height, flags, (m_2)composer, (Integer)changed);
   }
}
