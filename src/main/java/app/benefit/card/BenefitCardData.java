/*
 * Immutable value type holding five int ids, a title, a subtitle and compact, medium and expanded
 * images, with equals, hashCode and toString all built from these same five fields.
 */
package app.benefit.card;

public final class BenefitCardData {
   private final int titleResId;
   private final int subtitleResId;
   private final int compactImageResId;
   private final int mediumImageResId;
   private final int expandedImageResId;

   public BenefitCardData(int titleResId, int subtitleResId, int compactImageResId, int mediumImageResId, int expandedImageResId) {
      this.titleResId = titleResId;
      this.subtitleResId = subtitleResId;
      this.compactImageResId = compactImageResId;
      this.mediumImageResId = mediumImageResId;
      this.expandedImageResId = expandedImageResId;
   }

   public final int getCompactImageResId() {
      return this.compactImageResId;
   }

   public final int getExpandedImageResId() {
      return this.expandedImageResId;
   }

   public final int getMediumImageResId() {
      return this.mediumImageResId;
   }

   public final int getSubtitleResId() {
      return this.subtitleResId;
   }

   public final int getTitleResId() {
      return this.titleResId;
   }

   /**
    * Two instances are equal only when all five ids match; the fields are compared in declaration
    * order and the first mismatch returns false.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BenefitCardData)) {
         return false;
      } else {
         BenefitCardData that = (BenefitCardData)other;
         if (this.titleResId != that.titleResId) {
            return false;
         } else if (this.subtitleResId != that.subtitleResId) {
            return false;
         } else if (this.compactImageResId != that.compactImageResId) {
            return false;
         } else if (this.mediumImageResId != that.mediumImageResId) {
            return false;
         } else {
            return this.expandedImageResId == that.expandedImageResId;
         }
      }
   }

   /**
    * Folds the ids in declaration order as h = h * 31 + next, starting from the title id, so it
    * agrees with equals; for ids 1, 2, 3, 4, 5 it gives 33, then 1026, then 31810, then 986115.
    * Large ids overflow and wrap in int arithmetic without error.
    */
   @Override
   public int hashCode() {
      return (((Integer.hashCode(this.titleResId) * 31 + Integer.hashCode(this.subtitleResId)) * 31 + Integer.hashCode(this.compactImageResId)) * 31 + Integer.hashCode(this.mediumImageResId)) * 31 + Integer.hashCode(this.expandedImageResId);
   }

   @Override
   public String toString() {
      return "BenefitCardData(titleResId=" + this.titleResId + ", subtitleResId=" + this.subtitleResId + ", compactImageResId=" + this.compactImageResId + ", mediumImageResId=" + this.mediumImageResId + ", expandedImageResId=" + this.expandedImageResId + ")";
   }
}
