package app.consent.state2;

/**
 * Writes go through putEntry one key at a time; clear removes them all.
 */
public interface ConsentEditor {

    void putEntry(String key, String value);

    void clear();
}
