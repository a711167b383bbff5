/*
 * Declares suspend loads of a TCF vendor list, either the default one or one for a language code,
 * plus plain getters for a VendorList and Declarations.
 */
package app.consent5;

import com.usercentrics.tcf.core.model.gvl.Declarations;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import kotlin.coroutines.Continuation;

public interface TcfVendorListSource {

    Object loadVendorList(Continuation continuation);

    Object loadVendorListFor(String languageCode, Continuation continuation);

    VendorList getVendorList();

    Declarations getDeclarations();

}
