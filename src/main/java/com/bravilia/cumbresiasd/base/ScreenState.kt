/*
 * Screen states a view can render: four fixed states, plus three holding a render value, an error
 * message or an error body.
 */
package com.bravilia.cumbresiasd.base

sealed class ScreenState<out T> {
    object Loading : ScreenState<Nothing>()
    object Refresh : ScreenState<Nothing>()
    object ErrorServer : ScreenState<Nothing>()
    object InternetError : ScreenState<Nothing>()
    class Render<T>(var renderState: T) : ScreenState<T>()
    class ShowErrorMessage<String>(var errorMessage: String) : ScreenState<String>()
    class ShowErrorBody<T>(var errorBody: T) : ScreenState<T>()
}
