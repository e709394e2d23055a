/*
 * Fetches a Schedule through ScheduleRepository and publishes progress and results as ScreenState
 * values on LiveData that the fragment observes. getSchedule posts Loading and launches a
 * coroutine in viewModelScope. validateSchedule then turns the response into Render(GiveUrl) or
 * ErrorServer, and thrown exceptions also become ErrorServer.
 */
package com.bravilia.cumbresiasd.ui.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravilia.cumbresiasd.base.ScreenState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Response

import kotlin.coroutines.CoroutineContext

class ScheduleViewModel : ViewModel(), CoroutineScope {
    private val repository = ScheduleRepository()
    private val states = MutableLiveData<ScreenState<ScheduleState>>()
    /**
     * Backs this class's own CoroutineScope on Dispatchers.Default; onCleared cancels it.
     */
    private val viewModelJob = Job()

    override val coroutineContext: CoroutineContext
        get() = viewModelJob + Dispatchers.Default

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    val state: MutableLiveData<ScreenState<ScheduleState>>
        get() = states

    fun getSchedule(id: String) {
        // Set synchronously through setValue, so callers must be on the main thread.
        states.value = ScreenState.Loading
        // viewModelScope resumes on the main dispatcher, so states.value can be set directly
        // inside.
        viewModelScope.launch {
            try {
                // A null response emits nothing after Loading.
                repository.getScheduleUrl(id)?.let {
                    validateSchedule(it)
                }
            } catch (e: Exception) {
                states.value = ScreenState.ErrorServer
            }
        }
    }

    private fun validateSchedule(response: Response<Schedule>) {
        try {
            val result = response.body()
            // body() is null for non-2xx responses as well as empty ones, and both map to
            // ErrorServer.
            if (result != null) {
                states.value = ScreenState.Render(ScheduleState.GiveUrl(result))
            } else {
                states.value = ScreenState.ErrorServer
            }
        } catch (e: Exception) {
            states.value = ScreenState.ErrorServer
        }
    }
}
