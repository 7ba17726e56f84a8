/*
 * Declares a suspending, parameterless newsletter subscription that yields a Result carrying a
 * String.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.Result

interface SubscribeToNewsletterUseCase {
    suspend operator fun invoke(): Result<String>
}
