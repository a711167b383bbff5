package de.mineto.app.repository.shop.orders.model

import ch.h_2
import ch.m_2
import ch.q
import ch.t_2
import ch.x_2
import eh.b_2

class RemoteShopOrderJsonAdapter(
  moshi: t_2
) : h_2<RemoteShopOrder>() {
  /**
   * Positions in this list are the indices matched in the when of b. Reordering names without
   * renumbering the branches assigns values to the wrong fields.
   */
  private val options: m_2.a_2 = m_2.a_2.a("orderDate", "orderId",
      "orderValue", "status", "channel", "orderActions", "timeSlot")

  private val stringAdapter: h_2<String> = moshi.f(String::class.java, emptySet(),
      "date")

  private val intAdapter: h_2<Int> = moshi.f(Int::class.javaPrimitiveType, emptySet(),
      "price")

  private val listOfStringAdapter: h_2<List<String>> =
      moshi.f(x_2.j(List::class.java, String::class.java), emptySet(), "orderActions")

  private val nullableRemoteShopOrderTimeSlotAdapter: h_2<RemoteShopOrderTimeSlot?> =
      moshi.f(RemoteShopOrderTimeSlot::class.java, emptySet(), "timeSlot")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteShopOrder)"

  override fun b(reader: m_2): RemoteShopOrder {
    reader.c()
    var date: String? = null
    var id: String? = null
    var price: Int? = null
    var status: String? = null
    var channel: String? = null
    var orderActions: List<String>? = null
    // Only timeSlot may stay null. Every other field must be present and non-null, or b throws.
    var timeSlot: RemoteShopOrderTimeSlot? = null
    while (reader.n()) {
      when (reader.d0(options)) {
        -1 -> {
          reader.j0()
          reader.l0()
        }
        0 -> {
          // A null value for a required key throws here. An absent key is caught only after the
          // loop, when the order is built.
          date = stringAdapter.b(reader) ?: throw b_2.w("date", "orderDate", reader)
        }
        1 -> {
          id = stringAdapter.b(reader) ?: throw b_2.w("id", "orderId", reader)
        }
        2 -> {
          price = intAdapter.b(reader) ?: throw b_2.w("price", "orderValue", reader)
        }
        3 -> {
          status = stringAdapter.b(reader) ?: throw b_2.w("status", "status", reader)
        }
        4 -> {
          channel = stringAdapter.b(reader) ?: throw b_2.w("channel", "channel", reader)
        }
        5 -> {
          orderActions = listOfStringAdapter.b(reader)
              ?: throw b_2.w("orderActions", "orderActions", reader)
        }
        6 -> {
          // Null is accepted here, so a null value and a missing key both leave timeSlot null.
          timeSlot = nullableRemoteShopOrderTimeSlotAdapter.b(reader)
        }
      }
    }
    reader.i()
    return RemoteShopOrder(
        date = date ?: throw b_2.o("date", "orderDate", reader),
        id = id ?: throw b_2.o("id", "orderId", reader),
        price = price ?: throw b_2.o("price", "orderValue", reader),
        status = status ?: throw b_2.o("status", "status", reader),
        channel = channel ?: throw b_2.o("channel", "channel", reader),
        orderActions = orderActions ?: throw b_2.o("orderActions", "orderActions", reader),
        timeSlot = timeSlot
    )
  }

  /**
   * A null order is refused, but the timeSlot key is emitted even when the slot is null.
   */
  override fun i(writer: q, value: RemoteShopOrder?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.t("orderDate")
    stringAdapter.i(writer, value.date)
    writer.t("orderId")
    stringAdapter.i(writer, value.id)
    writer.t("orderValue")
    intAdapter.i(writer, value.price)
    writer.t("status")
    stringAdapter.i(writer, value.status)
    writer.t("channel")
    stringAdapter.i(writer, value.channel)
    writer.t("orderActions")
    listOfStringAdapter.i(writer, value.orderActions)
    writer.t("timeSlot")
    nullableRemoteShopOrderTimeSlotAdapter.i(writer, value.timeSlot)
    writer.n()
  }
}
