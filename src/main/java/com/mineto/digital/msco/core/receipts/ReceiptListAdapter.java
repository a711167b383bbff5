/*
 * Turns a list of orders into a flat sequence of RecyclerView rows: section headers, one large
 * receipt slip, compact receipt rows and loading placeholders. setOrders rebuilds the row list
 * with generateItems and then redraws everything. Each row's view type is the ordinal of its
 * ReceiptHolderTypes value; getItemViewType returns it, and onCreateViewHolder and
 * onBindViewHolder match on it. Slip rows embed a receipt details view built by a factory and tied
 * to the adapter's coroutine scope. Clicks on slip rows and compact rows pass the order id and
 * transaction id to the listener.
 */
package com.mineto.digital.msco.core.receipts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.databinding.MscoLayoutReceiptHeaderItemBinding;
import com.mineto.digital.msco.core.databinding.MscoLayoutReceiptItemBinding;
import com.mineto.digital.msco.core.databinding.MscoLayoutReceiptSlipBinding;
import com.mineto.digital.msco.core.db.greendao.Order;
import com.mineto.digital.msco.core.db.greendao.OrderPosition;
import com.mineto.digital.msco.core.payment.success.ReceiptDisplayable;
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsView;
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsViewFactory;
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsViewFactoryProvider;
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter;
import com.mineto.digital.msco.util.thread.ThreadUtils;

import kotlinx.coroutines.CoroutineScope;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReceiptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. The list is rebuilt whole on each setOrders, so a position only holds
     * until the next rebuild.
     */
    private final List<RecyclableItem> mRecyclableItems = new ArrayList<>();
    private final ReceiptsListener mReceiptsListener;
    private final boolean mUseQRCodeInReceiptCard;
    private final CoroutineScope mCoroutineScope;

    public ReceiptListAdapter(CoroutineScope coroutineScope, ReceiptsListener receiptsListener, boolean useQRCodeInReceiptCard) {
        this.mReceiptsListener = receiptsListener;
        this.mUseQRCodeInReceiptCard = useQRCodeInReceiptCard;
        this.mCoroutineScope = coroutineScope;
    }

    /**
     * Each header is inserted once, at the first order that falls in its bucket, so rows group
     * correctly under headers only when the input is ordered newest first. An order with a null
     * date becomes a loading placeholder instead of a receipt.
     */
    private void generateItems(List<Order> items) {
        mRecyclableItems.clear();

        boolean insertedTodayHeader = false;
        boolean insertedLastWeekHeader = false;
        boolean insertedBeforeLastWeekHeader = false;
        boolean insertedLatestHeader = false;

        // 86,400,000 ms is 24 hours and 604,800,000 ms is 7 days.
        long dayMilliseconds = 86400000;
        long weekMilliseconds = 604800000;
        // The bounds are rolling windows back from now, computed once per rebuild; "today" means
        // the last 24 hours, not since midnight. For example, an order 30 hours old fails the
        // first test but passes the 7-day test, so it lands under the last-week header.
        long todayDate = System.currentTimeMillis() - dayMilliseconds;
        long lastWeekDate = System.currentTimeMillis() - weekMilliseconds;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDate() == null) {
                mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.LOADING_TYPE));
            } else {
                // The first dated order appears twice: as the slip under the latest-purchase
                // header, and again as a compact row in its date bucket below.
                if (!insertedLatestHeader) {
                    mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.HEADER_TYPE, R.string.sc_receipts_header_latest_purchase));
                    mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.RECEIPT_SLIP_TYPE, items.get(i)));
                    insertedLatestHeader = true;
                }

                // The comparison is strict, so an order exactly 24 hours old goes to the last-week
                // bucket.
                if (items.get(i).getDate().getTime() > todayDate) {
                    if (!insertedTodayHeader) {
                        mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.HEADER_TYPE, R.string.sc_receipts_header_today));
                        insertedTodayHeader = true;
                    }
                    mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.RECEIPT_TYPE, items.get(i)));
                } else if (items.get(i).getDate().getTime() > lastWeekDate) {
                    if (!insertedLastWeekHeader) {
                        mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.HEADER_TYPE, R.string.sc_receipts_header_last_week));
                        insertedLastWeekHeader = true;
                    }
                    mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.RECEIPT_TYPE, items.get(i)));
                } else {
                    // Any order more than 7 days old collects under this single header.
                    if (!insertedBeforeLastWeekHeader) {
                        mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.HEADER_TYPE, R.string.sc_receipts_header_before_last_week));
                        insertedBeforeLastWeekHeader = true;
                    }
                    mRecyclableItems.add(new RecyclableItem(ReceiptHolderTypes.RECEIPT_TYPE, items.get(i)));
                }
            }
        }
    }

    private RecyclableItem getItem(int position) {
        return mRecyclableItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mRecyclableItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both the create and bind paths compare against the same ordinals, so reordering the enum
        // constants renumbers the view types consistently.
        return mRecyclableItems.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows are not bound because their layout has no data.
        if (holder.getItemViewType() == ReceiptHolderTypes.RECEIPT_SLIP_TYPE.ordinal()) {
            ((ReceiptSlipHolder) holder).bindTo(getItem(position).getItem(), mUseQRCodeInReceiptCard, mReceiptsListener);
        } else if (holder.getItemViewType() == ReceiptHolderTypes.RECEIPT_TYPE.ordinal()) {
            ((ReceiptHolder) holder).bindTo(getItem(position).getItem(), mReceiptsListener);
        } else if (holder.getItemViewType() == ReceiptHolderTypes.HEADER_TYPE.ordinal()) {
            ((SectionHolder) holder).bindTo(getItem(position).getHeader());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ReceiptHolderTypes.RECEIPT_SLIP_TYPE.ordinal()) {
            // The parent is passed so the embedded details view is created with the parent's
            // context.
            return new ReceiptSlipHolder(MscoLayoutReceiptSlipBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), mCoroutineScope, parent);
        } else if (viewType == ReceiptHolderTypes.RECEIPT_TYPE.ordinal()) {
            return new ReceiptHolder(MscoLayoutReceiptItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == ReceiptHolderTypes.HEADER_TYPE.ordinal()) {
            return new SectionHolder(MscoLayoutReceiptHeaderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            // Any unmatched view type, which here is LOADING_TYPE, gets the loading row.
            return new LoadingHolder(parent);
        }
    }

    public void setOrders(List<Order> orders) {
        generateItems(orders);
        notifyDataSetChanged();
    }

    /**
     * Holds the large receipt card shown for the first dated order.
     */
    static class ReceiptSlipHolder extends RecyclerView.ViewHolder {
        ReceiptDetailsView mReceiptDetailsView;
        private final MscoLayoutReceiptSlipBinding receiptSlipBinding;

        public ReceiptSlipHolder(MscoLayoutReceiptSlipBinding binding, CoroutineScope coroutineScope, ViewGroup parent) {
            super(binding.getRoot());
            this.receiptSlipBinding = binding;

            // The details view is built once per holder and reused across binds; bindTo only gives
            // it a new ReceiptDisplayable.
            ReceiptDetailsViewFactory receiptDetailsViewFactory = ReceiptDetailsViewFactoryProvider.getFactory();
            mReceiptDetailsView = receiptDetailsViewFactory.createView(parent.getContext(), ReceiptDetailsViewFactory.EmbeddingContext.RECEIPT_LIST);
            mReceiptDetailsView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.zigZagLayout.addView(mReceiptDetailsView);
            mReceiptDetailsView.registerCoroutineScope(coroutineScope);
            mReceiptDetailsView.showBarcodeInfoBelow(true);
        }

        public void bindTo(Order order, boolean useQRCodeInReceiptCard, ReceiptsListener receiptsListener) {
            // A fresh ReceiptDisplayable is built on every bind. It uses a QR code when the
            // adapter flag is set, and Code128 otherwise.
            ReceiptDisplayable receiptDisplayable = new ReceiptDisplayable(order, useQRCodeInReceiptCard ? ReceiptDisplayable.BarcodeDisplay.QRCode : ReceiptDisplayable.BarcodeDisplay.Code128);
            mReceiptDetailsView.bind(receiptDisplayable);
            // The slip click reaches the listener through ThreadUtils after a delay of 150, while
            // compact rows report their click immediately.
            itemView.setOnClickListener(v -> ThreadUtils.delayedOnUiThread(150, () -> receiptsListener.onReceiptItemClick(order.getId(), order.getTransactionId())));
        }
    }

    static class ReceiptHolder extends RecyclerView.ViewHolder {
        private final MscoLayoutReceiptItemBinding receiptItemBinding;

        public ReceiptHolder(MscoLayoutReceiptItemBinding binding) {
            super(binding.getRoot());
            this.receiptItemBinding = binding;
        }

        private String getDate(Order order) {
            // Formats the date as day, month and four-digit year separated by dots, using the
            // device locale. A new formatter is created on each call.
            SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            return fmt.format(order.getDate());
        }

        /**
         * Sums position quantities the same way ReceiptDisplayable does.
         */
        private String getDescription(Context context, Order order) {
            int productCount = 0;
            for (OrderPosition orderPosition : order.getOrderPositions()) {
                productCount += orderPosition.getQuantity();
            }
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // productCount selects the plural form and is also the first format argument; the
            // order time in HH:mm is the second.
            return context.getResources().getQuantityString(R.plurals.sc_receipts_description, productCount, productCount, fmt.format(order.getDate()));
        }

        public void bindTo(Order order, ReceiptsListener receiptsListener) {
            receiptItemBinding.lriDateTxt.setText(getDate(order));
            receiptItemBinding.lriDescriptionTxt.setText(getDescription(itemView.getContext(), order));
            receiptItemBinding.lriPriceTxt.setText(PriceFormatter.format(order.getTotal()));
            itemView.setOnClickListener(v -> receiptsListener.onReceiptItemClick(order.getId(), order.getTransactionId()));
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        MscoLayoutReceiptHeaderItemBinding receiptHeaderItemBinding;

        public SectionHolder(MscoLayoutReceiptHeaderItemBinding binding) {
            super(binding.getRoot());
            this.receiptHeaderItemBinding = binding;
        }

        /**
         * resId is the string resource id stored in the row's header field.
         */
        public void bindTo(int resId) {
            receiptHeaderItemBinding.lrhiTitleTxt.setText(resId);
        }
    }

    static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.msco_layout_receipt_loading_item, parent, false));
        }
    }

    /**
     * A single row. Only the field that fits the type is set: header for HEADER_TYPE, item for the
     * receipt and slip types, and neither for LOADING_TYPE, which leaves header at 0 and item
     * null.
     */
    private static class RecyclableItem {
        private final ReceiptHolderTypes type;
        private Order item;
        private int header;

        public RecyclableItem(ReceiptHolderTypes type) {
            this.type = type;
        }

        public RecyclableItem(ReceiptHolderTypes type, int header) {
            this.type = type;
            this.header = header;
        }

        public RecyclableItem(ReceiptHolderTypes type, Order item) {
            this.type = type;
            this.item = item;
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
}
