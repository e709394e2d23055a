/*
 * Shows a vertical list of news items and controls how they are fetched. When the view is created,
 * it observes the HomeViewModel state and asks Firebase Storage for the download URL of a fixed
 * home file. On success, the token taken from that URL goes to the view model; on failure, it
 * falls back to a URL from a string resource. Results come back through onChanged, which shows a
 * dialog while loading and passes rendered results to updateUI and setInfo, which fill the list or
 * show the empty message and hide the dialog.
 */
package com.bravilia.cumbresiasd.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.base.ScreenState
import com.bravilia.cumbresiasd.databinding.FragmentHomeBinding
import com.bravilia.cumbresiasd.ui.news.entities.NewEntity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.storage.FirebaseStorage
import timber.log.Timber

class HomeFragment : BaseFragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var newsAdapter: NewAdapter

    companion object {
        private const val STORAGE_BASE = "gs://news-app.example"
        private const val STORAGE_HOME_FILE = "home.json"
        private const val STORAGE_TOKEN_SUBSTRING = "token="
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so callbacks
        // do not reach a cleared binding.
        homeViewModel.state.observe(viewLifecycleOwner, { onChanged(it) })
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here because the fragment can outlive its view.
        _binding = null
    }

    /**
     * A null state, ErrorServer or any other state not listed here only hides the dialog, while
     * Render leaves that to updateUI; nothing happens at all if the fragment has no context.
     */
    private fun onChanged(screenState: ScreenState<HomeState>?) {
        context?.let { ctx ->
            when (screenState) {
                ScreenState.Loading -> {
                    showDialog(ctx)
                }
                ScreenState.InternetError -> {
                    hideDialog()
                    Snackbar.make(binding.root, getString(R.string.no_internet), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.ok_label), null).show()
                }
                is ScreenState.Render -> {
                    updateUI(screenState.renderState)
                }
                else -> hideDialog()
            }
        }
    }

    private fun updateUI(renderState: Any) {
        context?.let {
            when (renderState) {
                is HomeState.ShowList -> {
                    setInfo(renderState.newsList.news)
                }
                is HomeState.NoNews -> {
                    showEmpty()
                    hideDialog()
                }
                else -> {
                    hideDialog()
                }
            }
        }
    }

        private fun initViews() {
        context?.let { ctx ->
            val linearLayoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)

            binding.rvNews.layoutManager = linearLayoutManager
            newsAdapter = NewAdapter(ctx)
            downloadFile()
        }
    }

    private fun downloadFile() {
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.getReferenceFromUrl(STORAGE_BASE)
        val listRef = storageRef.child(STORAGE_HOME_FILE)

        listRef.downloadUrl.addOnSuccessListener {
            Timber.i(it.toString())
            // Keeps only the text after the last "token=" in the URL's query; if the query has no
            // such text, the whole query string is passed on.
            val url = it.query.toString().substringAfterLast(STORAGE_TOKEN_SUBSTRING)
            homeViewModel.getNewsByLink(url)
        }.addOnFailureListener {
            // Fall back to the old news service
            Timber.i(it)
            // Any failure to resolve the download URL sends the request to the older service
            // instead.
            fetchNews()
        }
    }

    /** Service API Call for Get News. Old implementation */
    @Deprecated(message = "Old implementation for Get News. Use Firebase instead")
    private fun fetchNews() {
        context?.let {
            // Without connectivity, no request is made and the screen state is left as it was.
            if (checkConnectivity(it)) {
                val urlNews = getString(R.string.URL_NEWS)
                homeViewModel.getNews(urlNews)
            }
        }
    }

    private fun setInfo(newList: List<NewEntity>) {
        if (newList.isNotEmpty()) {
            binding.rvNews.visibility = View.VISIBLE
            binding.tvNewsNoFound.visibility = View.GONE
            newsAdapter.addNewList(newList)
            // The adapter is attached only when there is something to show; an empty list switches
            // to the no-news message instead.
            binding.rvNews.adapter = newsAdapter
        } else {
            showEmpty()
        }

        hideDialog()
    }

    private fun showEmpty() {
        binding.rvNews.visibility = View.GONE
        binding.tvNewsNoFound.visibility = View.VISIBLE
    }
}
