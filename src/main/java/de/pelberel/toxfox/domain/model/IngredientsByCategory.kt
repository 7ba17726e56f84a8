package de.pelberel.toxfox.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Helper class that groups the [category] with the [ingredients] of the category
 *
 * @property category the category of the ingredients
 * @property ingredients all ingredients as a list that belong to the category [category]
 */
data class IngredientsByCategory(
    val category: IngredientsCategory,
    val ingredients: List<Ingredient>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The category is written inline, without a class name, so the reader has to call
        // IngredientsCategory.createFromParcel directly rather than readParcelable.
        category.writeToParcel(parcel, flags)
        // The count comes before the items. For example, two ingredients are written as 2 followed
        // by two Ingredient records.
        parcel.writeInt(ingredients.size)
        ingredients.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<IngredientsByCategory> {
        override fun createFromParcel(parcel: Parcel): IngredientsByCategory {
            val category = IngredientsCategory.createFromParcel(parcel)
            val size = parcel.readInt()
            val ingredients: ArrayList<Ingredient> = ArrayList(size)
            // Reads exactly size records. A count of 0 gives an empty list.
            for (i in 0..<size) {
                ingredients.add(Ingredient.createFromParcel(parcel))
            }
            return IngredientsByCategory(
                category = category,
                ingredients = ingredients
            )
        }

        override fun newArray(size: Int): Array<IngredientsByCategory?> {
            return arrayOfNulls(size)
        }
    }
}
