/*
 * Shows one category's meditations in a vertical list, and decides whether to use the locally
 * stored copy or fetch from the network based on how many whole days have passed since that
 * category's last stored fetch date. All loading runs through the view model's state LiveData. A
 * downloaded list is stamped with today's date in preferences and inserted. The save triggers a
 * local read, and that read renders the list. Swipe-to-refresh repeats the same decision, and
 * tapping an item opens a detail fragment on the back stack.
 */
package com.bravilia.cumbresiasd.meditations.info

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.base.ScreenState
import com.bravilia.cumbresiasd.meditations.MeditationConstants
import com.bravilia.cumbresiasd.meditations.MeditationsDetailFragment
import com.bravilia.cumbresiasd.meditations.SharedMeditationState
import com.bravilia.cumbresiasd.meditations.SharedMeditationViewModel
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationCollectionEntity
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity
import com.bravilia.cumbresiasd.ui.SquareImageview
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MeditationFragment : BaseFragment(), OnMeditationClick {

    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    lateinit var tvNoInternet: TextView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var imgMaintenance: SquareImageview
    private lateinit var sharedViewModel: SharedMeditationViewModel
    lateinit var sharedMeditationAdapter: SharedMeditationAdapter
    /**
     * Used both as the suffix of the preference key for the last fetch date and as the key of the
     * stored collection, so each category keeps its own date and cache; it stays empty when the
     * arguments omit it.
     */
    var categoryId: String = ""
    /**
     * Passed to the adapter for the list items; this default remains when no arguments bundle was
     * supplied.
     */
    var drawableId: Int = R.drawable.sabbathlogo

    companion object {
        /**
         * Creates a new instance of this fragment for the given category.
         *
         * @param categoryId Id of the meditation category to show.
         * @param drawableId Drawable resource used by the list items.
         * @return A new instance of fragment MeditationFragment.
         */
        @JvmStatic
        fun newInstance(categoryId: String, drawableId: Int) =
            MeditationFragment().apply {
                // Values go through the arguments bundle rather than fields, so the framework
                // restores them when it recreates the fragment.
                arguments = Bundle().apply {
                    putString(MeditationConstants.ARG_CATEGORY_ID, categoryId)
                    putInt(MeditationConstants.ARG_DRAWABLE_ID, drawableId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = it.getString(MeditationConstants.ARG_CATEGORY_ID, "")
            drawableId = it.getInt(MeditationConstants.ARG_DRAWABLE_ID, R.drawable.sabbathlogo)
        }
        // Scoped to this fragment, so each category instance gets its own view model rather than
        // one held by the activity.
        sharedViewModel = ViewModelProvider(this).get(SharedMeditationViewModel::class.java)
        // Observed with the fragment as lifecycle owner, registered in onCreate before any view
        // has been inflated.
        sharedViewModel.state.observe(this, Observer { onChanged(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.youth_fragment, container, false)
        initViews(rootView)
        return rootView
    }

    private fun initViews(rootView: View) {
        context?.let { context ->
            recyclerView = rootView.findViewById(R.id.rv_youth_meditations)
            tvNoInternet = rootView.findViewById(R.id.tv_daily_devotional_no_internet)
            swipeRefresh = rootView.findViewById(R.id.sr_daily_devotional_refresh)
            imgMaintenance = rootView.findViewById(R.id.iv_maintenance)
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            sharedMeditationAdapter =
                SharedMeditationAdapter(context, this, drawableId)

            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = sharedMeditationAdapter
            // The first load uses the same cache-or-fetch decision as a manual refresh.
            requestWsData()
            swipeRefresh.setOnRefreshListener {
                requestWsData()
            }

        }
    }

    /**
     * Cached data is used only when fewer than one whole day has passed. For example, a date
     * stored 20 hours ago gives 0 days and a local read, while one stored 30 hours ago gives 1 day
     * and a network fetch.
     */
    private fun requestWsData() {
        context?.let {
            val lastFetch: Long = getLastFetchDays()
            if (lastFetch < 1) {
                sharedViewModel.getLocalMeditation(categoryId)
            } else {
                fetchData()
            }
        }
    }

    /**
     * With no stored date, it starts a fetch itself and returns DEFAULT_DAYS, so the caller's
     * branch then depends on that constant.
     */
    private fun getLastFetchDays(): Long {
        var lastFetchDays = MeditationConstants.DEFAULT_DAYS
        val dateStringValue: String? = getPreferenceUtils()?.getStringValue(
            MeditationConstants.LAST_FETCH + categoryId,
            ""
        )

        if (dateStringValue.toString().isNotEmpty()) {
            // Uses the same pattern and default locale as the writer in updateUI, so the stored
            // string parses back with the format it was written in.
            val sdf = SimpleDateFormat(MeditationConstants.DATE_FORMAT, Locale.getDefault())
            val date = sdf.parse(dateStringValue.toString())
            date?.let {
                val diff = System.currentTimeMillis() - date.time
                // DAYS.convert truncates toward zero, so 47 hours counts as 1 day. A stored date
                // up to a day in the future still gives 0, which selects the cache.
                lastFetchDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
            }
        } else {
            fetchData() // No stored fetch date
        }

        return lastFetchDays
    }

    private fun showStudy(guideList: List<MeditationEntity>) {
        // An empty list switches to the no-data text instead of clearing the adapter.
        if (guideList.isNullOrEmpty()) {
            hideData()
        } else {
            showData()
            sharedMeditationAdapter.addMeditationList(guideList)
        }
    }

    private fun showData() {
        recyclerView.visibility = View.VISIBLE
        tvNoInternet.visibility = View.GONE
        imgMaintenance.visibility = View.GONE
    }

    /**
     * Leaves the maintenance image's visibility unchanged, unlike showData.
     */
    private fun hideData() {
        tvNoInternet.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    /**
     * Shows the image and the error text together but does not hide the list.
     */
    private fun showMaintenance() {
        context?.let {
            imgMaintenance.visibility = View.VISIBLE
            tvNoInternet.visibility = View.VISIBLE
            Glide.with(it)
                .load(R.drawable.maintenance)
                .into(imgMaintenance)
            tvNoInternet.text = getString(R.string.error_meditation_server)
            // Makes any link spans in the error string respond to taps.
            tvNoInternet.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The refresh spinner is cleared for every emission, null included, before dispatch. Any state
     * besides Render, Loading, InternetError and null is treated as a server failure and shows the
     * maintenance view.
     */
    private fun onChanged(screenState: ScreenState<SharedMeditationState>?) {
        context?.let { context ->
            swipeRefresh.isRefreshing = false
            when (screenState) {
                is ScreenState.Render -> updateUI(screenState.renderState)
                ScreenState.Loading -> showDialog(context, getString(R.string.load_label))
                ScreenState.InternetError -> {
                    hideDialog()
                    view?.let {
                        Snackbar.make(
                            it,
                            getString(R.string.no_internet),
                            Snackbar.LENGTH_LONG
                        )
                            .setAction(getString(R.string.ok_label), null).show()
                    }
                }
                null -> {
                }
                else -> {
                    hideDialog()
                    showMaintenance()
                }
            }
        }
    }

    /**
     * Render states form a chain. SaveMeditationList records the date and inserts, the insert
     * reports DataSaved, DataSaved triggers a local read, and the read arrives as ShowCollection
     * for display.
     */
    private fun updateUI(renderState: Any?) {
        context?.let {
            when (renderState) {
                is SharedMeditationState.SaveMeditationList -> {
                    val simpleDateFormat = SimpleDateFormat(
                        MeditationConstants.DATE_FORMAT,
                        Locale.getDefault()
                    )
                    val currentDate = simpleDateFormat.format(Date())
                    // The date is written before the insert is requested, using the same key that
                    // getLastFetchDays reads.
                    getPreferenceUtils()?.writePreferenceValue(MeditationConstants.LAST_FETCH + categoryId, currentDate)
                    val entityCollection = MeditationCollectionEntity(
                        categoryId,
                        currentDate,
                        renderState.meditations
                    )
                    sharedViewModel.insert(true, entityCollection)
                }
                is SharedMeditationState.SaveInfo -> {
                    fetchData()
                }
                is SharedMeditationState.DataSaved -> {
                    sharedViewModel.getLocalMeditation(categoryId)
                }
                is SharedMeditationState.ShowCollection -> {
                    val meditations = renderState.collections.meditations

                    // A null list shows the maintenance view, while an empty list goes through
                    // showStudy and shows the no-data text.
                    if (meditations != null) {
                        showStudy(meditations)
                        hideDialog()
                    } else {
                        showMaintenance()
                    }
                }
                else -> hideDialog()
            }
        }
    }

    private fun fetchData() {
        context?.let {
            // Offline, nothing is requested and the current screen stays, without the progress
            // dialog.
            if (checkConnectivity(it)) {
                // Results come back through the observed state rather than a return value.
                sharedViewModel.getMeditationByCategory(categoryId)
            } else {
                hideDialog()
            }
        }
    }

    /**
     * A null entity is ignored. The string templates turn a missing title or content into the text
     * "null". The detail is added rather than replaced, so this list stays underneath and Back
     * pops only the detail.
     */
    override fun onShowMeditation(view: View, meditationData: MeditationEntity?) {
        meditationData?.let {
            val title = "${meditationData.title?.rendered}"
            val post = "${meditationData.content?.rendered}"
            this.activity?.let {
                it.supportFragmentManager.beginTransaction()
                    .add(
                        R.id.meditations_container, MeditationsDetailFragment.newInstance(
                            title,
                            post
                        )
                    )
                    .addToBackStack(MeditationConstants.MEDITATIONS_DETAIL_FRAG_TAG)
                    .commit()
            }
        }
    }

    override fun onClickListener(view: View, position: Int) {
    }
}
