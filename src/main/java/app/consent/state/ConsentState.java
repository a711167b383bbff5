/*
 * Read and write access to one consent record's identity, acceptance flag, categories and data.
 */
package app.consent.state;

import java.util.List;

import app.consent.action.ConsentData;

public interface ConsentState {
   String getId();
   String getUserId();
   boolean isAccepted();
   void setAccepted(boolean value);
   List getCategories();
   void setConsentData(ConsentData data);
}
