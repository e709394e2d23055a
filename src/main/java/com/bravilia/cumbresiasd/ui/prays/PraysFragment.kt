/*
 * Shows a random verse and a live list of prayer requests read from a Firebase Realtime Database
 * node, and lets the user add new requests through a dialog. onCreate initializes Firebase and the
 * database handle, then onViewCreated obtains the view model and calls initViews. initViews
 * resolves the node reference, picks the verse and attaches a value listener that rebuilds the
 * request text on every change. addPray writes new entries through that same node reference, so
 * initViews must run before the add button can store anything. onDestroyView detaches the listener
 * and drops the binding.
 */
package com.bravilia.cumbresiasd.ui.prays

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.base.BaseFragment
import com.bravilia.cumbresiasd.databinding.FragmentPraysBinding
import com.bravilia.cumbresiasd.ui.prays.entities.Pray
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import java.text.DateFormat
import java.util.Calendar
import java.util.Random

import timber.log.Timber

class PraysFragment : BaseFragment() {
    private var _binding: FragmentPraysBinding? = null
    /**
     * Reading this outside the span between onCreateView and onDestroyView throws, because
     * _binding is null there.
     */
    private val binding get() = _binding!!
    private var praysViewModel: PraysViewModel? = null
    private var database: FirebaseDatabase? = null
    /**
     * Holds the joined request text last built by the listener; it is reset to empty before each
     * rebuild.
     */
    private var necesitados = ""
    /**
     * Reference to the node named by R.string.firebase_db, used both for reading and for pushing
     * new requests; it stays null when onCreate had no context, and then every database call below
     * is skipped.
     */
    internal var peticiones: DatabaseReference? = null
    /**
     * Kept so onDestroyView can detach exactly the listener that was registered.
     */
    private var peticionesListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When there is no context, database stays null and all later database calls become no-ops
        // through the safe calls.
        context?.let {
            FirebaseApp.initializeApp(it)
            database = FirebaseDatabase.getInstance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPraysBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        praysViewModel = ViewModelProvider(this).get(PraysViewModel::class.java)

        this.initViews()
    }

    private fun initViews() {
        context?.let {
            peticiones = database?.getReference(getString(R.string.firebase_db))
            val versiculos = resources.getStringArray(R.array.versiculos_orando)
            // nextInt(size) yields an index from 0 to size-1, for example 0 to 4 for five verses,
            // so the array must not be empty.
            val numero = Random().nextInt(versiculos.size)
            binding.tvPrayVerse.text = versiculos[numero]

            binding.fabPrayAdd.setOnClickListener {
                addPray()
            }

            // Offline, no listener is attached and the request list stays empty; only the snackbar
            // is shown.
            if (checkConnectivity(it)) {
                showDialog(it)
                // The listener fires once with the current data and again on every change, so the
                // text is always rebuilt from the whole node.
                peticionesListener = peticiones?.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        try {
                            necesitados = ""
                            val sb = StringBuilder()
                            // Each child is one request; children that don't map to a Pray are
                            // skipped.
                            for (child in dataSnapshot.children) {
                                val pray: Pray? = child.getValue(Pray::class.java)
                                if (pray != null) {
                                    // Fills the pray_request template with name then motive, and
                                    // the entries are appended in the snapshot's child order.
                                    val formatted = java.lang.String.format(getString(R.string.pray_request),
                                        pray.name, pray.motive)
                                    sb.append(formatted)
                                }
                            }
                            necesitados = sb.toString()
                            binding.tvPrayMotive.text = necesitados
                        } catch (e: RuntimeException) {
                            Timber.e("Failed to read value:${e.message}")
                        } catch (e: Exception) {
                            Timber.e("Failed to read value:${e.message}")
                        } finally {
                            // The progress dialog is hidden whether building the text succeeded or
                            // failed.
                            hideDialog()
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        hideDialog()
                        Timber.e("Failed to read value:${error.message}")
                    }
                })
            } else {
                Snackbar.make(binding.root, getString(R.string.no_internet),
                    Snackbar.LENGTH_LONG).setAction(getString(R.string.ok_label), null).show()
            }
        }
    }

    private fun addPray() {
        context?.let {
            if (checkConnectivity(it)) {
                val prompt =
                    LayoutInflater.from(it).inflate(R.layout.dialog_orando,
                        null)
                val prayBuilder = AlertDialog.Builder(it)
                prayBuilder.setView(prompt)

                val name = prompt.findViewById<EditText>(R.id.et_dialog_pray_person_name)
                val motive = prompt.findViewById<EditText>(R.id.et_dialog_pray_motive)
                val txtNumber = prompt.findViewById<TextView>(R.id.tv_dialog_pray_number)

                motive.addTextChangedListener(object : TextWatcher {

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                               count: Int) {
                        txtNumber.text = s.length.toString()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                                   after: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

                // Setting cancelable to false means the dialog closes only through its buttons.
                prayBuilder.setCancelable(false).setPositiveButton(resources.getString(R.string.add_pray)) { _, _ ->
                    val namePrayer = name.text.toString()
                    var motiveToPray = motive.text.toString()
                    // Trims every character with a code up to a space from both ends, so this
                    // removes control characters as well as spaces.
                    val trimmedName = namePrayer.trim { it <= ' ' }

                    // A blank name rejects the request with a toast, and nothing is written.
                    if (trimmedName != "") {
                        motiveToPray = motiveToPray.trim { it <= ' ' }

                        // An empty motive is replaced by the personal_pray text, so that text also
                        // counts against the 80-character limit.
                        if (motiveToPray == "") {
                            motiveToPray = resources.getString(R.string.personal_pray)
                        }

                        // The limit applies after trimming: 80 characters are accepted, while 81
                        // show the long_motive_pray toast.
                        if (motiveToPray.length <= 80) {
                            // push() creates a new unique child key under the node; writing the
                            // Pray there triggers the listener, which refreshes the shown list.
                            val key = peticiones?.push()?.key
                            // The date is stored as a locale-formatted string in the device's
                            // default time zone, not as a timestamp.
                            val dateFormat = DateFormat.getDateTimeInstance()
                            val calendar = Calendar.getInstance()
                            val formattedDate = dateFormat.format(calendar.time)
                            val pray = Pray(trimmedName, motiveToPray, formattedDate)
                            key?.let { k -> peticiones?.child(k)?.setValue(pray) }
                        } else {
                            val toast = Toast.makeText(it, resources.getString(R.string.long_motive_pray), Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                            toast.show()
                        }
                    } else {
                        val toast = Toast.makeText(it, resources.getString(R.string.name_pray), Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                        toast.show()
                    }
                }.setNegativeButton(resources.getString(R.string.cancel_label)) { dialog, _ -> dialog.cancel() }

                val alertDialog = prayBuilder.create()
                alertDialog.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list is read again when the view is created again.
        peticionesListener?.let { peticiones?.removeEventListener(it) }
        _binding = null
    }
}
