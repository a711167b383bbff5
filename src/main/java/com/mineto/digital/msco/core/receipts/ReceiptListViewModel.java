/*
 * Holds the receipt list as LiveData and pages through it in windows of PAGE_SIZE. pullReceipts
 * reloads the first window. loadMoreReceipts appends a placeholder order, moves the window forward
 * and requests that page. The repository callback sets the list to the returned orders on success,
 * and keeps the current list with the error on failure. loadMoreReceipts and addLoadingItem read
 * the current list, so a successful pull must have stored one first.
 */
package com.mineto.digital.msco.core.receipts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mineto.digital.msco.core.db.greendao.Order;
import com.mineto.digital.msco.util.resource.Resource;
import com.mineto.digital.msco.util.resource.ResourceStatus;

import java.util.List;

public class ReceiptListViewModel extends ViewModel {
    private static final int PAGE_SIZE = 20;

    private ReceiptRepository mReceiptRepository;
    private MutableLiveData<Resource<List<Order>>> mOrders;
    private MutableLiveData<Integer> mFrom;
    private MutableLiveData<Integer> mTo;

    /**
     * The total reported by the last successful response; it stays 0 until then.
     */
    private long mTotalReceipts = 0;

    public ReceiptListViewModel() {
        this.mReceiptRepository = ReceiptRepositoryProvider.getRepository();

        this.mOrders = new MutableLiveData<>();
        this.mFrom = new MutableLiveData<>();
        this.mTo = new MutableLiveData<>();

        mFrom.setValue(0);
        mTo.setValue(PAGE_SIZE);
    }

    private void addLoadingItem() {
        List<Order> loadingItemList = mOrders.getValue().getValue();
        // The Order has no date, so ReceiptListAdapter renders it as a loading row.
        loadingItemList.add(new Order());
        mOrders.setValue(Resource.loading(loadingItemList));
    }

    private void getNextPageOfOrders() {
        mReceiptRepository.getOrders(mFrom.getValue(), mTo.getValue(), result -> {
            if (result.getStatus() == ResourceStatus.SUCCESS) {
                // The list is replaced by the returned orders, so the placeholder added by
                // addLoadingItem goes with the old list.
                mOrders.setValue(Resource.success(result.getValue().getOrders()));
                mTotalReceipts = result.getValue().getTotalCount();
            } else if (result.getStatus() == ResourceStatus.ERROR) {
                // The list already shown is kept alongside the error, including any placeholder
                // still in it.
                mOrders.setValue(Resource.error(result.getError(), mOrders.getValue().getValue()));
            }
        });
    }

    public LiveData<Resource<List<Order>>> getReceipts() {
        return mOrders;
    }

    public boolean getUseQRCodeInReceiptCard() {
        return mReceiptRepository.getUseQRCodeInReceiptCard();
    }

    public void loadMoreReceipts() {
        // Paging stops when the list size equals the reported total; for example, a total of 45
        // with 45 orders loaded makes this a no-op.
        if (mTotalReceipts == mOrders.getValue().getValue().size()) {
            return;
        }

        addLoadingItem();

        // The window moves forward by one page, so the first call after a pull changes 0–20 to
        // 20–40.
        int from = mTo.getValue();
        mFrom.setValue(from);
        mTo.setValue(from + PAGE_SIZE);
        getNextPageOfOrders();
    }

    public void pullReceipts() {
        mFrom.setValue(0);
        mTo.setValue(PAGE_SIZE);
        getNextPageOfOrders();
    }
}
