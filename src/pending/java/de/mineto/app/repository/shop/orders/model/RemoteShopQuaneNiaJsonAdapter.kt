package de.mineto.app.repository.shop.orders.model

import ch.h_2
import ch.m_2
import ch.q
import ch.t_2
import eh.b_2

class RemoteShopQuaneNiaJsonAdapter(
  moshi: t_2
) : h_2<RemoteShopQuaneNia>() {
  /**
   * Wire names differ from property names: objectCount fills totalObjectCount and objectsPerPage
   * fills objectCountPerPage. The read and write sides must keep the same pairs.
   */
  private val options: m_2.a_2 = m_2.a_2.a("objectCount",
      "objectsPerPage", "currentPage", "pageCount")

  /**
   * This one adapter serves all four counts.
   */
  private val intAdapter: h_2<Int> = moshi.f(Int::class.javaPrimitiveType, emptySet(),
      "totalObjectCount")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteShopQuaneNia)"

  override fun b(reader: m_2): RemoteShopQuaneNia {
    reader.c()
    var totalObjectCount: Int? = null
    var objectCountPerPage: Int? = null
    var currentPage: Int? = null
    var pageCount: Int? = null
    while (reader.n()) {
      when (reader.d0(options)) {
        -1 -> {
          reader.j0()
          reader.l0()
        }
        0 -> {
          // All four counts are required. A null value fails here, and an absent key fails when
          // the object is built.
          totalObjectCount = intAdapter.b(reader) ?: throw b_2.w("totalObjectCount",
              "objectCount", reader)
        }
        1 -> {
          objectCountPerPage = intAdapter.b(reader) ?: throw b_2.w("objectCountPerPage",
              "objectsPerPage", reader)
        }
        2 -> {
          currentPage = intAdapter.b(reader) ?: throw b_2.w("currentPage", "currentPage",
              reader)
        }
        3 -> {
          pageCount = intAdapter.b(reader) ?: throw b_2.w("pageCount", "pageCount", reader)
        }
      }
    }
    reader.i()
    return RemoteShopQuaneNia(
        totalObjectCount = totalObjectCount ?: throw b_2.o("totalObjectCount", "objectCount",
            reader),
        objectCountPerPage = objectCountPerPage ?: throw b_2.o("objectCountPerPage",
            "objectsPerPage", reader),
        currentPage = currentPage ?: throw b_2.o("currentPage", "currentPage", reader),
        pageCount = pageCount ?: throw b_2.o("pageCount", "pageCount", reader)
    )
  }

  override fun i(writer: q, value: RemoteShopQuaneNia?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    // Keys are written under the same wire names that b reads, so written output parses back into
    // the same fields.
    writer.t("objectCount")
    intAdapter.i(writer, value.totalObjectCount)
    writer.t("objectsPerPage")
    intAdapter.i(writer, value.objectCountPerPage)
    writer.t("currentPage")
    intAdapter.i(writer, value.currentPage)
    writer.t("pageCount")
    intAdapter.i(writer, value.pageCount)
    writer.n()
  }
}
