/*
 * Shows product categories in a RecyclerView and can mix in placeholder rows while data loads. A
 * row counts as a placeholder when its id equals loadingItemId. That id picks the placeholder
 * layout in getItemViewType, and onBindViewHolder then skips binding it. DiffCallback compares
 * rows by id for identity and by data-class equality for content, so ListAdapter updates only the
 * rows that changed.
 */
package de.pelberel.toxfox.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ProductCategoryItemBinding
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.ui.common.util.GlideApp

/**
 * Any category whose id equals this value is treated as a placeholder by the adapter.
 */
private const val loadingItemId = -1

/**
 * Builds a placeholder row. The adapter reads only its id, so the other fields are empty or zero.
 */
fun loadingCategoryItem(): ProductCategory = ProductCategory(
    id = loadingItemId,
    name = "",
    imageUrl = "",
    rank = 0,
    suggestWhenSearching = false,
    allowVotes = false,
    examples = emptyList(),
    counterExamples = emptyList(),
)

class ProductCategoriesAdapter(
    private val onCategoryClicked: (ProductCategory) -> Unit,
) : ListAdapter<ProductCategory, RecyclerView.ViewHolder>(DiffCallback()) {
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    return if (item.id == loadingItemId) placeholderViewType else itemViewType
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layout = if (viewType == placeholderViewType) {
      R.layout.product_category_item_placeholder
    } else {
      R.layout.product_category_item
    }
    val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    // Uses a plain anonymous holder. The binding is recreated from itemView on each bind rather
    // than being stored in the holder.
    return object : RecyclerView.ViewHolder(itemView) {}
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // The placeholder layout is static, so there is nothing to bind or click.
    if (item.id == loadingItemId) {
      return
    }

    val itemBinding = ProductCategoryItemBinding.bind(holder.itemView)
    itemBinding.name.setText(item.name)
    GlideApp.with(holder.itemView.context)
        .load(item.imageUrl)
        .into(itemBinding.image)

    // Reads the position when the click happens instead of capturing it at bind time, so a moved
    // row reports its current item. NO_POSITION, for example during a removal animation, is
    // ignored.
    holder.itemView.setOnClickListener {
      holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onCategoryClicked(getItem(it)) }
    }
  }

  // Treats rows with equal ids as the same item. Rows whose content differs but whose id is the
  // same are redrawn in place rather than removed and reinserted.
  private class DiffCallback : DiffUtil.ItemCallback<ProductCategory>() {
    override fun areItemsTheSame(oldItem: ProductCategory, newItem: ProductCategory): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ProductCategory, newItem: ProductCategory): Boolean {
      return oldItem == newItem
    }
  }

  companion object {
    private const val itemViewType = 0
    private const val placeholderViewType = 1
  }
}
