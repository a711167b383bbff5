/*
 * Holds one voucher's data as plain fields with matching getters and setters and no other logic.
 * Every field is a reference type (String, Date or Integer), so each may be null, and a new object
 * starts with all fields null unless a constructor sets them. The class implements Serializable,
 * and String, Date and Integer are all serializable, so an instance can be written whole with
 * standard Java serialization.
 */
package com.mineto.digital.msco.core.db.greendao;

import java.io.Serializable;
import java.util.Date;

public class PersistedVoucher implements Serializable {

    private String id;
    private String name;
    private String subtitle;
    private String thumbnail;
    /**
     * Both dates are kept as the Date objects passed in, and the getters return those same
     * objects, so a caller that changes a returned Date also changes this voucher. Nothing checks
     * that validFrom comes before validUntil.
     */
    private Date validFrom;
    private Date validUntil;
    private String conditions;
    private String detailsTitle;
    private String detailsDescription;
    private String fineprintTitle;
    private String fineprintDescription;
    /**
     * Integer rather than int, so "not set" is null and not zero. A caller that unboxes it needs a
     * null check.
     */
    private Integer requiredLoyaltyPoints;
    private String iconImageUrl;
    private String thumbnailImageUrl;
    private String detailImageUrl;
    private String source;

    /**
     * Leaves every field null. Values are then filled in through the setters.
     */
    public PersistedVoucher(){
    }

    /**
     * Only the id is set. All other fields stay null until their setters are called.
     */
    public PersistedVoucher(String id){
        this.id = id;
    }

    /**
     * Most parameters are Strings in a fixed order, so swapping two of them, for example thumbnail
     * and thumbnailImageUrl, still compiles but stores values in the wrong fields. Callers must
     * follow this order exactly.
     */
    public PersistedVoucher(String id, String name, String subtitle, String thumbnail, Date validFrom, Date validUntil, String conditions, String detailsTitle, String detailsDescription, String fineprintTitle, String fineprintDescription, Integer requiredLoyaltyPoints, String iconImageUrl, String thumbnailImageUrl, String detailImageUrl, String source) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.conditions = conditions;
        this.detailsTitle = detailsTitle;
        this.detailsDescription = detailsDescription;
        this.fineprintTitle = fineprintTitle;
        this.fineprintDescription = fineprintDescription;
        this.requiredLoyaltyPoints = requiredLoyaltyPoints;
        this.iconImageUrl = iconImageUrl;
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.detailImageUrl = detailImageUrl;
        this.source = source;
    }

    public String getConditions() {
        return conditions;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public String getDetailsDescription() {
        return detailsDescription;
    }

    public String getDetailsTitle() {
        return detailsTitle;
    }

    public String getFineprintDescription() {
        return fineprintDescription;
    }

    public String getFineprintTitle() {
        return fineprintTitle;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getRequiredLoyaltyPoints() {
        return requiredLoyaltyPoints;
    }

    public String getSource() {
        return source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the separate thumbnail field. It is not derived from thumbnailImageUrl, and setting
     * one never changes the other.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public void setDetailsDescription(String detailsDescription) {
        this.detailsDescription = detailsDescription;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    public void setFineprintDescription(String fineprintDescription) {
        this.fineprintDescription = fineprintDescription;
    }

    public void setFineprintTitle(String fineprintTitle) {
        this.fineprintTitle = fineprintTitle;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequiredLoyaltyPoints(Integer requiredLoyaltyPoints) {
        this.requiredLoyaltyPoints = requiredLoyaltyPoints;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }
}
