@file:JvmName("ProductRepositoryImplKt")

package de.pelberel.toxfox.data.repository

import de.pelberel.toxfox.domain.repository.ProductRepository
import de.pelberel.toxfox.domain.repository.Result

/**
 * Non-null data wins even if an error is also set. With neither, or another error type, this
 * throws IllegalStateException.
 */
internal fun <T> Result<List<T>>.toResult(): ProductRepository.SearchResult<T> {
    val (data, error) = this

    return data?.let { ProductRepository.SearchResult.Success(it) } ?: when (error) {
        is Result.RequestError.NetworkError -> ProductRepository.SearchResult.NetworkError
        is Result.RequestError.UnexpectedError ->
            ProductRepository.SearchResult.UnexpectedError(error.errorCode)
        else -> throw IllegalStateException()
    }
}
