/*
 * Hosts a MeditationFragment in meditations_container, passing the category id and drawable
 * resource taken from the launching intent's extras. Back presses pop the fragment back stack
 * before the activity is finished.
 */
package com.bravilia.cumbresiasd.meditations.info

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.activities.BaseActivity
import com.bravilia.cumbresiasd.meditations.MeditationConstants

class MeditationActivity : BaseActivity() {

    private var categoryId = ""
    var drawableId = R.drawable.sabbathlogo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.youth_activity)

        intent.extras?.let {
            // A missing category key leaves categoryId empty, which stops the fragment from being
            // added below.
            categoryId = it.getString(MeditationConstants.KEY_MENU_TYPE, "")
            drawableId = it.getInt(MeditationConstants.KEY_DRAWABLE_TYPE, R.drawable.sabbathlogo)
        }

        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it; if checkConnectivity() returns false the container stays empty.
        if (checkConnectivity() && savedInstanceState == null && categoryId.isNotEmpty()) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.meditations_container, MeditationFragment.newInstance(categoryId, drawableId)
                )
                .commit()
        }
    }

    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        // With no back stack entries the default back handling runs and finishes the activity.
        if (fm.backStackEntryCount >= 1) {
            fm.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
