/*
 * Copies the receipt values from an Order into fields when it is constructed, together with the
 * barcode format to show. Nothing is written after the constructor, so later changes to the Order
 * do not show up here.
 */
package com.lorrilix.core.payment.success;

import com.lorrilix.core.db.greendao.Order;
import com.lorrilix.core.db.greendao.OrderPosition;

import java.util.Date;

public class ReceiptDisplayable {

    public enum BarcodeDisplay {
        Code128,
        QRCode,
    }

    private double mTotal;

    private String mSiteAddress;

    private Date mPaymentDate;

    private String mTransactionId;

    private String mPaymentTypeName;

    private int mEarnedLoyaltyPoints;

    /**
     * Total item count, not the number of positions: positions with quantities 2 and 3 give 5.
     */
    private int mNumProducts;

    private BarcodeDisplay mBarcodeDisplay;

    public ReceiptDisplayable(Order order, BarcodeDisplay barcodeDisplay) {
        this.mTotal = order.getTotal();
        this.mSiteAddress = order.getSiteAddress();
        this.mPaymentDate = order.getDate();
        this.mTransactionId = order.getTransactionId();
        this.mPaymentTypeName = order.getPaymentType();
        this.mEarnedLoyaltyPoints = order.getEarnedLoyaltyPoints();
        // Adds up the quantity of every position, so an order with no positions leaves the count
        // at 0.
        for (OrderPosition orderPosition : order.getOrderPositions()) {
            this.mNumProducts += orderPosition.getQuantity();
        }
        this.mBarcodeDisplay = barcodeDisplay;
    }

    public BarcodeDisplay getBarcodeDisplay() {
        return mBarcodeDisplay;
    }

    public int getEarnedLoyaltyPoints() {
        return mEarnedLoyaltyPoints;
    }

    public int getNumProducts() {
        return this.mNumProducts;
    }

    /**
     * Returns the order's transaction id under the name order id.
     */
    public String getOrderId() {
        return this.mTransactionId;
    }

    public Date getPaymentDate() {
        return this.mPaymentDate;
    }

    public String getPaymentTypeName() {
        return this.mPaymentTypeName;
    }

    public String getSiteAddress() {
        return this.mSiteAddress;
    }

    public double getTotal() {
        return this.mTotal;
    }
}
