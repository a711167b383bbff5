package de.mineto.app.repository.shop.orders.model

import ch.h_2
import ch.m_2
import ch.q
import ch.t_2
import ch.x_2
import eh.b_2

class RemoteShopOrderOverviewJsonAdapter(
  moshi: t_2
) : h_2<RemoteShopOrderOverview>() {
  /**
   * Index 0 is orders and 1 is paging. The when branches in b depend on this order.
   */
  private val options: m_2.a_2 = m_2.a_2.a("orders", "paging")

  private val listOfRemoteShopOrderAdapter: h_2<List<RemoteShopOrder>> =
      moshi.f(x_2.j(List::class.java, RemoteShopOrder::class.java), emptySet(), "orders")

  private val remoteShopQuaneNiaAdapter: h_2<RemoteShopQuaneNia> =
      moshi.f(RemoteShopQuaneNia::class.java, emptySet(), "paging")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteShopOrderOverview)"

  override fun b(reader: m_2): RemoteShopOrderOverview {
    reader.c()
    var orders: List<RemoteShopOrder>? = null
    var paging: RemoteShopQuaneNia? = null
    while (reader.n()) {
      when (reader.d0(options)) {
        -1 -> {
          reader.j0()
          reader.l0()
        }
        0 -> {
          // Every element goes through the RemoteShopOrder adapter, so one order missing a
          // required field fails the whole overview.
          orders = listOfRemoteShopOrderAdapter.b(reader)
              ?: throw b_2.w("orders", "orders", reader)
        }
        1 -> {
          paging = remoteShopQuaneNiaAdapter.b(reader)
              ?: throw b_2.w("paging", "paging", reader)
        }
      }
    }
    reader.i()
    // A missing orders or paging key throws rather than defaulting to an empty value.
    return RemoteShopOrderOverview(
        orders = orders ?: throw b_2.o("orders", "orders", reader),
        paging = paging ?: throw b_2.o("paging", "paging", reader)
    )
  }

  override fun i(writer: q, value: RemoteShopOrderOverview?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.t("orders")
    listOfRemoteShopOrderAdapter.i(writer, value.orders)
    writer.t("paging")
    remoteShopQuaneNiaAdapter.i(writer, value.paging)
    writer.n()
  }
}
