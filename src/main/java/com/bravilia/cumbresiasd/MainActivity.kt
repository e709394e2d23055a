/*
 * Drawer selections and the first start both go through showScreen. It either replaces the
 * fragment in nav_host_container and copies the item's title to the action bar, or starts
 * OptionListActivity for the devotionals entry. onCreate builds the ActionBarDrawerToggle, and
 * onOptionsItemSelected uses the same toggle, so the toggle must exist before the options menu is
 * used. The toggle is registered as a drawer listener and synced so the home icon follows the
 * drawer. The drawer is closed after every selection.
 */
package com.bravilia.cumbresiasd

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bravilia.cumbresiasd.live.YoutubeLiveFragment
import com.bravilia.cumbresiasd.meditations.list.OptionListActivity
import com.bravilia.cumbresiasd.registration.RegistrationFragment
import com.bravilia.cumbresiasd.ui.news.HomeFragment
import com.bravilia.cumbresiasd.ui.pastor.PastorMessageFragment
import com.bravilia.cumbresiasd.ui.prays.PraysFragment
import com.bravilia.cumbresiasd.ui.schedule.ScheduleFragment
import com.google.android.material.navigation.NavigationView

/**
 * Hosts every screen in one container, switched from the drawer; News is shown first.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var drawerLayout: DrawerLayout
    /**
     * The toggle is also the drawer's listener, and onOptionsItemSelected offers it each item
     * first.
     */
    private lateinit var toggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        drawerLayout = findViewById(R.id.drawer_layout)
        // The toggle turns the action bar's home button into the drawer's opener.
        toggle = ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close)
        drawerLayout.addDrawerListener(toggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This runs after the listener is added so the indicator matches the drawer's current open
        // or closed state.
        toggle.syncState()

        val navView: NavigationView = findViewById(R.id.nav_view)
        // The listener's return value decides whether the tapped item becomes checked.
        navView.setNavigationItemSelectedListener { showScreen(it) }
        // After recreation the FragmentManager restores the screen that was shown.
        if (savedInstanceState == null) {
            // Calling showScreen directly does not check the item, so News is marked here.
            navView.setCheckedItem(R.id.nav_news)
            showScreen(navView.menu.findItem(R.id.nav_news))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    /**
     * Returns false for the devotionals, which open their own activity and so stay unchecked.
     */
    private fun showScreen(item: MenuItem): Boolean {
        // Any id not listed, News included, falls to HomeFragment.
        val fragment: Fragment? = when (item.itemId) {
            R.id.nav_prays -> PraysFragment()
            R.id.nav_schedule -> ScheduleFragment()
            R.id.nav_pastor -> PastorMessageFragment.newInstance()
            R.id.nav_registration -> RegistrationFragment.newInstance()
            R.id.nav_live -> YoutubeLiveFragment.newInstance()
            R.id.nav_devotionals -> null
            else -> HomeFragment()
        }
        if (fragment == null) {
            startActivity(Intent(this, OptionListActivity::class.java))
        } else {
            // No back stack entry is added, so Back leaves the activity instead of returning to
            // the previous screen.
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_container, fragment)
                .commit()
            supportActionBar?.title = item.title
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        return fragment != null
    }
}
