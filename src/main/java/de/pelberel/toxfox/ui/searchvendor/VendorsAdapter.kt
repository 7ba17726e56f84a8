/*
 * Shows vendors in a RecyclerView list that DiffUtil updates from submitted lists. Rows whose id
 * equals loadingItemId become plain placeholders, with no text and no click handling. Every other
 * row is bound through VendorResultItemBinding, and its click reports the current item through
 * onVendorClicked. A row whose id equals createNewItemId gets an extra label after the vendor
 * name.
 */
package de.pelberel.toxfox.ui.searchvendor

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.VendorResultItemBinding
import de.pelberel.toxfox.domain.model.Vendor

/**
 * Returns a vendors list adapter
 *
 * @param onVendorClicked Will be invoked on click on vendor list item
 */
internal class VendorsAdapter(
  private val onVendorClicked: (Vendor) -> Unit
) : ListAdapter<Vendor, RecyclerView.ViewHolder>(DiffCallback()) {

  /**
   * DiffUtil callback for vendors list items
   */
  private class DiffCallback : DiffUtil.ItemCallback<Vendor>() {
    /**
     * Identity is the id alone, so items sharing an id such as loadingItemId count as the same item.
     */
    override fun areItemsTheSame(oldItem: Vendor, newItem: Vendor): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Vendor, newItem: Vendor): Boolean {
      // When the ids match but Vendor's equals differs, DiffUtil keeps the row and rebinds it
      // instead of animating a remove and an insert.
      return oldItem == newItem
    }
  }

  override fun getItemViewType(position: Int): Int {
    // Loading placeholders use the placeholder layout and get no binding or click listener.
    return if (getItem(position).id == loadingItemId) placeholderViewType else itemViewType
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layout =
      if (viewType == placeholderViewType) R.layout.vendor_result_item_placeholder else R.layout.vendor_result_item
    val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
    // The holder keeps only the inflated view. The binding is recreated in onBindViewHolder, so
    // this method does no view setup.
    return object : RecyclerView.ViewHolder(view) {}
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vendor = getItem(position)
    // This mirrors the placeholder check in getItemViewType, so the placeholder layout is never
    // bound with VendorResultItemBinding.
    if (vendor.id == loadingItemId) return
    with(VendorResultItemBinding.bind(holder.itemView)) {
      val context = holder.itemView.context
      // The builder starts empty, so start is 0. For a create-new row named "Acme", the text
      // becomes a bold "Acme" followed by a space and the localized label, and the color span
      // covers 0 to the full length.
      vendorName.text = SpannableStringBuilder().apply {
        val color = ContextCompat.getColor(context, R.color.text)
        val textColorSpan = ForegroundColorSpan(color)
        val start = length
        bold { append(vendor.name) }
        append(
          if (vendor.id == createNewItemId) " " + context.getString(R.string.add_vendor_list_item) else ""
        )
        setSpan(textColorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      }
      holder.itemView.setOnClickListener {
        // The position is read when the click happens, not when the row was bound. This means a
        // list change in between still reports the item now at that row. Clicks are ignored while
        // the holder has no position.
        holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onVendorClicked(getItem(it)) }
      }
    }
  }

  companion object {
    /**
     * These are the only two view types: 0 selects the vendor row layout and 1 selects the
     * placeholder layout.
     */
    private const val itemViewType = 0
    private const val placeholderViewType = 1
  }
}
