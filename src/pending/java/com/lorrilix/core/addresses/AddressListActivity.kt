/*
 * Lists the saved shipping addresses and starts the address screen for a tapped entry or for the
 * add row. onCreate inflates the layout and sets up the toolbar. It then builds the adapter with a
 * listener that launches intents from IntentProvider's address factory and attaches the adapter to
 * the RecyclerView. Finally it observes the view model's LiveData, pushing each emitted list into
 * the adapter.
 */
package com.lorrilix.core.addresses

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.db.greendao.ShippingAddress
import com.lorrilix.util.decoration.SeparatorItemDecoration
import res.ColorResources
import res.IdRes
import res.LayoutRes

internal class AddressListActivity : AppCompatActivity() {

    /**
     * The view model is created lazily on first use, which happens inside onCreate after
     * super.onCreate. ViewModelProvider keeps it across configuration changes.
     */
    private val viewModel: AddressListViewModel by lazy {
        ViewModelProvider(this).get(AddressListViewModel::class.java)
    }

    private var addressAdapter: AddressAdapter? = null

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(IdRes.toolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_address_list)

        setupToolbar()

        addressAdapter = AddressAdapter(object : AddressAdapter.AddressListener {
            override fun onAddAddressClick() {
                // This is the same factory call as in onAddressClick, but with null where the
                // tapped address would go.
                val addressIntent = IntentProvider.getAddressIntentFactory().createIntent(this@AddressListActivity, null, null)
                startActivity(addressIntent)
            }

            override fun onAddressClick(shippingAddress: ShippingAddress) {
                val addressIntent = IntentProvider.getAddressIntentFactory().createIntent(this@AddressListActivity, shippingAddress, null)
                startActivity(addressIntent)
            }
        })
        findViewById<RecyclerView>(IdRes.aalRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@AddressListActivity)
        }
        findViewById<RecyclerView>(IdRes.aalRecyclerView)
                .addItemDecoration(SeparatorItemDecoration(ContextCompat.getColor(this, ColorResources.separator)))

        findViewById<RecyclerView>(IdRes.aalRecyclerView).adapter = addressAdapter

        // The observer is bound to this activity's lifecycle, so lists arrive only while the
        // activity is started. A null emission becomes an empty list, which leaves only the add
        // row.
        viewModel.allShippingAddresses.observe(this) {
            addressAdapter?.shippingAddresses = it ?: listOf()
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves the same as the back button.
        onBackPressed()
        return true
    }
}
