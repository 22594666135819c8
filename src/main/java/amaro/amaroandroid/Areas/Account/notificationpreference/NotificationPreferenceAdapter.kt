/*
 * Shows a saved notification preference as one list of rows (a header, one row per topic, a
 * channel title, one row per channel, and a save footer) and lets the user change topic and
 * channel choices on working copies of the saved lists. getItemCount and getItemViewType map
 * positions to row kinds, and onBindViewHolder turns a position back into a topic or channel
 * index. Checkbox listeners in the row holders rewrite the working lists and call onDataChanged,
 * which the footer sets so its save button stays enabled only while the working lists differ from
 * the saved preference. The save button hands the working lists to onSelectionChanged.
 * setNotificationPreference must be called before any rows appear.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.RoundedImageView
import amaro.amaroandroid.data.notificationpreference.PreferenceChannel
import amaro.amaroandroid.data.notificationpreference.NotificationPreference
import amaro.amaroandroid.data.notificationpreference.Topic
import amaro.amaroandroid.ui.changeTextColor
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.visibleOrInvisible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

class NotificationPreferenceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the working topic and channel lists themselves, not copies, so later changes in the
     * adapter are visible to the receiver.
     */
    var onSelectionChanged: ((topics: List<Topic>, channels: List<PreferenceChannel>, toast: Boolean) -> Unit)? = null
    /**
     * The preference as last set. hasChanges compares against it, and row text and positions come
     * from it rather than from the working lists.
     */
    private var notificationPreference: NotificationPreference? = null
    var onChannelChanged: () -> Unit = {}
    /**
     * Replaced each time a push channel is checked. Calling it re-checks that row's checkbox,
     * whose listener then records true again.
     */
    var onCheckCallback: () -> Unit = {}
        private set
    var onUncheckCallback: () -> Unit = {}
        private set

    /**
     * Working copies that the checkboxes edit. An edited entry is removed and re-added at the end,
     * so their order can drift from the saved lists.
     */
    private val topics = mutableListOf<Topic>()
    private val channels = mutableListOf<PreferenceChannel>()


    /**
     * Starts as a no-op until a footer holder is created. Then it updates that footer's save
     * button.
     */
    private var onDataChanged: () -> Unit = {}

    override fun getItemCount(): Int {
        notificationPreference?.let {
            // The 3 fixed rows are the header, the channel title and the footer, so 2 topics and 3
            // channels give 8 rows.
            return 3 + it.topics.size + it.channels.size
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        val notificationPreference = notificationPreference ?: throw IllegalArgumentException("NotificationPreference is null")

        // Rows: header, topics, channel title, channels, footer
        val numTotalTopics = 1 + notificationPreference.topics.size
        val topicsRange = 1 until numTotalTopics
        // With 2 topics and 3 channels, topicsRange is 1..2 and channelRange is 3..6. The first
        // value of channelRange is the title, and 7 falls through to the footer. With no topics,
        // the range is empty, last is 0, and the title lands at 1.
        val channelRange = topicsRange.last + 1..topicsRange.last + 1 + notificationPreference.channels.size

        if (position == 0) return ViewType.HEADER.ordinal
        if (position in topicsRange) return ViewType.TOPIC.ordinal
        if (position == channelRange.first) return ViewType.CHANNEL_TITLE.ordinal
        if (position in channelRange) return ViewType.CHANNEL.ordinal

        return ViewType.FOOTER.ordinal
    }

    /**
     * True when any working entry has no saved entry with the same id, or a different status. With
     * no preference set, any working entry counts as a change.
     */
    fun hasChanges(): Boolean {
        val topicsChanged = topics.any { topic ->
            val savedTopic = notificationPreference?.topics?.find { it.id == topic.id }
            savedTopic == null || savedTopic.status != topic.status
        }

        if (topicsChanged) return true

        val channelsChanged = channels.any { channel ->
            val savedChannel = notificationPreference?.channels?.find { it.id == channel.id }
            savedChannel == null || savedChannel.status != channel.status
        }

        return channelsChanged
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // Header, title and footer rows need no per-position binding, so other holders are skipped
        // here.
        when (holder) {
            is TopicViewHolder -> {
                notificationPreference?.let {
                    // Position 1 is the first topic. The divider flag compares against the last
                    // saved topic by equality.
                    it.topics.getOrNull(position - 1)?.also { topic ->
                        holder.bind(topic, topic == it.topics.last())
                    }
                }
            }

            is ChannelViewHolder -> {
                notificationPreference?.let {
                    // Subtracts the header, the topic rows and the channel title, so position 4
                    // with 2 topics gives channel index 0.
                    val channelPosition = position - it.topics.size - 2
                    it.channels.getOrNull(channelPosition)?.also { channel ->
                        holder.bind(channel)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.ordinal -> {
                HeaderViewHolder(inflateView(R.layout.item_preference_notification_header, parent))
            }
            ViewType.TOPIC.ordinal -> {
                TopicViewHolder(inflateView(R.layout.item_preference_notification_topic, parent))
            }
            ViewType.CHANNEL_TITLE.ordinal -> {
                ChannelTitleViewHolder(inflateView(R.layout.item_preference_notification_channel_title, parent))
            }
            ViewType.CHANNEL.ordinal -> {
                ChannelViewHolder(inflateView(R.layout.item_preference_notification_channel, parent))
            }
            ViewType.FOOTER.ordinal -> {
                FooterViewHolder(inflateView(R.layout.item_preference_notification_footer, parent))
            }
            else -> throw IllegalArgumentException("ViewType in NotificationPreferenceAdapter not allowed")
        }
    }

    private fun inflateView(layoutId: Int, container: ViewGroup): View {
        return LayoutInflater.from(container.context)
            .inflate(layoutId, container, false)
    }

    /**
     * Clears the lists before refilling them, so entries from an earlier preference never stay
     * behind.
     */
    private fun copyFrom(notificationPreference: NotificationPreference) {
        topics.clear()
        topics.addAll(notificationPreference.topics)
        channels.clear()
        channels.addAll(notificationPreference.channels)
    }

    fun setNotificationPreference(notificationPreference: NotificationPreference) {
        this.notificationPreference = notificationPreference
        copyFrom(notificationPreference)
        // Runs before the refresh so an existing footer re-evaluates its save button against the
        // new data.
        onDataChanged()
        notifyDataSetChanged()
    }

    /**
     * Defaults the flag to false, which is what the footer's save button passes.
     */
    fun dispatchSelection(isSelected: Boolean = false) {
        onSelectionChanged?.invoke(topics, channels, isSelected)
    }

    enum class ViewType {
        HEADER,
        TOPIC,
        CHANNEL_TITLE,
        CHANNEL,
        FOOTER
    }

    /**
     * The header image is loaded once, when the holder is created, because the header has no data
     * to bind.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            Picasso.get()
                .load(R.drawable.preference_header)
                .fit().centerCrop().into(itemView.findViewById<ImageView>(R.id.headerImageView))
        }
    }

    inner class ChannelTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun applyChannelStyle(button: CompoundButton) {
            if (button.isChecked) {
                button.changeTextColor(ContextCompat.getColor(button.context, R.color.completeTextColor))
            } else {
                button.changeTextColor(ContextCompat.getColor(button.context, R.color.defaultTextColor))
            }
        }

        /**
         * Reads the working list, not the saved preference, and gives null when no channel with
         * that id is present.
         */
        private fun findSavedChannel(channel: PreferenceChannel): Boolean? {
            return channels.find { it.id == channel.id }.let { it?.status }
        }

        private fun updateChannel(button: CompoundButton, channel: PreferenceChannel) {
            // Setting isChecked to a value already recorded fires this listener with no
            // difference, so nothing is rewritten then.
            if (findSavedChannel(channel) != button.isChecked) {
                // Runs before the list update, so onChannelChanged still sees the old status for
                // this channel in channels.
                syncSelectionState(channel, button)
                channels.removeAll { it.id == channel.id }
                channels.add(channel.copy(status = button.isChecked))
                onDataChanged()
            }
        }

        // Checking a push channel hands the owner callbacks to uncheck or re-check the box
        private fun syncSelectionState(channel: PreferenceChannel, button: CompoundButton) {
            if (channel.isPush) {
                if (button.isChecked) {
                    // These closures keep a reference to this button, so a later call changes
                    // whichever channel the button is bound to at that time.
                    onUncheckCallback = {
                        button.isChecked = false
                    }
                    onCheckCallback = {
                        button.isChecked = true
                    }
                    onChannelChanged()
                }
            }
        }

        fun bind(channel: PreferenceChannel) {
            itemView.findViewById<AppCompatCheckBox>(R.id.channelCheckbox).also {
                // The listener is attached before isChecked is set, so a recycled checkbox that
                // changes state fires it for the newly bound channel, and updateChannel then finds
                // nothing to change.
                it.setOnCheckedChangeListener { compoundButton, _ ->
                    updateChannel(compoundButton, channel)
                    applyChannelStyle(compoundButton)
                }

                // A channel missing from the working list is shown unchecked.
                it.isChecked = findSavedChannel(channel) ?: false


                it.text = channel.title
            }
        }
    }

    inner class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun applyTopicStyle(itemView: View, isChecked: Boolean) {
            if (isChecked) {
                val color = ContextCompat.getColor(itemView.context, R.color.completeTextColor)
                itemView.findViewById<TextView>(R.id.topicTitleTextView).changeTextColor(color)
                itemView.findViewById<TextView>(R.id.topicDescriptionTextView).changeTextColor(color)
            } else {
                val color = ContextCompat.getColor(itemView.context, R.color.defaultTextColor)
                itemView.findViewById<TextView>(R.id.topicTitleTextView).changeTextColor(color)
                itemView.findViewById<TextView>(R.id.topicDescriptionTextView).changeTextColor(color)
            }
        }

        private fun findSavedTopic(topic: Topic): Boolean? {
            return topics.find { it.id == topic.id }.let { it?.status }
        }

        /**
         * Unlike channels, this replaces the entry without first comparing statuses, and every
         * call refreshes the save button.
         */
        private fun updateTopic(isChecked: Boolean, topic: Topic) {
            topics.removeAll { it.id == topic.id }
            topics.add(topic.copy(status = isChecked))
            onDataChanged()
        }

        fun bind(topic: Topic, isLastTopic: Boolean) {
            // Tapping anywhere on the row toggles the checkbox, which goes through the same
            // listener as a direct tap.
            itemView.findViewById<ConstraintLayout>(R.id.topicLayout).setOnClickListener {
                itemView.findViewById<AppCompatCheckBox>(R.id.topicCheckbox).toggle()
            }

            // As with channels, the listener is set before the state so a recycled checkbox
            // records the new topic's own status.
            itemView.findViewById<AppCompatCheckBox>(R.id.topicCheckbox).also { checkbox ->

                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    updateTopic(isChecked, topic)
                    applyTopicStyle(itemView, isChecked)
                }

                checkbox.isChecked = findSavedTopic(topic) ?: false
            }

            itemView.findViewById<TextView>(R.id.topicTitleTextView).also {
                it.text = topic.title
            }

            // Only null hides the description, so an empty string still shows a visible empty text
            // view.
            topic.description.also {
                itemView.findViewById<TextView>(R.id.topicDescriptionTextView).also { textView ->
                    if (it != null) {
                        textView.text = it
                        textView.visibility = View.VISIBLE
                    } else textView.gone()
                }
            }

            // Null and blank image strings are treated the same and hide the image view.
            topic.image.let {
                if (it.isNullOrBlank()) null else it
            }.also {
                itemView.findViewById<RoundedImageView>(R.id.topicImageView).also { imageView ->
                    if (it != null) {
                        imageView.visibility = View.VISIBLE
                        Picasso.get()
                            .load(it)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(imageView)

                    } else {
                        imageView.gone()

                    }
                }
            }

            // The last topic row does not show a divider.
            itemView.findViewById<View>(R.id.divider).visibleOrInvisible(!isLastTopic)
        }
    }

    /**
     * The save button is wired once, when the holder is created, not on every bind.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            bindSaveButton()
        }

        private fun bindSaveButton() {
            itemView.findViewById<Button>(R.id.footerSaveButton).also { button ->
                button.isEnabled = hasChanges()

                // Only the most recently created footer's button receives updates, because each
                // new footer overwrites this adapter-wide callback.
                onDataChanged = {
                    button.isEnabled = hasChanges()
                }

                button.setOnClickListener {
                    dispatchSelection()
                }
            }
        }
    }

}
