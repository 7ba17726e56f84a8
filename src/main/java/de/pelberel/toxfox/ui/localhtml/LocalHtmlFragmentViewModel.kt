/*
 * Resolves a chosen StaticHtmlPage to a content URL through the use case and publishes that URL as
 * LiveData for the screen to observe.
 */
package de.pelberel.toxfox.ui.localhtml

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.domain.usecase.GetHtmlContentUrlUseCase

class LocalHtmlFragmentViewModel(
    private val getHtmlContentUrlUseCase: GetHtmlContentUrlUseCase,
) : ViewModel() {

    private val _htmlContentFileUrl = MutableLiveData<String>()
    val htmlContentFileUrl: LiveData<String> = _htmlContentFileUrl

    /**
     * setValue replaces the value on every call, even for the same page, and must run on the main
     * thread.
     */
    fun setPage(page: StaticHtmlPage) = getHtmlContentUrlUseCase(page).let(_htmlContentFileUrl::setValue)

}
