/*
 * Feeds a RecyclerView with example strings through ListAdapter, which diffs each submitted list
 * against the previous one off the main thread.
 */
package de.pelberel.toxfox.ui.confirmcategory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.CategoryExampleItemBinding

/**
 * Lists the examples of a category, each with a check mark when [positiveExamples] is true
 * (belongs to the category) or a cross when false (does not belong).
 */
class CategoryExamplesAdapter(
    private val positiveExamples: Boolean,
) : ListAdapter<String, CategoryExamplesAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: CategoryExampleItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CategoryExampleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The icon depends only on the adapter-wide flag, so every row of one adapter shows the
         * same icon.
         */
        holder.binding.icon.setImageResource(
            if (positiveExamples) R.drawable.ic_checkmark else R.drawable.ic_baseline_cancel
        )
        holder.binding.text.text = getItem(position)
    }

    /**
     * Strings have no separate identity, so equality serves as both the identity and the content
     * check. Two equal strings in one list count as the same item.
     */
    private class DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
