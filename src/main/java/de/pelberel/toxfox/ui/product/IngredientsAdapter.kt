/*
 * Shows ingredient names in a RecyclerView. Tapping a row navigates to the details screen and
 * passes the tapped Ingredient itself as the navigation argument.
 */
package de.pelberel.toxfox.ui.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.pelberel.toxfox.databinding.IngredientItemBinding
import de.pelberel.toxfox.domain.model.Ingredient

/**
 * Lists ingredients by name. Tapping one opens its details.
 */
class IngredientsAdapter : ListAdapter<Ingredient, IngredientsAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: IngredientItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(IngredientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ingredient = getItem(position)
        holder.binding.name.text = ingredient.name
        /**
         * The listener captures this row's ingredient and is replaced on every bind, so a recycled
         * holder opens the item it now shows.
         */
        holder.itemView.setOnClickListener {
            // The action comes from ProductFragmentDirections, so it assumes the product screen is
            // the current destination of the NavController found from the row.
            it.findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToIngredientDetailsFragment(ingredient)
            )
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<Ingredient>() {
        /**
         * Rows are matched by name, so two ingredients with the same name count as one item for
         * the diff; content compares the whole object.
         */
        override fun areItemsTheSame(oldItem: Ingredient, newItem: Ingredient) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Ingredient, newItem: Ingredient) = oldItem == newItem
    }
}
