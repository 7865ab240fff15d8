/*
 * Acts as a no-argument function that creates a fresh VenuesSeatChooseFragment every time it is
 * invoked.
 */
package com.brivoro.sports.onepat.ui.activity

import com.brivoro.sports.onepat.ui.fragment.VenuesSeatChooseFragment

internal object VenuesSiteFragmentFactory : () -> VenuesSeatChooseFragment {
    override fun invoke(): VenuesSeatChooseFragment {
        return  VenuesSeatChooseFragment()
    }
}
