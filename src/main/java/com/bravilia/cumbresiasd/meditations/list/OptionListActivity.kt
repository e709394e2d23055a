/*
 * Shows DailyOptionFragment in its container and routes back presses through the fragment back
 * stack first.
 */
package com.bravilia.cumbresiasd.meditations.list

import android.os.Bundle

import com.bravilia.cumbresiasd.R
import com.bravilia.cumbresiasd.activities.BaseActivity

class OptionListActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_devotional)

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the earlier one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_devotional_container, DailyOptionFragment.newInstance())
                    .commit()
        }
    }

    override fun onBackPressed() {
        // Pops one back-stack entry if there is any, otherwise it uses the default back action.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        }
        else {
            super.onBackPressed()
        }
    }
}
