/*
 * Holds the paged list of orders as LiveData and tracks the from/to window asked of the
 * repository, starting at 0 and PAGE_SIZE. pullReceipts resets the window to the first page.
 * loadMoreReceipts appends a placeholder order and moves the window on by one page before asking
 * again. A successful reply replaces the observed list and stores the total count, which
 * loadMoreReceipts compares against the list size to stop paging. loadMoreReceipts needs a list to
 * be loaded already, since it reads the current value.
 */
package com.lorrilix.core.receipts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.db.greendao.Order;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.resource.ResourceStatus;

import java.util.List;

public class ReceiptListViewModel extends ViewModel {

    private static final int PAGE_SIZE = 20;

    private ReceiptRepository mReceiptRepository;

    private MutableLiveData<Resource<List<Order>>> mOrders;
    private MutableLiveData<Integer> mFrom;
    private MutableLiveData<Integer> mTo;
    /**
     * Stays 0 until the first successful reply.
     */
    private long mTotalReceipts = 0;

    public ReceiptListViewModel(){
        mReceiptRepository = ReceiptRepositoryProvider.getRepository();
        mOrders = new MutableLiveData<>();
        mFrom = new MutableLiveData<>();
        mTo = new MutableLiveData<>();
        mFrom.setValue(0);
        mTo.setValue(PAGE_SIZE);
    }

    public LiveData<Resource<List<Order>>> getReceipts(){
        return mOrders;
    }

    /**
     * Returns the type of barcode that should be shown on receipts
     * @return 'true' for QRCodes, 'false' for Code128.
     */
    public boolean getUseQRCodeInReceiptCard(){
        return mReceiptRepository.getUseQRCodeInReceiptCard();
    }

    private void getNextPageOfOrders(){
        mReceiptRepository.getOrders(mFrom.getValue(), mTo.getValue(), resource -> {
            if(resource.getStatus() == ResourceStatus.SUCCESS){
                // The list is replaced with whatever the repository returns, which also drops any
                // placeholder added by addLoadingItem.
                mOrders.setValue(Resource.success(resource.getValue().getOrders()));
                mTotalReceipts = resource.getValue().getTotalCount();
            }else if(resource.getStatus() == ResourceStatus.ERROR){
                // On error, the last list, placeholder included, is kept and only the status
                // changes.
                mOrders.setValue(Resource.error(resource.getError(), mOrders.getValue().getValue()));
            }
        });
    }

    private void addLoadingItem(){
        // The list held by the LiveData is changed in place and then set again, so observers are
        // notified.
        List<Order> data = mOrders.getValue().getValue();

        data.add(new Order());

        mOrders.setValue(Resource.loading(data));
    }

    /**
     * Loads the next page of receipts, unless all receipts are already loaded.
     */
    public void loadMoreReceipts(){
        // With a total of 45, paging goes on at sizes 20 and 40 and stops once the list holds 45.
        if(mTotalReceipts == mOrders.getValue().getValue().size()){
            return;
        }

        addLoadingItem();

        // The window moves by one page: from 0 and 20 it becomes 20 and 40.
        int nextStep = mTo.getValue();

        mFrom.setValue(nextStep);
        mTo.setValue(nextStep + PAGE_SIZE);

        getNextPageOfOrders();
    }

    /**
     * Loads the receipts again, starting with the first page.
     */
    public void pullReceipts(){
        // Only the window is reset. The stored total stays until the reply arrives.
        mFrom.setValue(0);
        mTo.setValue(PAGE_SIZE);
        getNextPageOfOrders();
    }
}
