/*
 * Declares the contract for listing, refreshing, creating and deleting client activities, with
 * listings delivered as LiveData wrapping this package's Result.
 */
package de.pelberel.toxfox.domain.repository

import androidx.lifecycle.LiveData
import de.pelberel.toxfox.domain.model.ClientActivity

interface ClientActivityRepository {

    fun getActivities(): LiveData<Result<List<ClientActivity>>>

    fun updateClientActivities()

    fun createProductClientActivity(productId: Int)

    suspend fun deleteClientActivity(id: Int): Result<Unit>

    suspend fun deleteAllClientActivity(): Result<Unit>
}
