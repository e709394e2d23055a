/*
 * Result of a news load: either a list to show or no news.
 */
package com.bravilia.cumbresiasd.ui.news

import com.bravilia.cumbresiasd.ui.news.entities.NewListEntity

sealed class HomeState {

    class ShowList(var newsList: NewListEntity) : HomeState()

    object NoNews: HomeState()
}
