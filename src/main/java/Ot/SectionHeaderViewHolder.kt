/*
 * Holds the plain section header that FenneLixAdapter creates for view type 1.
 */
package Ot

import app.ui.header.SectionHeaderView

class SectionHeaderViewHolder(tile: SectionHeaderView) : BaseViewHolder(tile)
