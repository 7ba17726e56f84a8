/*
 * Describes a product category: its rank, image path, search and voting flags, and lists of
 * examples and counter-examples.
 */
package de.pelberel.toxfox.data.remote.model

data class ProductCategory(
    val id: Int,
    val name: String,
    val image_path: String,
    val rank: Int,
    val suggest_when_searching: Boolean,
    val allow_votes: Boolean,
    val examples: List<String>,
    val counter_examples: List<String>
) {


}
