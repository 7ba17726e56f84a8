/*
 * Synchronous invokable contract returning an onboarding step number, or null.
 */
package de.pelberel.toxfox.domain.usecase

interface GetSeenOnboardingStepUseCase {
    operator fun invoke(): Int?
}
