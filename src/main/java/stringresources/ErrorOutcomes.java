package stringresources;

import de.mineto.app.R;

/**
 * The favourites sheet's strings (EditFavoriteListsBottomSheetDialogView): its title, the new-list button and the close
 * button.
 */
public final class ErrorOutcomes {

    public static final int title = R.string.favorites_sheet_title;
    public static final int createNewList = R.string.my_products_empty_new_list;
    public static final int closeButton = R.string.favorites_sheet_close;

    private ErrorOutcomes() {
    }
}
