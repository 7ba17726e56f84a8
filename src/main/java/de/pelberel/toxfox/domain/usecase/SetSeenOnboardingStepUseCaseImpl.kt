/*
 * Forwards the given step number straight to ClientRepository.setSeenOnboardingStep without
 * checks, so any Int, including zero or negatives, is passed through as is.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.ClientRepository

class SetSeenOnboardingStepUseCaseImpl(
    private val clientRepo: ClientRepository,
) : SetSeenOnboardingStepUseCase {

    override operator fun invoke(seenOnboardingStep: Int) {
        clientRepo.setSeenOnboardingStep(seenStep = seenOnboardingStep)
    }
}
