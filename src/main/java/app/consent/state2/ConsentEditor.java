package app.consent.state2;

/**
 * putEntry stores a user id and a secondary id; clear resets them.
 */
public interface ConsentEditor {

    void putEntry(String userId, String secondaryId);

    void clear();
}
