/*
 * Shows the shopping list in a normal mode and in an edit mode for selecting items to delete. All
 * state lives in the activity-scoped ShoppingListViewModel. onCreate observes its mode, items,
 * selection and pending deletions, and clicks and snack bar actions call back into it. Deletion
 * takes two steps. The delete button marks the selected items and a snack bar offers undo. The
 * marked items are deleted only when the snack bar closes by any event other than its action.
 * Observers touch the binding that onCreateView creates.
 */
package com.lorrilix.core.shopping_list;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.tracking.Track;
import com.lorrilix.core.tracking.TrackingEvent;
import com.lorrilix.util.animation.CommonAnimator;
import com.lorrilix.util.decoration.SeparatorItemDecoration;
import com.lorrilix.util.util.ViewUtils;

import resources.ColorResources;
import resources.DrawableResources;
import resources.StringResources;

import databinding.FragmentShoppingListBinding;

import java.util.List;

public class ShoppingListFragment extends BaseFragment {

    public static final String TAG = "ShoppingListFragment";

    private FragmentShoppingListBinding binding;

    private ShoppingListViewModel mViewModel;
    private ShoppingListAdapter mAdapter;
    private Snackbar mSnackBar;

    /**
     * Local copy of the mode, used to ignore selection updates outside edit mode. It is
     * SHOPPING_LIST until the first emission.
     */
    private ShoppingListState mShoppingListState = ShoppingListState.SHOPPING_LIST;

    /**
     * The adapter receives this listener, and both paths end in handleShoppingListItemTap.
     */
    private ShoppingListListener mShoppingListListener = new ShoppingListListener() {
        @Override
        public void onUIShoppingListItemClick(UIShoppingListItem uiShoppingListItem) {
            mViewModel.handleShoppingListItemTap(uiShoppingListItem);
        }

        @Override
        public void onUIShoppingListItemLongClick(UIShoppingListItem uiShoppingListItem) {
            // Edit mode is requested before the tap is passed on, so the view model handles the
            // tap after the mode change.
            mViewModel.editShoppingList();
            mViewModel.handleShoppingListItemTap(uiShoppingListItem);
        }
    };

    public static ShoppingListFragment newInstance() {
        return new ShoppingListFragment();
    }

    /**
     * Does nothing before any snack bar has been shown.
     */
    private void dismissSnackBar() {
        if (mSnackBar != null && mSnackBar.K()) {
            mSnackBar.v();
        }
    }

    /**
     * Fades the button and slides it right by its own width. Before layout, getWidth is 0, so a
     * first hide then only fades.
     */
    private void hideDeleteButton() {
        AdditiveAnimator.p(binding.deleteButton)
                .alpha(0.0f)
                .translationX(binding.deleteButton.getWidth())
                .start();
    }

    private void showContent() {
        // Cross-fades from the empty view to the list; showEmpty does the reverse.
        new CommonAnimator().hideViews(binding.emptyView).showViews(binding.shoppingList).start();
    }

    private void showDeleteButton() {
        AdditiveAnimator.p(binding.deleteButton)
                .alpha(1.0f)
                .translationX(0)
                .start();
    }

    private void showEmpty() {
        new CommonAnimator().hideViews(binding.shoppingList).showViews(binding.emptyView).start();
    }

    @SuppressLint("ResourceAsColor")
    private void showShoppingList() {
        // In normal mode, the navigation icon raises a back request that the controller handles.
        binding.toolbar.setNavigationIcon(DrawableResources.shoppingListNavigationIcon);
        binding.toolbar.setNavigationOnClickListener(v ->
                mViewModel.setBackPressed()
        );
        binding.toolbar.setBackgroundResource(ColorResources.shoppingListBackground);
        setStatusBarColor(getView());
        binding.rootLayout.setBackgroundResource(ColorResources.shoppingListBackground);
        binding.title.setVisibility(View.VISIBLE);
        binding.title.setTextColor(ContextCompat.getColor(getContext(), ColorResources.shoppingListTitleText));
        binding.title.setText(
                StringResources.shoppingListTitle
        );
        binding.addButton.setVisibility(View.VISIBLE);
        // Every return to normal mode hides the delete button.
        hideDeleteButton();
    }

    private void showSnackBar(List<UIShoppingListItem> itemsToDelete) {
        String itemName;
        // One item shows its product name; several show the removedItemsCount text. Example: three
        // items give that text for 3.
        if (itemsToDelete.size() == 1) {
            itemName = itemsToDelete.get(0).getProductName();
        } else {
            itemName = getString(StringResources.removedItemsCount, itemsToDelete.size());
        }

        SpannableStringBuilder spannableItemName = new SpannableStringBuilder(
                getString(StringResources.removedItemsMessage, itemName)
        );
        // The bold span covers the first itemName.length() characters, so it lines up with the
        // name only when the message text starts with it.
        spannableItemName.setSpan(new StyleSpan(Typeface.BOLD), 0, itemName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mSnackBar = Snackbar.make(getView(), spannableItemName, Snackbar.LENGTH_LONG);
        mSnackBar.k0(ContextCompat.getColor(getContext(), ColorResources.snackbarColor));
        // Undo restores the marked items. The callback then sees DISMISS_EVENT_ACTION and skips
        // deletion.
        mSnackBar.setAction(StringResources.undo,
                v -> mViewModel.undoDeletionOfSelectedShoppingListItems()
        );
        // Any other way of closing, such as timeout or swipe, makes the callback commit the
        // deletion.
        mSnackBar.addCallback(new SnackbarCallback());
        mSnackBar.V();
    }

    public View getAddView() {
        return binding.addButton;
    }

    public View getContentView() {
        return binding.contentView;
    }

    @Override
    public View getRootView() {
        return binding.rootLayout;
    }

    public View getToolbar() {
        return binding.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same activity-scoped instance the controller uses, so both observe the same
        // state.
        mViewModel = new ViewModelProvider(requireActivity()).get(ShoppingListViewModel.class);

        // The fragment is the lifecycle owner, and LiveData delivers only once it is started,
        // after onCreateView has set the binding.
        mViewModel.getShoppingListState().observe(this, shoppingListState -> {
            switch (shoppingListState) {
                case SHOPPING_LIST:
                    showShoppingList();
                    break;
                case EDIT_SHOPPING_LIST:
                    showEditMode();
                    break;
                default:
                    break;
            }
            // Stored after the UI switch, so the selection observer below sees the new mode.
            mShoppingListState = shoppingListState;
        });

        mViewModel.getUIShoppingListItems().observe(this, shoppingListItems -> {
            // Null or empty shows the empty view and leaves the adapter's previous items in place.
            if (shoppingListItems != null && !shoppingListItems.isEmpty()) {
                mAdapter.setUIShoppingListItems(shoppingListItems);
                showContent();
            } else {
                showEmpty();
            }
        });

        mViewModel.getSelectedUIShoppingListItems().observe(this, selectedUIShoppingListItems -> {
            // Outside edit mode, selection changes leave the title and delete button untouched.
            if (mShoppingListState != ShoppingListState.EDIT_SHOPPING_LIST) {
                return;
            }
            // Example: two selected items show the delete button and a title counting 2.
            if (selectedUIShoppingListItems.size() > 0) {
                showDeleteButton();
            } else {
                hideDeleteButton();
            }

            binding.title.setText(getString(StringResources.selectedItemsCount, selectedUIShoppingListItems.size()));
        });

        mViewModel.getSnackBarItems().observe(this, uiShoppingListItems -> {
            // An empty list means nothing is pending deletion, so no snack bar is shown.
            if (uiShoppingListItems.size() > 0) {
                showSnackBar(uiShoppingListItems);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShoppingListBinding.inflate(inflater, container, false);
        binding.shoppingList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.shoppingList.addItemDecoration(new SeparatorItemDecoration(getResources().getColor(ColorResources.listSeparator)));
        // The adapter receives this fragment's listener, so row taps go straight to the view
        // model.
        mAdapter = new ShoppingListAdapter(mShoppingListListener);
        binding.shoppingList.setAdapter(mAdapter);
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSnackBar();
                mViewModel.showSearch();
            }
        });

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSnackBar();
                // This only marks the items. They are deleted once the snack bar closes without
                // undo.
                mViewModel.markSelectedShoppingListItemsForDeletion();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.WishList.INSTANCE);
    }

    /**
     * In edit mode, navigation returns to normal mode instead of going back, and the add button is
     * removed. The title starts at a count of 0 until the selection observer updates it.
     */
    @SuppressLint("ResourceAsColor")
    public void showEditMode() {
        binding.toolbar.setNavigationIcon(DrawableResources.editModeNavigationIcon);
        binding.toolbar.setNavigationOnClickListener(v ->
                mViewModel.showShoppingList()
        );
        binding.toolbar.setBackgroundResource(DrawableResources.editModeToolbarBackground);
        binding.rootLayout.setBackgroundResource(ColorResources.editModeBackground);
        // getView must be non-null here, so this runs only after onCreateView.
        ViewUtils.clearLightStatusBar(getView());
        binding.title.setVisibility(View.VISIBLE);
        binding.title.setTextColor(ContextCompat.getColor(getContext(), ColorResources.editModeTitleText));
        binding.title.setText(getString(StringResources.selectedItemsCount, 0));
        binding.addButton.setVisibility(View.GONE);
    }

    /**
     * Decides what happens to the marked items when the snack bar closes.
     */
    private class SnackbarCallback extends Snackbar.Callback {

        @Override
        public void onShown(Snackbar snackbar) {
            //keep empty
        }

        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            // Every dismissal other than tapping undo commits the deletion, including a new snack
            // bar replacing this one.
            if (event != DISMISS_EVENT_ACTION) {
                mViewModel.performDeletionOfMarkedShoppingListItems();
            }
        }
    }
}
