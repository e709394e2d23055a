/*
 * Shows one meditation's title and HTML body and lets the user share it as plain text. The factory
 * stores title and text in the arguments; onCreate copies them into fields and trims a leading
 * script block, and once the view exists the fields go into the bound TextViews. The binding lives
 * only between onCreateView and onDestroyView.
 */
package com.bravilia.cumbresiasd.meditations

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.databinding.FragmentMeditationsBinding
import com.bravilia.cumbresiasd.meditations.MeditationConstants.ARG_MEDITATION_TEXT
import com.bravilia.cumbresiasd.meditations.MeditationConstants.ARG_MEDITATION_TITLE
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.jvm.JvmStatic

class MeditationsDetailFragment : BaseFragment() {

    private var _binding: FragmentMeditationsBinding? = null
    private lateinit var contentTitle: TextView
    private lateinit var contentText: TextView
    private lateinit var container: FrameLayout
    private lateinit var fabShare: FloatingActionButton

    private var meditationText = ""
    private var meditationTitle = ""
    private var textSize = 15
    private var night = 0

    /**
     * Non-null access to _binding; throws if used outside the view lifecycle, for example after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeditationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold destroyed views after its view is
        // gone.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        arguments?.let {
            meditationText = it.getString(ARG_MEDITATION_TEXT, "")
            meditationTitle = it.getString(ARG_MEDITATION_TITLE, "")
        }
        // Text containing the script marker keeps only what follows the first "());", e.g. "(
        // function(){a}());<p>Hi</p>" becomes "<p>Hi</p>"; if "());" is absent, substringAfter
        // returns the text unchanged.
        if(meditationText.isNotEmpty() && meditationText.contains(FUNCTION_VALUE)) {
            meditationText = meditationText.substringAfter(FUNCTION_END_VALUE)
        }
    }

    private fun initViews() {
        contentTitle = binding.tvMeditationTitle
        contentText = binding.tvMeditationContent
        container = binding.flMeditationContainer
        fabShare = binding.fabShareMeditation
        // Styling must come after all four lateinit views are assigned above, or accessing them
        // would throw.
        setStyle()
        contentTitle.text = meditationTitle
        contentText.text = fromHtml(meditationText)
        fabShare.setOnClickListener { shareContent() }
    }

    private fun shareContent() {
        // The title is wrapped in asterisks and followed by a blank line, then passed before the
        // message into the share template.
        val title = "*${contentTitle.text}*\n\n"
        // Reads the rendered TextView text, so HTML tags are already gone from the shared body.
        val message = contentText.text.toString()
        val share = String.format(
            (getString(R.string.lesson_young_adult_share_msg)),
            title,
            message
        )

        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, share)
            intent.putExtra(Intent.EXTRA_SUBJECT, activity?.resources?.getString(R.string.subject_share))
            startActivity(Intent.createChooser(intent, activity?.resources?.getString(R.string.share_label)))
        } catch (e: Exception) {
            // Any failure while starting the chooser is reported instead of crashing the screen.
            firebaseGenericReport("EllenShareException", e)
        }
    }

    private fun setStyle() {
        // The title stays two sizes above the body: with the default 15 it is 17 sp.
        contentTitle.textSize = (textSize + 2).toFloat()
        contentText.textSize = textSize.toFloat()
        // The black background and light text apply only when night is exactly 1; otherwise the
        // layout's colours remain.
        if (night == 1) {
            container.setBackgroundColor(Color.rgb(0, 0, 0))
            contentTitle.setTextColor(Color.rgb(250, 250, 250))
            contentText.setTextColor(Color.rgb(235, 235, 235))
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param title Meditation title to show.
         * @param text Meditation content to show.
         * @return A new instance of fragment MeditationsDetailFragment.
         */
        @JvmStatic
        fun newInstance(title: String, text: String) =
            MeditationsDetailFragment().apply {
                // Arguments survive fragment recreation, which is why initData reads them in
                // onCreate.
                arguments = Bundle().apply {
                    putString(ARG_MEDITATION_TITLE, title)
                    putString(ARG_MEDITATION_TEXT, text)
                }
            }

        private const val FUNCTION_VALUE = "( function"
        private const val FUNCTION_END_VALUE = "());"
    }
}
