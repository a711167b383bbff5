/*
 * Builds the home screen sections from the presenters they call back into; HomeController gets its
 * implementation from HomeContentFactoryProvider.
 */
package com.lorrilix.core.home.content;

import com.lorrilix.core.home.content.guide.GuideHomeContent;
import com.lorrilix.core.home.content.shopping.ShoppingListHomeContent;
import com.lorrilix.core.site.SiteDetectionController;

public interface HomeContentFactory {
    HomeContent[] getContent(
            SiteDetectionController.AvailableStoresPresenter availableStoresPresenter,
            GuideHomeContent.GuidePresenter guidePresenter,
            ShoppingListHomeContent.ShoppingListPresenter shoppingListPresenter);
}
