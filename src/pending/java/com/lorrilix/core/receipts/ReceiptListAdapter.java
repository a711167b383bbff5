/*
 * Turns a list of orders into flat RecyclerView rows: loading placeholders, section headers, one
 * large receipt slip and compact receipt rows. setOrders rebuilds all rows through generateItems
 * and then redraws. getItemViewType returns each row type's ordinal, and onCreateViewHolder and
 * onBindViewHolder choose the matching holder from it. The first dated order appears twice: as the
 * slip under the "latest" header, and again as a normal row in its date section. Clicks on either
 * report the order id and transaction id to the listener.
 */
package com.lorrilix.core.receipts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrilix.core.db.greendao.Order;
import com.lorrilix.core.db.greendao.OrderPosition;
import com.lorrilix.core.payment.success.ReceiptDisplayable;
import com.lorrilix.core.receipts.details.ReceiptDetailsView;
import com.lorrilix.core.receipts.details.ReceiptDetailsViewFactory;
import com.lorrilix.core.receipts.details.ReceiptDetailsViewFactoryProvider;
import com.lorrilix.core.support.ui.helper.CurrencyFormatter;
import com.lorrilix.util.thread.ThreadUtils;

import time.DateTime;
import time.Today;
import time.TimeZoneRef;

import res.LayoutRes;
import res.PluralsRes;
import res.StringResources;

import coroutines.CoroutineScope;

import databinding.ReceiptItemBinding;
import databinding.ReceiptSlipItemBinding;
import databinding.ReceiptHeaderItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

public class ReceiptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecyclableItem> mRecyclableItems = new ArrayList<>();
    private ReceiptsListener mReceiptsListener;
    private boolean mUseQRCodeInReceiptCard;
    private CoroutineScope mCoroutineScope;

    public ReceiptListAdapter(CoroutineScope coroutineScope,
                              ReceiptsListener receiptsListener,
                              boolean useQRCodeInReceiptCard){
        mReceiptsListener = receiptsListener;
        mUseQRCodeInReceiptCard = useQRCodeInReceiptCard;
        mCoroutineScope = coroutineScope;
    }

    // Orders without a date are placeholders for a page that is still loading.
    private void generateItems(List<Order> orders){
        // Rows are rebuilt from scratch, so nothing from an earlier list survives a call.
        mRecyclableItems.clear();

        // Each flag lets its header be added only once, at the first order that falls into that
        // section. Rows therefore sit under the right header only when the orders arrive grouped
        // by date.
        boolean yesterdaySet = false;
        boolean lastWeekSet = false;
        boolean olderSet = false;
        boolean receiptSlipsSet = false;

        // Both limits are computed once per rebuild. With today as the 10th, yesterday is the 9th
        // and lastWeek is the 3rd.
        Today yesterday = Today.now().minusDays(1);
        Today lastWeek = Today.now().minusWeeks(1);

        for(int index = 0; index < orders.size(); index++){
            // A dateless order gets no header and does not use up the slip, so the next dated
            // order can still become the slip.
            if(orders.get(index).getDate() == null){
                mRecyclableItems.add(new RecyclableItem(
                        ReceiptHolderTypes.LOADING_TYPE));
            }else{
                // Only the first dated order becomes the slip. The code then goes on to add it
                // again as an ordinary receipt row in its date section.
                if(!receiptSlipsSet){
                    mRecyclableItems.add(new RecyclableItem(
                            ReceiptHolderTypes.HEADER_TYPE, StringResources.receipts_header_latest));
                    mRecyclableItems.add(new RecyclableItem(
                            ReceiptHolderTypes.RECEIPT_SLIP_TYPE, orders.get(index)));

                    receiptSlipsSet = true;
                }

                // The epoch time is turned into a calendar date in the device's time zone, so
                // section boundaries follow local midnight.
                Today date = DateTime.ofEpochMilli(orders.get(index).getDate().getTime())
                        .atZone(TimeZoneRef.systemDefault())
                        .toLocalDate();

                // With today as the 10th, an order dated the 10th lands here. One dated the 9th
                // falls through to the lastWeek branch, and one dated the 3rd goes to the older
                // branch.
                if(date.isAfter(yesterday)){
                    if(!yesterdaySet){
                        mRecyclableItems.add(new RecyclableItem(
                                ReceiptHolderTypes.HEADER_TYPE, StringResources.receipts_header_yesterday));
                        yesterdaySet = true;
                    }
                    mRecyclableItems.add(new RecyclableItem(
                            ReceiptHolderTypes.RECEIPT_TYPE, orders.get(index)));
                }else if(date.isAfter(lastWeek)){
                    if(!lastWeekSet){
                        mRecyclableItems.add(new RecyclableItem(
                                ReceiptHolderTypes.HEADER_TYPE, StringResources.receipts_header_last_week));
                        lastWeekSet = true;
                    }
                    mRecyclableItems.add(new RecyclableItem(
                            ReceiptHolderTypes.RECEIPT_TYPE, orders.get(index)));
                }else{
                    if(!olderSet){
                        mRecyclableItems.add(new RecyclableItem(
                                ReceiptHolderTypes.HEADER_TYPE, StringResources.receipts_header_older));
                        olderSet = true;
                    }
                    mRecyclableItems.add(new RecyclableItem(
                            ReceiptHolderTypes.RECEIPT_TYPE, orders.get(index)));
                }
            }
        }
    }

    private RecyclableItem getItem(int position){
        return mRecyclableItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mRecyclableItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is used as the view type. Both create and bind compare against
        // ordinals, so reordering the enum keeps them consistent.
        return mRecyclableItems.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows are never bound; their layout is static.
        if(holder.getItemViewType() == ReceiptHolderTypes.RECEIPT_SLIP_TYPE.ordinal()){
            ((ReceiptSlipHolder) holder).bindTo(getItem(position).getItem(),
                    mUseQRCodeInReceiptCard, mReceiptsListener);
        }else if(holder.getItemViewType() == ReceiptHolderTypes.RECEIPT_TYPE.ordinal()){
            ((ReceiptHolder) holder).bindTo(getItem(position).getItem(),
                    mReceiptsListener);
        }else if(holder.getItemViewType() == ReceiptHolderTypes.HEADER_TYPE.ordinal()){
            ((SectionHolder) holder).bindTo(getItem(position).getHeader());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ReceiptHolderTypes.RECEIPT_SLIP_TYPE.ordinal()){
            return new ReceiptSlipHolder(ReceiptSlipItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false), mCoroutineScope, parent);
        }else if(viewType == ReceiptHolderTypes.RECEIPT_TYPE.ordinal()){
            return new ReceiptHolder(ReceiptItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        }else if(viewType == ReceiptHolderTypes.HEADER_TYPE.ordinal()){
            return new SectionHolder(ReceiptHeaderItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        }

        // Any view type other than the three above, including LOADING_TYPE, gets the loading
        // layout.
        return new LoadingHolder(parent);
    }

    public void setOrders(List<Order> orders){
        generateItems(orders);
        // The whole list was rebuilt, so every row is redrawn rather than only the changed ones.
        notifyDataSetChanged();
    }

    /**
     * One row of the list. Only the field for its type is set: the order for slip and receipt
     * rows, the header resource id for headers, and neither for loading rows.
     */
    private class RecyclableItem{

        private Order item;
        private int header;
        private ReceiptHolderTypes type;

        public RecyclableItem(ReceiptHolderTypes receiptHolderTypes){
            type = receiptHolderTypes;
        }

        public RecyclableItem(ReceiptHolderTypes receiptHolderTypes, Order order){
            type = receiptHolderTypes;
            item = order;
        }

        public RecyclableItem(ReceiptHolderTypes receiptHolderTypes, int resId){
            type = receiptHolderTypes;
            header = resId;
        }

        public int getHeader() {
            return header;
        }

        public Order getItem() {
            return item;
        }

        public ReceiptHolderTypes getType() {
            return type;
        }
    }

    static class LoadingHolder extends RecyclerView.ViewHolder{

        public LoadingHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    LayoutRes.receipt_loading_item, parent, false));
        }
    }

    static class ReceiptHolder extends RecyclerView.ViewHolder{

        private final ReceiptItemBinding receiptItemBinding;

        public ReceiptHolder(ReceiptItemBinding binding) {
            super(binding.getRoot());
            receiptItemBinding = binding;
        }

        private String getDate(Order order){
            return DateTime.ofEpochMilli(order.getDate().getTime())
                    .atZone(TimeZoneRef.systemDefault())
                    .toLocalDate()
                    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(Locale.getDefault()).withZone(TimeZoneRef.systemDefault()));
        }

        /**
         * Quantities of all positions are summed; for example, positions of 2 and 3 give 5. That
         * sum picks the plural form and is the first format argument. The time as hours and
         * minutes is the second.
         */
        private String getDescription(Context context, Order order){
            int quantity = 0;
            for(OrderPosition orderPosition : order.getOrderPositions()){
                quantity += orderPosition.getQuantity();
            }

            String time = DateTime.ofEpochMilli(order.getDate().getTime())
                    .atZone(TimeZoneRef.systemDefault())
                    .toLocalTime()
                    .format(DateTimeFormatter.ofPattern("HH:mm")
                            .withLocale(Locale.getDefault())
                            .withZone(TimeZoneRef.systemDefault()));

            return context.getResources().getQuantityString(PluralsRes.receipt_description, quantity,
                    quantity, time);
        }

        public void bindTo(Order order, ReceiptsListener receiptsListener){
            receiptItemBinding.dateText.setText(getDate(order));
            receiptItemBinding.descriptionText.setText(getDescription(itemView.getContext(), order));
            receiptItemBinding.priceText.setText(CurrencyFormatter.format(order.getTotal()));

            // Each bind replaces the click listener, so a recycled view reports the order it
            // currently shows.
            itemView.setOnClickListener(v -> receiptsListener.onReceiptItemClick(
                    order.getId(), order.getTransactionId()));
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder{

        ReceiptHeaderItemBinding receiptHeaderItemBinding;

        public SectionHolder(ReceiptHeaderItemBinding binding) {
            super(binding.getRoot());
            receiptHeaderItemBinding = binding;
        }

        public void bindTo(int resId){
            receiptHeaderItemBinding.headerText.setText(resId);
        }
    }

    static class ReceiptSlipHolder extends RecyclerView.ViewHolder{

        ReceiptDetailsView mReceiptDetailsView;
        private ReceiptSlipItemBinding receiptSlipBinding;

        public ReceiptSlipHolder(ReceiptSlipItemBinding binding, CoroutineScope coroutineScope,
                                 ViewGroup parent) {
            super(binding.getRoot());

            receiptSlipBinding = binding;

            // The details view is created and added once per holder, in the constructor. bindTo
            // only passes it new data, so recycling never adds a second copy to the container.
            mReceiptDetailsView = ReceiptDetailsViewFactoryProvider.getFactory().createView(
                    parent.getContext(), ReceiptDetailsViewFactory.EmbeddingContext.RECEIPT_LIST);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
            mReceiptDetailsView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            receiptSlipBinding.receiptContainer.addView(mReceiptDetailsView);
            mReceiptDetailsView.registerCoroutineScope(coroutineScope);
            mReceiptDetailsView.showBarcodeInfoBelow(true);
        }

        public void bindTo(Order order, boolean useQRCodeInReceipt,
                           ReceiptsListener receiptsListener){
            ReceiptDisplayable displayable = new ReceiptDisplayable(order,
                    useQRCodeInReceipt ? ReceiptDisplayable.BarcodeDisplay.QRCode : ReceiptDisplayable.BarcodeDisplay.Code128);

            mReceiptDetailsView.bind(displayable);

            // The slip reports its click 150 ms later on the UI thread. Plain receipt rows report
            // theirs at once.
            itemView.setOnClickListener(v -> ThreadUtils.delayedOnUiThread(150L,
                    () -> receiptsListener.onReceiptItemClick(
                            order.getId(), order.getTransactionId())));
        }
    }
}
