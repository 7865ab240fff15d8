/*
 * Acts as a no-argument function returning a new VenuesTicketsFragment on each invocation.
 */
package com.brivoro.sports.onepat.ui.activity

import com.brivoro.sports.onepat.ui.fragment.VenuesTicketsFragment

internal object VenuesTicketsFragmentFactory : () -> VenuesTicketsFragment {
    override fun invoke(): VenuesTicketsFragment {
        return VenuesTicketsFragment()
    }
}
