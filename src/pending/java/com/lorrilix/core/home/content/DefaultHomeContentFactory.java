/*
 * Default home sections: a site detection section built from the stores presenter, followed by a
 * shopping list section built from the shopping list presenter.
 */
package com.lorrilix.core.home.content;

import com.lorrilix.core.home.content.guide.GuideHomeContent;
import com.lorrilix.core.home.content.shopping.ShoppingListHomeContent;
import com.lorrilix.core.home.content.sitedetection.SiteDetectionHomeContent;
import com.lorrilix.core.site.SiteDetectionController;

public class DefaultHomeContentFactory implements HomeContentFactory {

    @Override
    public HomeContent[] getContent(SiteDetectionController.AvailableStoresPresenter availableStoresPresenter,
                                    GuideHomeContent.GuidePresenter guidePresenter,
                                    ShoppingListHomeContent.ShoppingListPresenter shoppingListPresenter) {
        // HomeController passes this array unchanged to HomeViewModel.setStaticContent.
        return new HomeContent[]{
                new SiteDetectionHomeContent(availableStoresPresenter),
                new ShoppingListHomeContent(shoppingListPresenter)
        };
    }
}
