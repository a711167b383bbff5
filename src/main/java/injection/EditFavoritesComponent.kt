package injection

import android.os.Bundle
import app.favorite.FetchDetailUseCase
import app.favorite.UpdateItemUseCase
import app.favorites.navigation.FavoritesNavigator
import app.favorites2.EditFavoritesViewModel
import app.offers.favorites.FavoritesPromoSender
import app.res.KatanaApplication
import offers.categories.CategoryOffersLoader
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get

/**
 * The favourites sheet's component (EditFavoriteListsBottomSheetDialogFragment), built from the sheet's arguments:
 * the number of lists the product's screen knew gives the placeholders shown while the lists load. Over the app's
 * graph (the favourites repository, ItemFetchUseCase, the dispatchers).
 */
internal fun Bundle?.createComponent(): Component = Component(
    modules = listOf(
        Module {
            viewModel {
                EditFavoritesViewModel(
                    FavoritesNavigator.getNumberOfLists(this@createComponent),
                    FetchDetailUseCase(get("IO_DISPATCHER"), get()),
                    UpdateItemUseCase(get("IO_DISPATCHER"), get()),
                    CategoryOffersLoader(get(), get("IO_DISPATCHER")),
                    get(),
                    FavoritesPromoSender()
                )
            }
        }
    ),
    dependsOn = listOf(KatanaApplication.component())
)
