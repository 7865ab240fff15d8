/*
 * Reads device state from Android system services and settings and reports it as plain numbers or
 * strings: memory in megabytes, battery percent, a hashed device fingerprint, a coarse network
 * generation and whether GPS is on. Each function queries the system afresh and keeps no state
 * between calls. getUsedMemory builds on getTotalMemory and getAvailMemory, getCurrentNetType
 * classifies through getNetworkTypeSimple, and getCurrentNetTypeName goes through
 * getCurrentNetType. getTrueDeviceId takes its context from BaseCommApplication.instance rather
 * than a parameter.
 */
package lib.comm.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import lib.comm.base.BaseCommApplication
import lib.comm.utils.extends_.toMd5

object DeviceUtil {

    /**
     * 获取可用内存大小 M
     *
     * @param context 上下文
     * @return 内存大小
     */
    fun getAvailMemory(context: Context): Long {// 获取android当前可用内存大小
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // Integer division floors to whole megabytes, e.g. 1,610,612,736 bytes of availMem gives
        // 1536.
        return mi.availMem / (1024 * 1024)
    }

    /**
     * 获取已使用内存的大小 M
     */
    fun getUsedMemory(context: Context): Long {
        // Total and available memory come from two separate queries, so the difference mixes two
        // slightly different moments.
        return getTotalMemory(context) - getAvailMemory(context)
    }

    /**
     * 获取系统总内存大小 M
     *
     * @param context 上下文
     * @return 内存大小
     */
    fun getTotalMemory(context: Context): Long {
        var initialMemory = 0L
        // From API 16 MemoryInfo exposes totalMem directly; older versions parse /proc/meminfo
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 获取android系统总内存大小
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            return mi.totalMem / (1024 * 1024)
        } else {
            val str1 = "/proc/meminfo"// 系统内存信息文件
            var str2: String
            val arrayOfString: Array<String>
            try {
                val localFileReader = FileReader(str1)
                val localBufferedReader = BufferedReader(localFileReader, 8192)
                str2 = localBufferedReader.readLine()// 读取meminfo第一行，系统总内存大小
                // A first line such as "MemTotal:  2048000 kB" splits on whitespace into label,
                // number and unit, so index 1 holds the kilobyte count.
                arrayOfString = str2.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // 2048000 kB times 1024 is 2,097,152,000 bytes, which the final division turns
                // into 2000 MB.
                initialMemory = java.lang.Long.valueOf(arrayOfString[1]) * 1024// 获得系统总内存，单位是KB，乘以1024转换为Byte
                localBufferedReader.close()

            } catch (e: Exception) {
                // Any read or parse failure leaves initialMemory at 0, so the method returns 0.
                e.printStackTrace()
            }

        }
        return initialMemory / (1024 * 1024)// Byte转换为M
    }

    /**
     * 获取电池剩余电量
     *
     * @param con
     * @return -1 出错
     */
    fun getAvailBattery(con: Context): Int {
        val batteryIntent = con.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // 获取当前剩余电量
        val rawlevel = batteryIntent!!.getIntExtra("level", -1).toFloat()
        val scale = batteryIntent.getIntExtra("scale", -1).toFloat()
        // Missing extras default to -1, so a negative level or a non-positive scale returns -1,
        // and the scale check avoids dividing by zero; level 3 on scale 4 gives 0.75, then 75.
        if (rawlevel >= 0 && scale > 0) {
            val status = rawlevel / scale
            return (status * 100).toInt()
        }
        return -1
    }

    fun getTrueDeviceId(): String {
        try {
            val telephonyManager = BaseCommApplication.instance!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // 手机标识 deviceId GSM 获取 IMEI ( CDMA 类型的手机是获取不到 IMEI 的 ,只通过 IMEI 可以完全锁定到一部手机,它不会随着系统的格式化而改变 )
            var deviceId: String? = telephonyManager.deviceId
            // Each empty identifier gets a fixed placeholder so the joined string keeps the same
            // field layout.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "NoDeviceId"
            }
            // 硬件序列号  SERIAL 序列号,硬件相关,适用于非 GSM 或 CDMA 手机的唯一标识,大多数品牌的部分或全部手机此处都为 unknown
            var serial: String? = Build.SERIAL
            if (TextUtils.isEmpty(serial)) {
                serial = "NoSerial"
            }
            // 硬件标识  Android ID , 它会随着系统的格式化而改变
            var androidID: String? = Settings.Secure.getString(BaseCommApplication.instance!!.contentResolver, Settings.Secure.ANDROID_ID)
            if (TextUtils.isEmpty(androidID)) {
                androidID = "NoAndroidId"
            }
            // The joined form is deviceId#serial#androidId#brand#model; the brand segment carries
            // its own trailing separator and the model has none.
            val ld = StringBuilder().append(deviceId).append("#").append(serial).append("#").append(androidID).append("#")
                    .append(if (TextUtils.isEmpty(Build.BRAND)) "NoBrand#" else Build.BRAND + "#")
                    .append(if (TextUtils.isEmpty(Build.MODEL)) "NoModel#" else Build.MODEL)
            // Only the toMd5 result of the joined string is returned, not the raw identifiers.
            return ld.toString().toMd5()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when any step in the try block throws, giving an empty string.
        return ""
    }

    /**
     * Maps a TelephonyManager subtype constant to a generation label; any constant not listed
     * returns "Unknown".
     */
    fun getNetworkTypeSimple(networkType: Int): String {
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            else -> "Unknown"
        }
    }

    /**
     * 获取当前的网络类型
     *
     * @param context 上下文
     * @return 0 无网络 ，1 WiFi ，2 2G ， 3 3G ， 4 4G, 5 其他
     */
    @SuppressLint("MissingPermission")
    fun getCurrentNetType(context: Context): Int {
        try {
            var type = 0
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            // No active network, or one not connected, keeps the result at 0.
            if (info != null && info.isConnected) {

                // The type name is compared case-insensitively; every non-WiFi network is
                // classified by its subtype, and a subtype outside the known lists becomes 5.
                if (info.typeName.equals("WIFI", ignoreCase = true)) {
                    type = 1
                } else {
                    val tp = getNetworkTypeSimple(info.subtype)
                    if ("3G" == tp) {
                        type = 3
                    } else if ("2G" == tp) {
                        type = 2
                    } else if ("4G" == tp) {
                        type = 4
                    } else {
                        type = 5
                    }
                }
            }
            return type
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An exception while querying connectivity is reported as 0, the same as having no
        // network.
        return 0
    }

    /**
     * Each branch calls getCurrentNetType again; codes 2, 3 and 4 map to their labels and any
     * other code returns the initial value.
     */
    fun getCurrentNetTypeName(context: Context): String {
        var type = "WIFI"
        if (getCurrentNetType(context) == 2) {
            type = "2G"
        } else if (getCurrentNetType(context) == 3) {
            type = "3G"
        } else if (getCurrentNetType(context) == 4) {
            type = "4G"
        }
        return type
    }


    /**
     * 判断GPS是否打开
     *
     * @param context 上下文
     * @return true 已打开，false 未打开
     */
    fun isGpsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        var gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
        // GPS counts as on if the provider reports enabled or the allowed-providers setting string
        // contains the gps provider name.
        if (gps || locationProviders.contains(LocationManager.GPS_PROVIDER)) {// 手机定位勾勾
            gps = true
        }
        return gps
    }
}
