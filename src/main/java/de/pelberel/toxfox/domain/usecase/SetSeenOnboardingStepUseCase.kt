/*
 * Declares a non-suspending call that records which onboarding step has been seen.
 */
package de.pelberel.toxfox.domain.usecase

interface SetSeenOnboardingStepUseCase {
    operator fun invoke(seenOnboardingStep: Int)
}
