/*
 * ViewModel with no state or methods, obtained by the fragment in onViewCreated.
 */
package com.bravilia.cumbresiasd.ui.prays

import androidx.lifecycle.ViewModel

class PraysViewModel : ViewModel() {
}
