/*
 * A Handler with no overrides, bound to the Looper of the thread that creates it.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.os.Handler

class VenuesHandler : Handler()
