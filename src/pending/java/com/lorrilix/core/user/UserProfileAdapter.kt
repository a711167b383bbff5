/*
 * RecyclerView adapter that renders the profile as a flat list of UserProfileContent items,
 * choosing the row layout by each item's type code: 0 user name, 5 email, 1 section header,
 * anything else a regular option row. Setting content replaces the list and redraws every row.
 * Option rows look up their icon and texts by type, dim and disable themselves when not enabled,
 * hide their top divider when first in a section, and report taps to the listener with the item's
 * type code.
 */
package com.lorrilix.core.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import resources.DrawableResources
import resources.IdRes
import resources.LayoutRes
import resources.StringResources

open class UserProfileAdapter(protected var userProfileListener: UserProfileListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var content =  emptyList<UserProfileContent>()
        set(value) {
            // Assigning a new list calls notifyDataSetChanged, which rebinds every row; there is
            // no item-level diff.
            field = value
            notifyDataSetChanged()
        }

    interface UserProfileListener {
        /**
         * Receives the type code of the tapped row, not its position.
         */
        fun onOptionClick(option: Int)
    }

    override fun getItemCount(): Int {
        return content.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's type code doubles as the view type, so onCreateViewHolder and
        // onBindViewHolder must agree on the same codes.
        return content[position].type
    }

    // type 1 is a section header
    protected fun isFirstInSection(position: Int): Boolean {
        // True for position 0 or a row directly after a section header; e.g. content types [1, 2,
        // 3] make position 1 first and position 2 not first.
        return position == 0 || content[position - 1].type == 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder having built the matching holder for the same view
        // type; a mismatch throws ClassCastException.
        when (getItemViewType(position)) {
            0 -> (holder as UserNameHolder).bindTo(content[position])
            5 -> (holder as UserEmailHolder).bindTo(content[position])
            1 -> (holder as SectionHolder).bindTo(content[position])
            else -> (holder as RegularHolder).bindTo(content[position], userProfileListener, isFirstInSection(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> UserNameHolder(parent)
            5 -> UserEmailHolder(parent)
            1 -> SectionHolder(parent)
            else -> RegularHolder(parent)
        }
    }

    /**
     * The inflated root itself is cast to a text view, so the name, email and section layouts must
     * each have an AppCompatTextView as root.
     */
    class UserNameHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.list_user_profile_name, parent, false)) {
        fun bindTo(item: UserProfileContent) {
            (itemView as AppCompatTextView).text = item.title
        }
    }

    class UserEmailHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.list_user_profile_email, parent, false)) {
        fun bindTo(item: UserProfileContent) {
            (itemView as AppCompatTextView).text = item.title
        }
    }

    class SectionHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.list_user_profile_section, parent, false)) {
        fun bindTo(item: UserProfileContent) {
            (itemView as AppCompatTextView).text = item.title
        }
    }

    open class RegularHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.list_user_profile_item, parent, false)) {
        /**
         * Only types 2, 3, 4 and 6 set the icon and texts; for other types those views are left as
         * they are.
         */
        open fun bindTo(item: UserProfileContent, userProfileListener: UserProfileListener, first: Boolean) {
            when (item.type) {
                2 -> {
                    itemView.findViewById<AppCompatImageView>(IdRes.lupiIcon).setImageResource(DrawableResources.ic_receipts)
                    itemView.findViewById<AppCompatTextView>(IdRes.lupiTitle).setText(StringResources.receipts_title)
                    // Receipts are the only option whose subtitle depends on the enabled flag.
                    if (item.enabled) {
                        itemView.findViewById<AppCompatTextView>(IdRes.lupiSubtitle).setText(StringResources.receipts_subtitle_enabled)
                    } else {
                        itemView.findViewById<AppCompatTextView>(IdRes.lupiSubtitle).setText(StringResources.receipts_subtitle_disabled)
                    }
                }
                3 -> {
                    itemView.findViewById<AppCompatImageView>(IdRes.lupiIcon).setImageResource(DrawableResources.ic_payment_methods)
                    itemView.findViewById<AppCompatTextView>(IdRes.lupiTitle).setText(StringResources.payment_methods_title)
                    itemView.findViewById<AppCompatTextView>(IdRes.lupiSubtitle).setText(StringResources.payment_methods_subtitle)
                }
                4 -> {
                    itemView.findViewById<AppCompatImageView>(IdRes.lupiIcon).setImageResource(DrawableResources.ic_addresses)
                    itemView.findViewById<AppCompatTextView>(IdRes.lupiTitle).setText(StringResources.addresses_title)
                    itemView.findViewById<AppCompatTextView>(IdRes.lupiSubtitle).setText(StringResources.addresses_subtitle)
                }
                6 -> {
                    itemView.findViewById<AppCompatImageView>(IdRes.lupiIcon).setImageResource(DrawableResources.ic_more)
                    itemView.findViewById<AppCompatTextView>(IdRes.lupiTitle).setText(StringResources.more_title)
                    itemView.findViewById<AppCompatTextView>(IdRes.lupiSubtitle).setText(StringResources.more_subtitle)
                }
            }
            // Hides the divider above the first row of a section, as decided by isFirstInSection.
            itemView.findViewById<View>(IdRes.lupiTopDivider).visibility = if (first) View.GONE else View.VISIBLE
            // A disabled view ignores taps, so the listener below fires only for enabled rows; a
            // disabled row is also drawn at alpha 0.5 instead of 1.
            itemView.setEnabled(item.enabled)
            itemView.setAlpha(if (item.enabled) 1F else 0.5F)
            // Each bind attaches a new listener, replacing the one from the row's previous item,
            // and it captures this item's type code.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    userProfileListener.onOptionClick(item.type)
                }
            })
        }
    }
}
