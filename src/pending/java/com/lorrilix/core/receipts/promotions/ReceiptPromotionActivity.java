/*
 * Shows a list of order promotions on a screen of their own. Callers build the launch Intent with
 * createIntent, which packs the promotions as a serializable extra. onCreate inflates the view
 * binding and makes the toolbar the action bar. It then sets up the list with a vertical divider
 * and passes the extra's list to ReceiptPromotionsAdapter. The toolbar's up button acts like back.
 */
package com.lorrilix.core.receipts.promotions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrilix.core.db.greendao.OrderPromotion;

import resources.DrawableResources;

import databinding.ActivityReceiptPromotionBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReceiptPromotionActivity extends AppCompatActivity {

    /**
     * createIntent writes the extra under this key and onCreate reads it back, so both must use
     * the same key or the list never arrives.
     */
    private static final String PROMOTIONS_EXTRAS = "promotions_extras";

    private ReceiptPromotionsAdapter mAdapter;
    private ActivityReceiptPromotionBinding binding;

    public static Intent createIntent(Context context, List<OrderPromotion> promotions) {
        Intent intent = new Intent(context, ReceiptPromotionActivity.class);
        // The promotions are copied into an ArrayList because that is a Serializable container
        // that putExtra accepts. Each OrderPromotion must also be serializable for the extra to be
        // stored.
        intent.putExtra(PROMOTIONS_EXTRAS, new ArrayList<>(promotions));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReceiptPromotionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        binding.promotionList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getDrawable(DrawableResources.promotionDivider);
        // If the divider drawable cannot be resolved, this throws NullPointerException here
        // instead of handing null to setDrawable.
        Objects.requireNonNull(drawable);
        itemDecoration.setDrawable(drawable);
        binding.promotionList.addItemDecoration(itemDecoration);

        mAdapter = new ReceiptPromotionsAdapter();
        binding.promotionList.setAdapter(mAdapter);

        Bundle extras = getIntent().getExtras();
        // Without the extra, the adapter keeps its initial empty list and the screen shows no
        // rows.
        if (extras != null && extras.containsKey(PROMOTIONS_EXTRAS)) {
            mAdapter.setPromotions((ArrayList<OrderPromotion>) extras.getSerializable(PROMOTIONS_EXTRAS));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow is routed to back handling, and returning true reports the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    protected void setupToolbar() {
        setSupportActionBar(binding.toolbar);
    }

}
