/*
 * Declares barcode-based product loading, either by lookup or from a scan, plus a non-suspending
 * scheduling call.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product

interface LoadProductUseCase {
    suspend fun load(barcode: String): Result

    suspend fun fromScan(barcode: String): Result

    fun scheduleLoadProductTask(barcode: String)

    /**
     * Sealed, so when-expressions over it can be exhaustive.
     */
    sealed class Result {
        data class Loaded(val product: Product) : Result()
        object NetworkError : Result()
        data class UnexpectedError(val errorCode: Int) : Result()
    }
}
