package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "EAN": one barcode of a fallback product, keyed by the code itself.
 */
public class EAN implements Serializable {

    private String id;
    private String fallbackProductId;

    public EAN() {
    }

    public EAN(String id) {
        this.id = id;
    }

    public EAN(String id, String fallbackProductId) {
        this.id = id;
        this.fallbackProductId = fallbackProductId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFallbackProductId() {
        return fallbackProductId;
    }

    public void setFallbackProductId(String fallbackProductId) {
        this.fallbackProductId = fallbackProductId;
    }

}
