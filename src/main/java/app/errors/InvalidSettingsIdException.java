/*
 * SdkException with a fixed settingsId or ruleSetId message and a null second argument.
 */
package app.errors;

public final class InvalidSettingsIdException extends SdkException {
    public InvalidSettingsIdException() {
        super("Please use a valid settingsId or ruleSetId.", null);
    }
}
