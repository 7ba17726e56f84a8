/*
 * Registers the domain layer's use cases with Koin, so callers inject each use case by its
 * interface and receive the matching Impl class. Every entry is a factory, so Koin builds a new
 * use case object for each injection instead of sharing one. Constructor arguments come from
 * get(), which Koin resolves by the type each Impl constructor expects. Those dependencies must
 * therefore be defined in a module loaded together with this one before any use case is requested.
 */
package de.pelberel.toxfox.domain

import de.pelberel.toxfox.domain.usecase.CreateClientActivityUseCase
import de.pelberel.toxfox.domain.usecase.CreateClientActivityUseCaseImpl
import de.pelberel.toxfox.domain.usecase.DeleteClientActivityUseCase
import de.pelberel.toxfox.domain.usecase.DeleteClientActivityUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetAppUpdateRequiredUseCase
import de.pelberel.toxfox.domain.usecase.GetAppUpdateRequiredUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetClientActivitiesUseCase
import de.pelberel.toxfox.domain.usecase.GetClientActivitiesUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetConsumerUseCase
import de.pelberel.toxfox.domain.usecase.GetConsumerUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetFeedItemsUseCase
import de.pelberel.toxfox.domain.usecase.GetFeedItemsUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetHtmlContentUrlUseCase
import de.pelberel.toxfox.domain.usecase.GetHtmlContentUrlUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetNotificationSettingsUseCase
import de.pelberel.toxfox.domain.usecase.GetNotificationSettingsUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCase
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCaseImpl
import de.pelberel.toxfox.domain.usecase.GetSeenOnboardingStepUseCase
import de.pelberel.toxfox.domain.usecase.GetSeenOnboardingStepUseCaseImpl
import de.pelberel.toxfox.domain.usecase.LoadProductUseCase
import de.pelberel.toxfox.domain.usecase.LoadProductUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SearchProductsUseCase
import de.pelberel.toxfox.domain.usecase.SearchProductsUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SearchVendorsUseCase
import de.pelberel.toxfox.domain.usecase.SearchVendorsUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SendReachRequestUseCase
import de.pelberel.toxfox.domain.usecase.SendReachRequestUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SetConsumerUseCase
import de.pelberel.toxfox.domain.usecase.SetConsumerUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SetNotificationSettingsUseCase
import de.pelberel.toxfox.domain.usecase.SetNotificationSettingsUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SetProductCategoryUseCase
import de.pelberel.toxfox.domain.usecase.SetProductCategoryUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SetSeenOnboardingStepUseCase
import de.pelberel.toxfox.domain.usecase.SetSeenOnboardingStepUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SetVendorUseCase
import de.pelberel.toxfox.domain.usecase.SetVendorUseCaseImpl
import de.pelberel.toxfox.domain.usecase.SubscribeToNewsletterUseCase
import de.pelberel.toxfox.domain.usecase.SubscribeToNewsletterUseCaseImpl
import org.koin.dsl.module

/**
 * The definitions are registered only once this module is included in Koin's start-up
 * configuration. Until then, injecting any of these interfaces fails.
 */
val domainModule = module {
    // The explicit type argument binds the definition to the interface, not the Impl class. A
    // request for SearchProductsUseCaseImpl itself would not match this entry.
    factory<SearchProductsUseCase> { SearchProductsUseCaseImpl(get()) }
    factory<SearchVendorsUseCase> { SearchVendorsUseCaseImpl(get()) }
    factory<SetVendorUseCase> { SetVendorUseCaseImpl(get()) }
    factory<SetProductCategoryUseCase> { SetProductCategoryUseCaseImpl(get()) }
    factory<LoadProductUseCase> { LoadProductUseCaseImpl(get()) }
    // This Impl takes two constructor arguments. Each get() is resolved separately by its own
    // parameter type, so both types need a definition.
    factory<SendReachRequestUseCase> { SendReachRequestUseCaseImpl(get(), get()) }
    factory<GetClientActivitiesUseCase> { GetClientActivitiesUseCaseImpl(get()) }
    factory<DeleteClientActivityUseCase> { DeleteClientActivityUseCaseImpl(get()) }
    factory<CreateClientActivityUseCase> { CreateClientActivityUseCaseImpl(get()) }
    factory<GetSeenOnboardingStepUseCase> { GetSeenOnboardingStepUseCaseImpl(get()) }
    factory<SetNotificationSettingsUseCase> { SetNotificationSettingsUseCaseImpl(get()) }
    // If get() finds no definition for the required type, Koin throws when this factory runs. That
    // happens at injection time, not when the module is built.
    factory<GetAppUpdateRequiredUseCase> { GetAppUpdateRequiredUseCaseImpl(get()) }
    factory<GetProductCategoriesUseCase> { GetProductCategoriesUseCaseImpl(get()) }
    factory<GetFeedItemsUseCase> { GetFeedItemsUseCaseImpl(get()) }
    factory<SetSeenOnboardingStepUseCase> { SetSeenOnboardingStepUseCaseImpl(get()) }
    factory<GetConsumerUseCase> { GetConsumerUseCaseImpl(get()) }
    factory<SetConsumerUseCase> { SetConsumerUseCaseImpl(get()) }
    factory<GetNotificationSettingsUseCase> { GetNotificationSettingsUseCaseImpl(get()) }
    factory<GetHtmlContentUrlUseCase> { GetHtmlContentUrlUseCaseImpl(get()) }
    // A new use case needs a line like this one. Registering the same interface twice across
    // loaded modules either overrides or conflicts, depending on Koin's override setting.
    factory<SubscribeToNewsletterUseCase> { SubscribeToNewsletterUseCaseImpl(get()) }
}
