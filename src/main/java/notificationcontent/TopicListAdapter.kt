/*
 * Binds push topics into rows and reports clicks on a row or its switch through a replaceable
 * callback. ContentPresenter supplies the list and the callback, and SettingsPresenter supplies
 * the enabled flag. Because the flag is applied during each bind, both a new list and a flag
 * change redraw every row.
 */
package notificationcontent

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.topics.model.PushTopic
import com.mineto.pushnotification.R

/**
 * The notification centre's topics, each with its title, description and switch. A click on the
 * row or its switch hands the topic to [onTopicClicked]; while not enabled (offline) the switches
 * take no clicks.
 */
class TopicListAdapter : RecyclerView.Adapter<TopicListAdapter.TopicViewHolder>() {

    private var topics: List<PushTopic> = emptyList()

    /**
     * Defaults to a no-op, so clicks made before a callback is set do nothing.
     */
    var onTopicClicked: (PushTopic) -> Unit = {}

    /**
     * Read per row in onBindViewHolder, so the setter redraws everything to let rows that are
     * already bound pick up the new value.
     */
    var isEnabled: Boolean = true
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newTopics: List<PushTopic>) {
        // Each submit redraws every row, with no diffing and no item animations.
        topics = newTopics
        notifyDataSetChanged()
    }

    override fun getItemCount() = topics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopicViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_notification_topic, parent, false)
    )

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = topics[position]
        holder.title.text = topic.title
        holder.description.text = topic.description
        // The checked state comes from the topic on every bind. A click only reports the topic,
        // and the stored state changes once a new list is submitted.
        holder.switch.isChecked = topic.isSubscribed
        holder.switch.isEnabled = isEnabled
        holder.itemView.isEnabled = isEnabled
        // Listeners are set again on every bind because holders are recycled, so each listener
        // captures the topic now at that position.
        holder.switch.setOnClickListener { onTopicClicked(topic) }
        holder.itemView.setOnClickListener { onTopicClicked(topic) }
    }

    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * With !!, a layout that lacks one of these ids fails when the holder is created, not
         * later during binding.
         */
        val title: TextView = view.findViewById<TextView>(R.id.topicTitle)!!
        val description: TextView = view.findViewById<TextView>(R.id.topicDescription)!!
        val switch: SwitchCompat = view.findViewById<SwitchCompat>(R.id.topicSwitch)!!
    }
}
