/*
 * Shows the list of order promotions attached to a receipt. Callers build the launch intent with
 * createIntent, which stores the promotions as a serializable extra. onCreate inflates the view
 * binding, installs the toolbar and sets up a vertical list with dividers. It then passes the
 * extra to a ReceiptPromotionsAdapter for display.
 */
package com.mineto.digital.msco.core.receipts.promotions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.databinding.MscoActivityReceiptPromotionsBinding;
import com.mineto.digital.msco.core.db.greendao.OrderPromotion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReceiptPromotionActivity extends androidx.appcompat.app.AppCompatActivity {
    private static final String PROMOTIONS_EXTRAS = "promotions_extras";

    private MscoActivityReceiptPromotionsBinding binding;

    /**
     * The list is copied into an ArrayList because that type is Serializable, which selects the
     * putExtra(String, Serializable) overload; the caller's list is left as it was.
     */
    public static Intent createIntent(Context context, List<OrderPromotion> promotions) {
        Intent intent = new Intent(context, ReceiptPromotionActivity.class);
        intent.putExtra(PROMOTIONS_EXTRAS, new ArrayList<>(promotions));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MscoActivityReceiptPromotionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        binding.apPromotionRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.sc_drawable_cart_list_divider);
        // Throws NullPointerException if the divider drawable can't be resolved, rather than
        // giving the decoration a null drawable.
        divider.setDrawable(Objects.requireNonNull(drawable));
        binding.apPromotionRv.addItemDecoration(divider);
        final ReceiptPromotionsAdapter adapter = new ReceiptPromotionsAdapter();
        binding.apPromotionRv.setAdapter(adapter);
        final Bundle extras = getIntent().getExtras();
        // Without this extra the adapter keeps its own empty list, so the screen shows no rows.
        if (extras != null && extras.containsKey(PROMOTIONS_EXTRAS)) {
            adapter.setPromotions((ArrayList) extras.getSerializable(PROMOTIONS_EXTRAS));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as a back press.
        onBackPressed();
        return true;
    }

    protected void setupToolbar() {
        setSupportActionBar(binding.apToolbar);
    }
}
