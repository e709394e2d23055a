/*
 * Render payloads for the schedule screen; GiveUrl carries the fetched Schedule.
 */
package com.bravilia.cumbresiasd.ui.schedule

sealed class ScheduleState {
    class GiveUrl(var schedule: Schedule) : ScheduleState()
}
