package de.pelberel.toxfox.ui.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.FeedItemBinding
import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.ui.common.util.GlideApp

/**
 * Displays feed items.
 */
class FeedItemAdapter(private val onItemClicked: (FeedItem) -> Unit) :
    ListAdapter<FeedItem, RecyclerView.ViewHolder>(DiffCallback()) {

    companion object {
        // View types returned by getItemViewType for regular items and placeholders (id == loadingFeedItemId).
        private const val itemViewType = 0
        private const val placeholderViewType = 1
    }

    /**
     * Returns the view type of the item at position for the purposes of view
     * recycling.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).id == FeedFragment.loadingFeedItemId) placeholderViewType else itemViewType

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the
     * given type to represent an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder keeps no view references; views are looked up by binding on each bind.
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (viewType == placeholderViewType) R.layout.feed_item_placeholder else R.layout.feed_item,
                parent,
                false
            )
        ) {}
    }

    /**
     * Called by [RecyclerView] to display the data at the specified position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Placeholders (id loadingFeedItemId) get the placeholder layout and show no data, so binding them as
        // FeedItemBinding would not match that layout.
        if (item.id == FeedFragment.loadingFeedItemId) return
        val binding = FeedItemBinding.bind(holder.itemView)
        binding.title.text = item.title
        binding.teaser.text = item.teaser
        GlideApp.with(holder.itemView.context)
            .load(item.imageUrl)
            .fitCenter()
            .into(binding.image)
        holder.itemView.setOnClickListener {
            // Read the position at click time, since the item may have moved after this bind.
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onItemClicked(getItem(it)) }
        }
    }

    /**
     * Callback for calculating the diff between two non-null items in a list.
     *
     * Used by ListAdapter to calculate the minimum number of changes between
     * an old list and a new list that's been passed to `submitList`.
     */
    private class DiffCallback : DiffUtil.ItemCallback<FeedItem>() {
        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            // Every placeholder has id loadingFeedItemId, so any two placeholders count as the same item.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            // Relies on FeedItem equality; a change in any compared field rebinds the row.
            return oldItem == newItem
        }
    }
}
