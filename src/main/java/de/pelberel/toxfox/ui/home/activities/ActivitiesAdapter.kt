/*
 * Shows a list of client activities as rows with product name, formatted barcode, date and time,
 * image and a safety icon, and reports a tapped row's item to the supplied callback. ListAdapter
 * diffs each submitted list through DiffCallback, and onBindViewHolder fills the reused row view
 * from the item at that position.
 */
package de.pelberel.toxfox.ui.home.activities

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ResultItemBinding
import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.model.SafetyState
import de.pelberel.toxfox.ui.common.util.GlideApp
import de.pelberel.toxfox.ui.common.util.getFormattedBarcode
import java.text.DateFormat

class ActivitiesAdapter(
    private val onClick: (ClientActivity) -> Unit
) : ListAdapter<ClientActivity, RecyclerView.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.result_item, parent, false)
        // A plain holder is enough because the row's views are looked up again through
        // ResultItemBinding on every bind.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val product = item.product

        with(ResultItemBinding.bind(holder.itemView)) {
            productName.text = product.name
            barcode.text = product.getFormattedBarcode()
            eventDateTime.text = DateFormat.getInstance().format(item.updatedAt)

            // requestBuilder is null only when the product has no imageUrl, since let then never
            // runs.
            val requestBuilder = product.imageUrl?.let {
                GlideApp.with(holder.itemView.context)
                    .load(it)
                    .fitCenter()
                    .into(image)
            }
            // With no URL, any earlier load is cancelled and the image emptied, so a recycled row
            // does not keep the previous product's picture.
            if (requestBuilder == null) {
                GlideApp.with(holder.itemView.context).clear(image)
                image.setImageResource(0)
            }

            stateIcon.setImageResource(
                when (product.safetyState) {
                    SafetyState.Safe -> R.drawable.ic_checkmark
                    SafetyState.Unsafe -> R.drawable.ic_alert
                    SafetyState.Unknown -> R.drawable.ic_questionmark
                    // Resource id 0 clears the icon, so products that are not supported show no
                    // state icon.
                    SafetyState.NotSupported -> 0
                }
            )

            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not when the row was bound, because
                // rows can move; NO_POSITION means the row is no longer in the adapter, so the
                // click is ignored.
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onClick(getItem(it)) }
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ClientActivity>() {
        /**
         * Rows count as the same item when their ids match; their content counts as unchanged only
         * when the whole ClientActivity is equal, which triggers a rebind.
         */
        override fun areItemsTheSame(oldItem: ClientActivity, newItem: ClientActivity) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ClientActivity, newItem: ClientActivity) = oldItem == newItem
    }
}
