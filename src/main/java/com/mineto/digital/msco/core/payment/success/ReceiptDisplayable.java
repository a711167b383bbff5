/*
 * Copies the fields a receipt view needs out of an Order when it is constructed, so later reads
 * never touch the order again. The product count is the sum of quantities over all order
 * positions, not the number of positions. The barcode style comes from the caller, not from the
 * order.
 */
package com.mineto.digital.msco.core.payment.success;

import com.mineto.digital.msco.core.db.greendao.Order;
import com.mineto.digital.msco.core.db.greendao.OrderPosition;

import java.util.Date;

public class ReceiptDisplayable {
    private final BarcodeDisplay mBarcodeDisplay;
    private final Date mPaymentDate;
    private final String mTransactionId;
    private final String mPaymentTypeName;
    private final double mTotal;
    private int mNumProducts;
    private final String mSiteAddress;
    private final boolean mHasInvoice;

    public ReceiptDisplayable(Order order, BarcodeDisplay defaultBarcodeDisplay) {
        this.mTotal = order.getTotal();
        this.mSiteAddress = order.getSiteAddress();
        this.mPaymentDate = order.getDate();
        this.mTransactionId = order.getTransactionId();
        this.mPaymentTypeName = order.getPaymentType();

        // Adds up quantities, so positions with quantities 2 and 3 give 5 products. mNumProducts
        // starts from the int default of 0, and it is not final because it is accumulated here.
        for (OrderPosition position : order.getOrderPositions()) {
            mNumProducts += position.getQuantity();
        }

        this.mBarcodeDisplay = defaultBarcodeDisplay;

        this.mHasInvoice = order.getHasInvoice();
    }

    public BarcodeDisplay getBarcodeDisplay() {
        return mBarcodeDisplay;
    }

    public int getNumProducts() {
        return mNumProducts;
    }

    public String getOrderId() {
        return mTransactionId;
    }

    public Date getPaymentDate() {
        return mPaymentDate;
    }

    public String getPaymentTypeName() {
        return mPaymentTypeName;
    }

    public String getSiteAddress() {
        return mSiteAddress;
    }

    public double getTotal() {
        return mTotal;
    }

    public boolean hasInvoice() {
        return mHasInvoice;
    }

    /**
     * The barcode format the receipt view renders; ReceiptListAdapter picks QRCode or Code128 from
     * a single boolean.
     */
    public enum BarcodeDisplay {
        Code128,
        QRCode
    }
}
