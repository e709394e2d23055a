/*
 * Loads news through HomeRepository and publishes the outcome as a ScreenState in LiveData for the
 * fragment. Each load sets Loading first, then runs the request in viewModelScope, whose launches
 * run on the main dispatcher. As a result, the later assignments to states.value happen on the
 * main thread.
 */
package com.bravilia.cumbresiasd.ui.news

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravilia.cumbresiasd.base.ScreenState
import com.bravilia.cumbresiasd.ui.news.entities.NewListEntity
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

class HomeViewModel(val app: Application) : AndroidViewModel(app), CoroutineScope {
    private val repository = HomeRepository()
    private val states = MutableLiveData<ScreenState<HomeState>>()
    override val coroutineContext : CoroutineContext
        get() = viewModelJob + Dispatchers.Default
    private val viewModelJob: CompletableJob = Job()

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    val state: MutableLiveData<ScreenState<HomeState>>
        get() = states

    fun getNews(id: String) {
        states.value = ScreenState.Loading
        viewModelScope.launch {
            try {
                // A null result from the repository emits nothing, so the state stays Loading.
                repository.getNews(id)?.let {
                    validateNews(it)
                }
            }catch (e: Exception){
                // The old service reports failures as ErrorServer, while the Firebase path below
                // reports them as NoNews.
                states.value = ScreenState.ErrorServer
            }
        }
    }

    fun getNewsByLink(link: String) {
        states.value = ScreenState.Loading
        viewModelScope.launch {
            try {
                repository.getNewsByLink(link)?.let {
                    validateNews(it)
                }
            } catch (e: Exception) {
                states.value = ScreenState.Render(HomeState.NoNews)
            }
        }
    }

    private fun validateNews(response: Response<NewListEntity>){
        try {
            // Retrofit leaves body null for non-success status codes, so an HTTP error also
            // renders as NoNews.
            response.body()?.let {
                states.value = ScreenState.Render(HomeState.ShowList(it))
            } ?: run {
                states.value =  ScreenState.Render(HomeState.NoNews)
            }
        }catch (e: Exception){
            states.value = ScreenState.Render(HomeState.NoNews)
        }
    }
}
