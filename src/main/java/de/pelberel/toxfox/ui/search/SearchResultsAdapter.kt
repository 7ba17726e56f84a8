/*
 * Shows search results in a RecyclerView, where the submitted list may mix real products with
 * placeholder entries whose id equals SearchFragment.loadingItemId. getItemViewType chooses a
 * layout per entry, onCreateViewHolder inflates it into a plain holder, and onBindViewHolder fills
 * in only real products and loads their images through GlideApp. DiffCallback lets ListAdapter
 * match entries by barcode and redraw the ones whose data changed.
 */
package de.pelberel.toxfox.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ResultItemBinding
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.SafetyState
import de.pelberel.toxfox.ui.common.util.getFormattedBarcode
import de.pelberel.toxfox.ui.common.util.GlideApp

/**
 * RecyclerView adapter displaying search results.
 * Shows actual products or placeholders.
 */
class SearchResultsAdapter(
  private val onProductClicked: (Product) -> Unit
) : ListAdapter<Product, RecyclerView.ViewHolder>(DiffCallback()) {

  /**
   * These values only need to differ from each other so that the two layouts are never recycled
   * into one another's holders.
   */
  companion object {
    private const val itemViewType = 0
    private const val placeholderViewType = 1
  }

  /**
   * An id of [SearchFragment.loadingItemId] marks a placeholder item, which gets its own layout and is never bound.
   */
  override fun getItemViewType(position: Int): Int =
    if (getItem(position).id == SearchFragment.loadingItemId) placeholderViewType else itemViewType

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutRes = if (viewType == placeholderViewType)
      R.layout.result_item_placeholder
    else
      R.layout.result_item

    val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    // The holder keeps no view references, so onBindViewHolder binds the layout again on every
    // bind.
    return object : RecyclerView.ViewHolder(view) {}
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val product = getItem(position)

    // Early return for placeholder items
    if (product.id == SearchFragment.loadingItemId) return

    val binding = ResultItemBinding.bind(holder.itemView)
    val context = holder.itemView.context

    binding.productName.text = product.name
    binding.barcode.text = product.getFormattedBarcode()

    // glideRequest is null only when the product has no imageUrl.
    val glideRequest = product.imageUrl?.let {
      GlideApp.with(context)
        .load(it)
        .run {
          // For a non-scaleable image, fitCenter keeps its aspect ratio. For a scaleable image,
          // FIT_XY stretches it to the view and no Glide transform is added.
          if (!product.imageIsScaleable) {
            binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
            fitCenter()
          } else {
            binding.image.scaleType = ImageView.ScaleType.FIT_XY
            this
          }
        }
        .into(binding.image)
    }

    // For a recycled view, clear cancels any pending load and drops the earlier product's image,
    // so it cannot appear later on this row.
    if (glideRequest == null) {
      GlideApp.with(context).clear(binding.image)
      binding.image.setImageResource(0)
    }

    binding.stateIcon.setImageResource(
      when (product.safetyState) {
        SafetyState.Safe -> R.drawable.ic_checkmark
        SafetyState.Unsafe -> R.drawable.ic_alert
        SafetyState.Unknown -> R.drawable.ic_questionmark
        // A resource id of 0 leaves the state icon empty.
        SafetyState.NotSupported -> 0
      }
    )

    // The position is read when the click happens, not when the row is bound, because the row may
    // have moved since then. NO_POSITION, for example after a removal, is ignored.
    holder.itemView.setOnClickListener {
      holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onProductClicked(getItem(it)) }
    }
  }

  private class DiffCallback : DiffUtil.ItemCallback<Product>() {
    /**
     * Entries with equal barcodes count as the same item even if their ids differ.
     */
    override fun areItemsTheSame(oldItem: Product, newItem: Product) =
      oldItem.barcode == newItem.barcode

    /**
     * Relies on Product's equals to decide whether a row must be rebound.
     */
    override fun areContentsTheSame(oldItem: Product, newItem: Product) =
      oldItem == newItem
  }
}
