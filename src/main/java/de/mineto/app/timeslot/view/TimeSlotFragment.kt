/*
 * Both view models are created lazily: the screen's own view model on first use in onCreate, and
 * the checkout one only when a booking has to be handed on. onCreate starts the load once, and
 * onCreateView renders whatever state the view model holds at the time. The two possible actions
 * are a tap on a slot and the retry button. A tap selects and books; the booked effect, observed
 * in onViewCreated, passes the id on and pops the screen. The opening phase read from the
 * arguments decides both the load and whether the checkout is told.
 */
package de.mineto.app.timeslot.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.click.debounce.observeLiveEvent
import app.delivery.di.buildModules
import app.di.allModules
import app.market.FulfillmentType
import app.market.ShopPhase
import checkout4.CheckoutSharedViewModel
import de.mineto.app.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.view.compose.setContentWithAppTheme
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import shop.timeslot.ShopTimeSlotViewModel
import shop.timeslot.ShopTimeSlotViewModel.TimeSlotEffect
import shop.timeslot.ShopTimeSlotViewModel.TimeSlotViewState
import viewmodel.ViewModelProviderFactory
import zenbevio.navigation.EbonNavigator
import java.time.format.DateTimeFormatter

/**
 * The time slot selection (EbonNavigator.navigateToTimeSlot's destination, opened by the basket and the
 * checkout's time slot cell): the selected market's slots day by day, as ShopTimeSlotViewModel loads them
 * (its module app.delivery.di.DeliveryModules, built from the arguments); a tap reserves the slot. Opened
 * from the checkout, the reserved slot is handed to the checkout's shared view model; then the screen closes.
 */
class TimeSlotFragment : Fragment() {

    /**
     * With no phase in the arguments the screen behaves as opened from the shop: it loads with
     * SHOP and does not update the checkout after booking. requireArguments throws when the
     * fragment has no arguments at all.
     */
    private val openedFrom: ShopPhase by lazy { EbonNavigator.getTimeSlotOpenedFrom(requireArguments()) ?: ShopPhase.SHOP }

    private val viewModel: ShopTimeSlotViewModel by lazy {
        // The component is built each time this lazy first runs. ViewModelProvider calls the
        // factory only when the fragment's store has no ShopTimeSlotViewModel yet, so after a
        // configuration change the existing instance is returned and the component goes unused.
        val component = buildModules(requireArguments())
        ViewModelProvider(this, ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelName(ShopTimeSlotViewModel::class.java, null))
        }).get(ShopTimeSlotViewModel::class.java)
    }

    /** The checkout's own instance (activity-scoped, as CheckoutFragment holds it). */
    private val checkoutViewModel: CheckoutSharedViewModel by lazy {
        // Scoped to the activity's store, so any screen of this activity asking the same way for
        // CheckoutSharedViewModel gets one instance. The factory runs only if none exists yet.
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            allModules().injectNow<ViewModel>(viewModelName(CheckoutSharedViewModel::class.java, null))
        }).get(CheckoutSharedViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment is being recreated. The view model retained across that
        // recreation already holds the slots, so the load is started only on the first creation.
        if (savedInstanceState == null) viewModel.reloadWithMarket(openedFrom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // observeAsState starts at null before the LiveData's first value, which the
                // branch below treats like Loading.
                when (val state = viewModel.state.observeAsState().value) {
                    is TimeSlotViewState.Content -> Column(modifier = Modifier.padding(Dimensions.Spacing.SM_2)) {
                        // Any market type other than DELIVERY, pickup included, gets the pickup
                        // title.
                        val title = if (state.marketType == FulfillmentType.DELIVERY) R.string.Common_TimeSlot_Delivery else R.string.Common_TimeSlot_Pickup
                        Text(text = stringResource(title), style = Headline.H3.mato)
                        // The market name line is left out entirely when the state has no name.
                        state.marketDisplayName?.let { Text(text = it, style = Body.B1.regular) }
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)) {
                            // Each section adds one header item and then one item per slot. Two
                            // sections with 3 and 2 slots make 7 items in the list.
                            state.timeSlotOverview.slotSections.forEach { section ->
                                item { Text(text = section.date.format(dayFormat), style = Headline.H3.mato) }
                                items(section.content.timeSlots) { slot ->
                                    Row(
                                        modifier = Modifier.fillMaxWidth().clickable {
                                            // bookSelectedTimeSlot takes no slot, so the selection
                                            // call has to come first for the booking to act on the
                                            // tapped slot.
                                            viewModel.onTimeSlotSelected(slot)
                                            viewModel.bookSelectedTimeSlot()
                                        },
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                    ) {
                                        // Both ends use the 24-hour hourFormat, so a slot from
                                        // nine to half past eleven reads 09:00 – 11:30.
                                        Text(text = "${slot.start.format(hourFormat)} – ${slot.end.format(hourFormat)}", style = Body.B1.regular)
                                        // The fee is shown as the string the state holds, without
                                        // further formatting here.
                                        Text(text = slot.fee, style = Body.B1.regular)
                                    }
                                }
                            }
                        }
                    }
                    is TimeSlotViewState.Loading, null -> CircularProgressIndicator(modifier = Modifier.padding(Dimensions.Spacing.SM_2))
                    else -> Column(modifier = Modifier.padding(Dimensions.Spacing.SM_2)) {
                        // A plain NetworkError, or a booking error flagged as a network error,
                        // gets the network title. Any other state reaching this branch, such as a
                        // booking error with isNetworkError false, gets the generic time slot
                        // error.
                        val message = if (state == TimeSlotViewState.NetworkError || (state as? TimeSlotViewState.BookTimeSlotError)?.isNetworkError == true) {
                            R.string.network_error_state_title
                        } else {
                            R.string.timeslot_error
                        }
                        Text(text = stringResource(message), style = Body.B1.regular)
                        // The retry loads again with the same opening phase as the first load.
                        TextButton(onClick = { viewModel.reloadWithMarket(openedFrom) }) {
                            Text(text = stringResource(R.string.error_state_retry))
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The effects are observed with the fragment's own observeLiveEvent helper here, after the
        // view exists.
        observeLiveEvent(viewModel.effects) { effect ->
            when (effect) {
                is TimeSlotEffect.TimeSlotBooked -> {
                    // The checkout is updated before navigating up, so it already holds the new
                    // slot id when it shows again. Opened from any other phase, the booking only
                    // closes the screen.
                    if (openedFrom == ShopPhase.CHECKOUT) checkoutViewModel.updateTimeSlot(effect.timeslotId)
                    findNavController().navigateUp()
                }
            }
        }
    }

    private companion object {
        /**
         * The pattern gives the abbreviated weekday in the device's default locale, then the
         * two-digit day and month, each followed by a dot.
         */
        val dayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE dd.MM.")
        /**
         * HH is the 24-hour clock: half past two in the afternoon shows as 14:30.
         */
        val hourFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
