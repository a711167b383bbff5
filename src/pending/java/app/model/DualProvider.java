package app.model;

/**
 * Supplies a pair of label sets, one primary and one secondary.
 */
public interface DualProvider {
   ExpiredLabels getPrimary();

   BookingLabels getSecondary();
}
