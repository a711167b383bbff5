/*
 * Immutable holder for one enrollment flag, where equality, hash code and string form all come
 * from that single boolean.
 */
package app.scan.state;

/**
 * Whether the user is enrolled in loyalty points.
 */
public final class LoyaltyPointsUserState {
    private final boolean isEnrolled;

    public LoyaltyPointsUserState(boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public final boolean isEnrolled() {
        return this.isEnrolled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, and because the class is final, no subclass can
        // make equality asymmetric.
        if (!(other instanceof LoyaltyPointsUserState)) {
            return false;
        }
        LoyaltyPointsUserState that = (LoyaltyPointsUserState) other;
        return this.isEnrolled == that.isEnrolled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isEnrolled);
    }

    @Override
    public String toString() {
        return "LoyaltyPointsUserState(isEnrolled=" + this.isEnrolled + ")";
    }
}
