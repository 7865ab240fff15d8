/*
 * Hosts five tab fragments in a ViewPager kept in step with the tab bar, and opens the tab an
 * incoming intent asks for. It also offers an app update when the server names one, and locates
 * the user on request. A LocationEvent starts one AMap location fix and the located city name is
 * matched against the server's city list. The result is stored in CityDatas and posted as a
 * CityMapEvent. The update dialog, and whether it is forced, are kept so onActivityResult can
 * resume the install or offer the update again.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.data.LocationEvent
import com.brivoro.sports.onepat.data.MineEvent
import com.brivoro.sports.onepat.entity.UpdateApkBody
import com.brivoro.sports.onepat.entity.map.CityMapEvent
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.network.UserApi
import com.brivoro.sports.onepat.ui.fragment.BookingVenuesFragment
import com.brivoro.sports.onepat.ui.fragment.CompetitionFragment
import com.brivoro.sports.onepat.ui.fragment.MineFragment
import com.brivoro.sports.onepat.ui.fragment.TrainFragment
import com.brivoro.sports.onepat.ui.fragment.WallFragment
import com.brivoro.sports.onepat.widget.TabEntity
import com.brivoro.sports.onepat.widget.UpdateDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_main.*
import lib.comm.base.BaseActivity
import lib.comm.network.request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The main screen: the venues, competitions, training, shop and "me" tabs. The extra jumpCompetition
 * opens the competitions tab, jumpCompetitionMain the venues tab.
 */
class MainActivity : BaseActivity(R.layout.activity_main) {
    /**
     * Built once with the activity. Their order must match the tab data and the TAB_ constants,
     * from venues at 0 to mine at 4.
     */
    private val mFragments = listOf<Fragment>(
        BookingVenuesFragment(), CompetitionFragment(), TrainFragment(), WallFragment(), MineFragment()
    )
    private var mLocationClient: AMapLocationClient? = null
    private var mUpdateDialog: UpdateDialog? = null
    private var mForceUpdate = false

    override fun initViews() {
        // The legacy pager behaviour calls setUserVisibleHint, which the tabs load on.
        vp_main.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = mFragments.size
            override fun getItem(position: Int) = mFragments[position]
        }
        // A limit equal to the page count keeps all five pages alive once created, so switching
        // tabs does not rebuild them.
        vp_main.offscreenPageLimit = mFragments.size
        tab_main.setTabData(arrayListOf<CustomTabEntity>(
            TabEntity("场馆", R.drawable.ic_tab_venues_select, R.drawable.ic_tab_venues_unselect),
            TabEntity("赛事", R.drawable.ic_tab_competition_select, R.drawable.ic_tab_competition_unselect),
            TabEntity("培训", R.drawable.ic_tab_train_select, R.drawable.ic_tab_train_unselect),
            TabEntity("商城", R.drawable.ic_tab_shop_select, R.drawable.ic_tab_shop_unselect),
            TabEntity("我的", R.drawable.ic_tab_mine_select, R.drawable.ic_tab_mine_unselect)
        ))
        // Tab taps move the pager and the page listener below moves the tab bar, so swipes and
        // taps stay in step.
        tab_main.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_main.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        vp_main.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tab_main.currentTab = position
                // Only a logged-in user has an order count to show.
                if (position == TAB_MINE && UserManager.isLogined()) EventBus.getDefault().post(MineEvent(MineEvent.REFRESH, null))
            }
        })
        // Runs after the adapter is set, so currentItem has pages to move to.
        jumpTo(intent)
        checkVersion()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        jumpTo(intent)
    }

    private fun jumpTo(intent: Intent) {
        // When both extras are true the second check runs last, so the venues tab wins.
        if (intent.getBooleanExtra("jumpCompetition", false)) vp_main.currentItem = TAB_COMPETITION
        if (intent.getBooleanExtra("jumpCompetitionMain", false)) vp_main.currentItem = TAB_VENUES
    }

    /**
     * Offers the update the server names for this version: status 2 must be installed, 1 may be.
     */
    private fun checkVersion() {
        // A null versionName is sent as an empty string.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        UserApi.getVersionInfo(UpdateApkBody(version = version)).request({
            // upgradeStatus 0 means no update, and no dialog is shown once the activity is
            // finishing.
            if (it.upgradeStatus != 0 && !isFinishing) {
                mForceUpdate = it.upgradeStatus == 2
                val dialog = UpdateDialog(this, mForceUpdate)
                dialog.setUpdateContent(it.description)
                dialog.setDownLoadUrl(it.downloadUrl)
                dialog.show()
                mUpdateDialog = dialog
            }
        }, {})
    }

    /**
     * Back from the "install unknown apps" page, installs what was downloaded if now allowed; back
     * from the installer on a forced update, offers the update again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Installs only if the user has now allowed installs from this app; otherwise nothing
        // happens.
        if (requestCode == UpdateDialog.UPDATE_TAG && packageManager.canRequestPackageInstalls()) mUpdateDialog?.mInstall?.invoke()
        // Asks the server again and, if it still names an update, shows a new dialog in place of
        // mUpdateDialog.
        if (requestCode == UpdateDialog.UPDATE_CANCEL && mForceUpdate) checkVersion()
    }

    /**
     * Locates the user when a tab asks, then sets the located city and position: CityMapEvent 1 when
     * the city is one the server serves, 2 when locating or matching fails.
     */
    @Subscribe
    fun onEvent(event: LocationEvent) {
        // Destroying the previous client first keeps repeated events from leaving several clients
        // running and posting results.
        mLocationClient?.onDestroy()
        mLocationClient = AMapLocationClient(applicationContext).apply {
            // The listener stops locating on its first result, so each event yields a single fix.
            setLocationListener(AMapLocationListener { location ->
                stopLocation()
                // errorCode 0 is success; a null location or any error posts GETFAIL with the
                // error text.
                if (location == null || location.errorCode != 0) {
                    EventBus.getDefault().post(CityMapEvent(CityMapEvent.GETFAIL, location?.errorInfo))
                    return@AMapLocationListener
                }
                SportsVenuesApi.getCities().request({ cities ->
                    val city = cities.firstOrNull { it.cityName == location.city }
                    // The match is on the exact name. A located city that the list spells
                    // differently, or does not contain, posts GETFAIL with that name.
                    if (city == null) {
                        EventBus.getDefault().post(CityMapEvent(CityMapEvent.GETFAIL, location.city))
                    } else {
                        // CityDatas is filled before the event is posted, so subscribers can read
                        // the new city from it.
                        CityDatas.latitude = location.latitude
                        CityDatas.longitude = location.longitude
                        CityDatas.citydata = city
                        CityDatas.cityId = city.cityId.toString()
                        EventBus.getDefault().post(CityMapEvent(CityMapEvent.GETSUCCESS, city))
                    }
                }, { EventBus.getDefault().post(CityMapEvent(CityMapEvent.GETFAIL, it.message)) })
            })
            startLocation()
        }
    }

    override fun onDestroy() {
        mLocationClient?.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val TAB_VENUES = 0
        const val TAB_COMPETITION = 1
        /**
         * Moving to this page makes the listener above post a refresh for a logged-in user.
         */
        const val TAB_MINE = 4
    }
}
