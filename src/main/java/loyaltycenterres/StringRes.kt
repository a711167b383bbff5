/*
 * Exposes the loyalty centre info pages' string resource ids as plain Int values: a header and a
 * first text for each of two pages, plus the confirm button's label.
 */
package loyaltycenterres

import de.mineto.app.R

/** The loyalty centre's texts (values/strings_loyaltycenter_info.xml). */
object StringRes {
    val loyalty_center_info_page_1_header: Int = R.string.loyalty_center_info_page_1_header
    val loyalty_center_info_page_1_first: Int = R.string.loyalty_center_info_page_1_first
    val loyalty_center_info_page_2_header: Int = R.string.loyalty_center_info_page_2_header
    val loyalty_center_info_page_2_first: Int = R.string.loyalty_center_info_page_2_first
    val loyalty_center_info_confirm_label: Int = R.string.loyalty_center_info_confirm_label
}
