/*
 * Hosts the list of devotional options and opens MeditationActivity for the one picked. The view
 * binding exists between onCreateView and onDestroyView. initViews, run from onViewCreated, builds
 * the rows by joining two string resources with the drawable array in MyDevotionalData by index.
 * Clicks come back through onShowMeditation, which starts the activity only when checkConnectivity
 * returns true.
 */
package com.bravilia.cumbresiasd.meditations.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.databinding.FragmentDailyOptionListBinding
import com.bravilia.cumbresiasd.meditations.Devotional
import com.bravilia.cumbresiasd.meditations.MeditationConstants
import com.bravilia.cumbresiasd.meditations.info.MeditationActivity

class DailyOptionFragment: BaseFragment(), OnDevotionalClick {

    private var _binding: FragmentDailyOptionListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDailyOptionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view.
        _binding = null
    }

    private fun initViews() {
        // If the fragment has no context, the list is left without an adapter.
        context?.let {
            val list = getDevotionals()
            val adapter = DailyOptionAdapter(it, list, this)
            binding.rvDailyDevotionalList.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }
    }

    /**
     * Joins three parallel arrays by index. The loop runs over titles, so icons and categories
     * need at least as many entries, or indexing throws. With four titles, positions 0 to 3 read
     * icons[0] to icons[3] and categories[0] to categories[3].
     */
    private fun getDevotionals(): List<Devotional> {
        val titles = resources.getStringArray(R.array.devotional_list)
        val icons = MyDevotionalData.devotionalEs
        val categories = resources.getStringArray(R.array.devotional_category_list)
        val list = mutableListOf<Devotional>()

        for (position in titles.indices) {
            val icon = icons[position]
            val content = titles[position]
            val category = categories[position]
            val devotional = Devotional(icon, content, category)
            list.add(devotional)
        }
        return list
    }

    /**
     * Passes the category id and drawable as extras under MeditationConstants keys. Nothing starts
     * if the activity is gone or there is no connection.
     */
    override fun onShowMeditation(categoryId: String, drawable: Int) {
        activity?.let {
            if (checkConnectivity(it)) {
                val intent = Intent(it, MeditationActivity::class.java).apply {
                    putExtra(MeditationConstants.KEY_MENU_TYPE, categoryId)
                    putExtra(MeditationConstants.KEY_DRAWABLE_TYPE, drawable)
                }
                startActivity(intent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = DailyOptionFragment()
    }
}
