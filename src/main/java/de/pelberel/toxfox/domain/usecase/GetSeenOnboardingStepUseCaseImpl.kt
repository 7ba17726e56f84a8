/*
 * Reads the seen onboarding step synchronously from the client repository and passes its nullable
 * value through unchanged.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.ClientRepository

class GetSeenOnboardingStepUseCaseImpl(private val clientRepo: ClientRepository): GetSeenOnboardingStepUseCase {
    override operator fun invoke(): Int? = clientRepo.getSeenOnboardingStep()
}
