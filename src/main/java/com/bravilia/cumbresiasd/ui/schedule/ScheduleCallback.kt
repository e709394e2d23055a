/*
 * Lets the web client report a finished page or a load error back to its host.
 */
package com.bravilia.cumbresiasd.ui.schedule

interface ScheduleCallback {
    fun hideProgress()
    fun showError()
}
