/*
 * An AppCompatActivity base whose checkConnectivity asks CumbresApp for a connected network.
 */
package com.bravilia.cumbresiasd.activities

import androidx.appcompat.app.AppCompatActivity
import com.bravilia.cumbresiasd.base.CumbresApp

open class BaseActivity : AppCompatActivity() {

    fun checkConnectivity(): Boolean = CumbresApp.verifyAvailableNetwork(this)
}
