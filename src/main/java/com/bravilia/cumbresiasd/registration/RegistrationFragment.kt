/*
 * Runs a sign-up screen for a capped event. It loads setup documents from Firestore to decide
 * which sections and links show. It keeps a live listener on the registrations collection that
 * sums every entry's amountPeople into generalCounter. A new Registration is written only when the
 * form passes validation and that sum plus the requested party stays within
 * AppConstants.MAXIMUM_PEOPLE. The view binding exists only between onCreateView and
 * onDestroyView, so callbacks that may arrive later check _binding first. After a successful add,
 * the document id and name go to preferences and appear in a dialog, while a slider of tips cycles
 * whenever the fragment is started.
 */
package com.bravilia.cumbresiasd.registration

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.base.CumbresApp
import com.bravilia.cumbresiasd.base.extension.isEmailValid
import com.bravilia.cumbresiasd.base.extension.isPhoneValid
import com.bravilia.cumbresiasd.databinding.FragmentRegistrationBinding
import com.bravilia.cumbresiasd.util.AppConstants
import com.bravilia.cumbresiasd.util.UiMessagesUtil
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.animations.DescriptionAnimation
import com.glide.slider.library.slidertypes.BaseSliderView
import com.glide.slider.library.slidertypes.TextSliderView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.jem.rubberpicker.RubberSeekBar
import timber.log.Timber
import java.text.DateFormat
import java.util.Calendar

class RegistrationFragment : BaseFragment(), BaseSliderView.OnSliderClickListener {

    private var _binding: FragmentRegistrationBinding? = null
    /**
     * The !! throws when the binding is read before onCreateView or after onDestroyView, which is
     * why late callbacks test _binding instead.
     */
    private val binding: FragmentRegistrationBinding get() = _binding!!
    private var database: FirebaseDatabase? = null
    /**
     * Read from preferences in initViews and written back unchanged after each successful
     * registration.
     */
    var registerCounter: Int = 0
    /**
     * Running total of people across all registrations; the snapshot listener rebuilds it, and
     * saveUser adds to it locally between snapshots.
     */
    var generalCounter: Int = 0
    /**
     * Filled by getSetup; updateSetupUi walks every entry.
     */
    private var registerSetup: List<RegistrationSetup> = emptyList()
    private var registrosListener: ListenerRegistration? = null

    private val listImage: MutableList<Int> = mutableListOf(
        R.drawable.covid_1,
        R.drawable.covid_2,
        R.drawable.covid_3,
        R.drawable.covid_4,
        R.drawable.covid_5,
        R.drawable.covid_6,
        R.drawable.covid_7,
        R.drawable.covid_8,
        R.drawable.covid_9,
        R.drawable.covid_10,
        R.drawable.covid_11,
        R.drawable.covid_12,
        R.drawable.covid_13,
        R.drawable.covid_14,
        R.drawable.covid_15
    )

    private val listName = mutableListOf(
        "Confía",
        "Higiene",
        "Cúbrete",
        "Evita el contacto",
        "Limpieza",
        "Aire fresco",
        "Distancia",
        "Buenos hábitos",
        "Usa cubrebocas",
        "Cuida a los tuyos",
        "Maten distancia",
        "No pánico",
        "Quédate en casa",
        "Come sanamente",
        "Evita las fake news"
    )

    /**
     * Initializes Firebase with the fragment's context before any view work, and keeps a Realtime
     * Database instance in database.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            FirebaseApp.initializeApp(it)
            database = FirebaseDatabase.getInstance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getSetup only starts an asynchronous fetch, so initViews runs before the setup arrives,
        // and the setup result can then replace the register button's click handler.
        getSetup()
        initViews()
    }

    private fun initViews() {
        context?.let {
            // The !! requires preferenceUtils to be set by the time the view is created; a missing
            // key yields 1.
            registerCounter = preferenceUtils?.getIntValue(AppConstants.USER_REGISTER_COUNTER_FIRESTORE_KEY, 1)!!
            binding.rubberRangePicker.setOnRubberSeekBarChangeListener(object :
                RubberSeekBar.OnRubberSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: RubberSeekBar,
                    value: Int,
                    fromUser: Boolean
                ) {
                    // Shows the picker's current value as the number of attendees while it is
                    // dragged.
                    binding.sliderPeopleCounter.text =
                        String.format(getString(R.string.show_asistents_number), value)
                }

                override fun onStartTrackingTouch(seekBar: RubberSeekBar) {
                    // Do nothing
                }

                override fun onStopTrackingTouch(seekBar: RubberSeekBar) {
                    // Do nothing
                }
            })

            binding.btnRegister.setOnClickListener {
                // Default action; updateSetupUi replaces it when the active user setup carries a
                // link.
                doRegister()
            }

            /** Firebase monitoring **/
            initSnapShoot()
            initSlider()

            // Being offline only produces a toast here; the slider and snapshot listener are still
            // set up.
            if (!checkConnectivity(it)) {
                UiMessagesUtil.showLongCenteredToast(it, getString(R.string.no_internet))
            }
        }
    }

    private fun initSnapShoot() {
        // Recounts from scratch on every snapshot: the counter is reset to 0 and every document's
        // amountPeople is summed again, so the local increment made after a successful add is
        // replaced by the server total. MetadataChanges.INCLUDE also fires on metadata-only
        // changes, such as a pending local write being confirmed, and each of those recounts as
        // well. The listener is removed with the view.
        registrosListener = CumbresApp.firestore.collection(AppConstants.REGISTRATION_REFERENCE)
            .addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, e ->
                if (e != null) {
                    // On error the counter and display keep whatever the last successful snapshot
                    // produced.
                    Timber.i("Register-Covid Listen failed: $e")
                    return@addSnapshotListener
                }

                generalCounter = 0
                // An empty collection leaves generalCounter at 0 but skips updateAmount, so the
                // displayed space keeps its previous value.
                if (snapshot != null && !snapshot.documents.isNullOrEmpty()) {
                    val data = snapshot.toObjects(Registration::class.java)
                    Timber.tag(TAG).d(" data: $data")
                    data.forEach {
                        it?.let {
                            generalCounter += it.amountPeople
                            Timber.i("Register-Covid counter:: $generalCounter")
                        }
                    }
                    updateAmount()
                } else {
                    Timber.i("Register-Covid Current data null")
                }
            }
    }

    /**
     * Shows a progress dialog while the setup collection loads and hides it on both success and
     * failure; nothing retries after a failure.
     */
    private fun getSetup() {
        context?.let {
            if (checkConnectivity(it)) {
                showDialog(it)
                CumbresApp.firestore.collection(AppConstants.REGISTRATION_SETUP)
                    .get().addOnSuccessListener { result ->
                        registerSetup = result.toObjects(RegistrationSetup::class.java)
                        updateSetupUi()
                        hideDialog()
                    }
                    .addOnFailureListener { e ->
                        hideDialog()
                        Timber.i("Register-Covid userReference get with exception: $e")
                    }
            } else {
                // Offline, no fetch is made and the sections stay in their layout defaults.
                Snackbar.make(binding.root, getString(R.string.no_internet), Snackbar.LENGTH_SHORT)
                    .setAction(getString(R.string.ok_label), null).show()
            }
        }
    }

    private fun updateSetupUi() {
        // Results that arrive after the view is gone are not shown.
        if (_binding == null) return
        context?.let { mContext ->
            registerSetup.forEach {
                // Set once per setup document, so with several documents the last one's date is
                // what remains.
                binding.tvRegistrationDate.text =
                    String.format(getString(R.string.registration_date), it.date)

                // The users check comes first, so a document flagged for both shows only the user
                // section; sections are only ever made visible here, never hidden.
                if (it.active && it.users) {
                    binding.userRegistrationContainer.visibility = View.VISIBLE
                    binding.tvSubtitle.text = it.message

                    if (it.link.isNotEmpty()) {
                        // Replaces the doRegister handler, so the button opens the link instead of
                        // saving to Firestore.
                        binding.btnRegister.setOnClickListener { _ ->
                            openUrl(mContext, it.link)
                        }
                    }
                } else if (it.active && it.participantsSet) {
                    binding.setRegistrationContainer.visibility = View.VISIBLE
                    binding.tvSetSubtitle.text = it.message

                    if (it.link.isNotEmpty()) {
                        binding.btnParticipantRegister.setOnClickListener { _ ->
                            openUrl(mContext, it.link)
                        }
                    }
                }

                // Like the date, the banner and indicator visibility end up following the last
                // setup document.
                binding.slider.visibility = if (it.activeBanner) View.VISIBLE else View.GONE
                binding.customIndicator.visibility =
                    if (it.activeBanner) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Opens the link in a Custom Tab with a black toolbar and no title; a string that URLUtil
     * rejects is ignored without any message.
     */
    internal fun openUrl(mContext: Context, url: String) {
        if (URLUtil.isValidUrl(url)) {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.black))
            builder.setShowTitle(false)
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(mContext, Uri.parse(url))
        }
    }

    private fun doRegister() {
        // Reads the form, validates it, checks capacity against generalCounter, and passes a new
        // Registration to saveUser; offline it only shows a snackbar.
        context?.let { context ->
            if (CumbresApp.verifyAvailableNetwork(context)) {
                val name = binding.etName.text.toString()
                val email = binding.etEmail.text.toString()
                val phone = binding.etPhone.text.toString()
                val people = binding.rubberRangePicker.currentValue
                val dateFormat = DateFormat.getDateTimeInstance()
                // The timestamp is stored as text formatted in the device's default locale, not as
                // a date value.
                val date = dateFormat.format(Calendar.getInstance().time)

                // Any empty or invalid field produces the same single message.
                if (name.isEmpty() || email.isEmpty() || !email.isEmailValid() || phone.isEmpty() || !phone.isPhoneValid()) {
                    UiMessagesUtil.showSnackBar(
                        binding.root,
                        getString(R.string.all_fields_mandatory),
                        getString(R.string.close_label)
                    )
                } else if (generalCounter + people > AppConstants.MAXIMUM_PEOPLE) {
                    // Example with a limit of 100 and 95 already counted: a party of 6 gives 101,
                    // so it is refused here with 5 places reported free, while a party of 5 goes
                    // through.
                    Snackbar.make(
                        binding.root,
                        String.format(
                            getString(R.string.error_no_enough_space),
                            (AppConstants.MAXIMUM_PEOPLE - generalCounter).toString(),
                            people.toString()
                        ),
                        Snackbar.LENGTH_SHORT
                    )
                        .setAction(getString(R.string.ok_label), null).show()
                } else {
                    // The phone text is converted with toLong, so it is stored as a number.
                    val registration = Registration(name, email, phone.toLong(), people, date)
                    saveUser(registration)
                }
            } else {
                UiMessagesUtil.showSnackBar(
                    binding.root,
                    getString(R.string.no_internet),
                    getString(R.string.ok_label)
                )
            }
        }
    }

    /**
     * Checks capacity again before writing, since the listener may have changed generalCounter.
     * The second condition catches a full event even when amountPeople is 0 (with a limit of 100
     * and 100 counted, 100 + 0 is not above 100, but 100 >= 100 holds). Offline, nothing happens
     * and no message is shown.
     */
    private fun saveUser(registration: Registration) {
        context?.let { context ->
            if (CumbresApp.verifyAvailableNetwork(context)) {
                if (generalCounter + registration.amountPeople > AppConstants.MAXIMUM_PEOPLE || generalCounter >= AppConstants.MAXIMUM_PEOPLE) {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.all_reserved),
                        Snackbar.LENGTH_SHORT
                    )
                        .setAction(getString(R.string.ok_label), null).show()
                } else {
                    showDialog(context)
                    // The dialog stays up until the add either succeeds or fails.
                    CumbresApp.firestore.collection(AppConstants.REGISTRATION_REFERENCE)
                        .add(registration)
                        .addOnSuccessListener { documentReference ->
                            generalCounter += registration.amountPeople
                            // Stores the new document id, the name, and the counter read in
                            // initViews, so later reads of these keys point at this registration.
                            preferenceUtils?.writePreferenceValue(
                                AppConstants.USER_ID_FIRESTORE_KEY,
                                documentReference.id
                            )
                            preferenceUtils?.writePreferenceValue(
                                AppConstants.USER_NAME_FIRESTORE_KEY,
                                registration.name
                            )
                            preferenceUtils?.writePreferenceValue(
                                AppConstants.USER_REGISTER_COUNTER_FIRESTORE_KEY,
                                registerCounter
                            )
                            hideDialog()
                            Timber.i("Register-Covid userReference added with ID: ${documentReference.id}")
                            // The confirmation shows first, then the form is cleared, and the
                            // local total updates the display until the next snapshot recounts it.
                            showRegisterConfirmData(documentReference.id)
                            clearInputs()
                            updateAmount()
                        }
                        .addOnFailureListener { e ->
                            hideDialog()
                            // On failure only a log line is written; the form keeps its contents
                            // so the user can try again.
                            Timber.i("Register-Covid Error adding document:$e")
                        }
                }
            }
        }
    }

    /**
     * Shows the registration id in a dialog; pressing OK also shows a success toast.
     */
    private fun showRegisterConfirmData(registerId: String) {
        context?.let { mContext ->
            MaterialAlertDialogBuilder(mContext)
                .setTitle(getString(R.string.register_success_title))
                .setMessage(String.format(getString(R.string.register_success_message), registerId))
                .setPositiveButton(getString(R.string.ok_label)) { _, _ ->
                    UiMessagesUtil.showSuccessToast(mContext)
                }
                .show()
        }
    }

    private fun updateAmount() {
        // Can be reached from Firestore callbacks after the view is gone, hence the guard.
        if (_binding == null) return
        context?.let {
            // Example: with a limit of 100 and 40 counted, 60 is shown and the button stays
            // enabled; with 100 counted it shows 0 and the button is disabled. A total above the
            // limit shows a negative number.
            val available = AppConstants.MAXIMUM_PEOPLE - generalCounter
            binding.availableSpace.text =
                String.format(getString(R.string.show_asistents_number), available.toString())
            val hasSpaceAvailable = generalCounter < AppConstants.MAXIMUM_PEOPLE
            binding.btnRegister.isEnabled = hasSpaceAvailable

            @ColorRes val colorRes = if (hasSpaceAvailable) COLOR_ENABLED else COLOR_DISABLED

            @DrawableRes val drawableRes =
                if (hasSpaceAvailable) DRAWABLE_COLOR_ENABLED else DRAWABLE_COLOR_DISABLED
            // backgroundTintList exists only from API 21, so older devices rely on the drawable
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.btnRegister.backgroundTintList = getColorStateList(it, colorRes)
            }
            // The background drawable is set after the tint, so both reflect the same enabled or
            // disabled state.
            binding.btnRegister.setBackgroundResource(drawableRes)
        }
    }

    private fun getColorStateList(mContext: Context, @ColorRes colorRes: Int): ColorStateList =
        ColorStateList.valueOf(getColorState(mContext, colorRes))

    @ColorInt
    private fun getColorState(
        mContext: Context,
        @ColorRes colorRes: Int
    ): Int = ContextCompat.getColor(mContext, colorRes)

    /**
     * Called from a Firestore success callback, so it may run after the view is destroyed; the
     * picker returns to 1 person.
     */
    private fun clearInputs() {
        if (_binding == null) return
        binding.etName.setText("")
        binding.etEmail.setText("")
        binding.etPhone.setText("")
        binding.rubberRangePicker.currentValue = 1
    }

    private fun initSlider() {
        context?.let {
            // Indices come from listImage and are also used on listName, so both lists must keep
            // the same length and order.
            for (i in listImage.indices) {
                val textSliderView = TextSliderView(it)
                textSliderView
                    .image(listImage[i])
                    .description(listName[i])
                    .setRequestOption(RequestOptions().centerCrop())
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(this)
                //add your extra information
                textSliderView.bundle(Bundle())
                // Each slide carries its caption under the key "extra"; onSliderClick does not use
                // it.
                textSliderView.bundle
                    .putString("extra", listName[i])
                binding.slider.addSlider(textSliderView)
            }
            binding.slider.setPresetTransformer(SliderLayout.Transformer.Accordion)
            binding.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
            binding.slider.setCustomAnimation(DescriptionAnimation())
            // Each slide stays for 4000 ms before the next one.
            binding.slider.setDuration(4000L)
            binding.slider.stopCyclingWhenTouch(false)
        }
    }

    override fun onSliderClick(slider: BaseSliderView?) {
        // Do nothing
    }

    override fun onStart() {
        super.onStart()
        // Restarts the cycling that onStop stopped.
        binding.slider.startAutoCycle()
    }

    override fun onStop() {
        // Cycling stops before super.onStop so the slider does not keep animating while the
        // fragment is not visible.
        binding.slider.stopAutoCycle()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener stops snapshot callbacks; those already in flight still find
        // _binding null and skip UI updates.
        registrosListener?.remove()
        _binding = null
    }

    /**
     * TAG labels the snapshot data log, and the colour and drawable pairs feed updateAmount's
     * enabled and disabled button states.
     */
    companion object {
        fun newInstance() = RegistrationFragment()
        private const val TAG = "Register-Covid"

        @ColorRes
        private val COLOR_DISABLED = R.color.grey_400
        private val COLOR_ENABLED = R.color.colorPrimary

        @DrawableRes
        private val DRAWABLE_COLOR_DISABLED = R.drawable.catalog_apply_gray_button
        private val DRAWABLE_COLOR_ENABLED = R.drawable.catalog_apply_blue_button
    }
}
