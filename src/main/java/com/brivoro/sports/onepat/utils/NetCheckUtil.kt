package com.brivoro.sports.onepat.utils

import android.content.Context
import lib.comm.utils.DeviceUtil

class NetCheckUtil {
    /**
     * -1 without a network, otherwise DeviceUtil's type (1 WiFi, 2 to 4 mobile, 5 other).
     */
    fun getNetworkConnectionType(context: Context): Int =
        DeviceUtil.getCurrentNetType(context).let { if (it == 0) -1 else it }
}
