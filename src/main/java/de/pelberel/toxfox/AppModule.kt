/*
 * Declares a Koin module telling the container how to build two shared helpers and each screen's
 * view model. Each definition is a lambda run only on request, and each get() resolves one
 * constructor argument by its type, so entry order does not matter.
 */
package de.pelberel.toxfox

import de.pelberel.toxfox.domain.util.GetUserAgent
import de.pelberel.toxfox.domain.util.NotificationPresenter
import de.pelberel.toxfox.ui.MainViewModel
import de.pelberel.toxfox.ui.addvendor.AddVendorViewModel
import de.pelberel.toxfox.ui.confirmcategory.ConfirmCategoryViewModel
import de.pelberel.toxfox.ui.consumerdata.MyProfileViewModel
import de.pelberel.toxfox.ui.home.activities.ActivitiesViewModel
import de.pelberel.toxfox.ui.home.feed.FeedViewModel
import de.pelberel.toxfox.ui.loadingproduct.LoadingProductViewModel
import de.pelberel.toxfox.ui.localhtml.LocalHtmlFragmentViewModel
import de.pelberel.toxfox.ui.myactivities.MyActivitiesViewModel
import de.pelberel.toxfox.ui.product.ProductViewModel
import de.pelberel.toxfox.ui.reachform.ReachRequestFormViewModel
import de.pelberel.toxfox.ui.search.SearchViewModel
import de.pelberel.toxfox.ui.searchvendor.SearchVendorViewModel
import de.pelberel.toxfox.ui.selectcategory.SelectCategoryViewModel
import de.pelberel.toxfox.ui.sendingreach.SendingReachRequestViewModel
import de.pelberel.toxfox.ui.settings.SettingsViewModel
import de.pelberel.toxfox.util.GetUserAgentImpl
import de.pelberel.toxfox.ui.common.util.NotificationPresenterImpl

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {
    // single creates one instance on first request and shares it with every consumer; binding to
    // the interface makes callers ask for GetUserAgent.
    single<GetUserAgent> { GetUserAgentImpl() }
    single<NotificationPresenter> { NotificationPresenterImpl(get()) }
    // viewModel gives each ViewModel store owner its own instance, which survives that owner's
    // configuration changes.
    viewModel { MainViewModel(get()) }
    viewModel { ActivitiesViewModel(get(), get()) }
    viewModel {
        SearchViewModel(
            get(),
            get()
        )
    }
    viewModel { SearchVendorViewModel(get(), get()) }
    viewModel { AddVendorViewModel(get()) }
    viewModel { ProductViewModel(get(), get()) }
    viewModel { SelectCategoryViewModel(get()) }
    viewModel { ConfirmCategoryViewModel(get()) }
    viewModel {
        SettingsViewModel(
            get(),
            get()
        )
    }
    viewModel {
        MyActivitiesViewModel(
            get()
        )
    }
    viewModel { MyProfileViewModel(get(), get()) }
    viewModel { LoadingProductViewModel(get()) }
    viewModel { SendingReachRequestViewModel(get()) }
    viewModel { ReachRequestFormViewModel(get()) }
    // Each of the three get() calls is resolved by its parameter type; an unmatched type makes
    // Koin throw when this view model is first requested.
    viewModel {
        FeedViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel { LocalHtmlFragmentViewModel(get()) }
}
