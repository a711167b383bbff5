/*
 * Wraps the toolbar and list found under an inflated root; bind looks both up and throws a
 * NullPointerException naming the first id not found. Unlike the other holders, it keeps the root
 * as a plain View, so any root type is accepted.
 */
package de.mineto.app.offers.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of fragment_product_recalls (de.mineto.app.offers.solrelix.view.SolreLixFragment, SolreLixDialogFragment).
 */
public final class FragmentSolreLixBinding {
    private final View rootView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView solreLixList;

    private FragmentSolreLixBinding(View rootView, androidx.appcompat.widget.Toolbar toolbar, androidx.recyclerview.widget.RecyclerView solreLixList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.solreLixList = solreLixList;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentSolreLixBinding bind(View rootView) {
        // Each lookup sets id first, so the initial 0 never reaches getResourceName.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.solre_lix_list;
            androidx.recyclerview.widget.RecyclerView solreLixList = ViewBindings.findChildViewById(rootView, id);
            if (solreLixList == null) break missing;
            return new FragmentSolreLixBinding(rootView, toolbar, solreLixList);
        }
        // If the toolbar is missing, the list is not looked up and the message names the toolbar
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
