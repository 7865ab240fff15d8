package com.brivoro.sports.onepat.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.ui.activity.CitysBean
import com.brivoro.sports.onepat.ui.activity.ProvinceBean

class CompetitionTypeAdapter(var typeList: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        //团体赛
        const val ADAPTER_TYPE_TEAM = 0
        //个人赛
        const val ADAPTER_TYPE_PERSONAGE = 1
        //马拉松单人
        const val ADAPTER_TYPE_MARATHON = 2
        //马拉松团体
        const val ADAPTER_TYPE_MARATHON_TEAM = 3
        const val ADAPTER_TYPE_ONE_HTTP = 4
        const val TEAM_BAKE_FOOT_BALL = 5
    }

    private var mActivityGroupItemVOSX: ActivityGroupItemVOSX? = null
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null
    private var mApplyInfoBean: ApplyInfoBean? = null
    private var mCompetitionBaktFootAdapter: CompetitionBaktFootAdapter? = null

    override fun getItemViewType(position: Int): Int {
        // Each typeList entry is one row and holds that row's view type, so list order is row
        // order.
        return typeList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ADAPTER_TYPE_TEAM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_team, parent, false)
                return TeamViewHolder(view)
            }
            ADAPTER_TYPE_PERSONAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_personage, parent, false)
                return PersonAgeViewHolder(view)
            }
            ADAPTER_TYPE_MARATHON_TEAM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_marathon_team, parent, false)
                return MarathonAgeTeamViewHolder(view)
            }
            ADAPTER_TYPE_ONE_HTTP -> {
                // Same layout as the marathon row, but a separate holder class makes
                // onBindViewHolder bind it through setOnePersonHttpView.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_marathon, parent, false)
                return OnePersonHttpViewHolder(view)
            }
            TEAM_BAKE_FOOT_BALL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_team_baket_foot_layout, parent, false)
                return TeamBakeFootHttpViewHolder(view)
            }
            else -> {
                // Covers ADAPTER_TYPE_MARATHON and any value not matched above, so an unknown type
                // still gets a row instead of failing.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_marathon, parent, false)
                return MarathonAgeViewHolder(view)
            }
        }

    }

    override fun getItemCount(): Int {
        return typeList.size
    }

    var personList: MutableList<UserSportsmanBean> = mutableListOf()

    fun setTeamDataNotify(personList: List<UserSportsmanBean>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not shown.
        this.personList.clear()
        this.personList.addAll(personList)
        notifyDataSetChanged()
    }


    fun setTeamDataDeleteNotify(deleteId: Int) {
        if (personList.size > 0) {
            // Matches are collected first and removed after the loop, because removing from
            // personList while iterating it would throw ConcurrentModificationException. Every
            // entry with deleteId is removed, and entries whose sportsmanId is null are always
            // kept.
            val removeData = mutableListOf<UserSportsmanBean>()
            for (mBean in personList) {
                if (mBean.sportsmanId != null) {
                    val sportsmanId: Int = mBean.sportsmanId!!
                    if (sportsmanId == deleteId) {
                        removeData.add(mBean)
                    }
                }
            }
            personList.removeAll(removeData)
        }
        // Refreshes even when the list was empty or nothing matched.
        notifyDataSetChanged()
    }

    var provinceId = 0
    var provincePosition = 0
    var cityPosition = 0
    var cityId: Long = 0
    var countryPosition = 0
    var countryId: Long = 0
    var clothSizePosition = 0
    var bloodPosition = 0
    var bloodId: String = ""
    var clothSizeId: String = ""
    private var fontUrl: String = ""
    private var backUrl: String = ""
    private var picType = 1
    /**
     * -1 means no picture position was given.
     */
    private var clickPicPosition = -1
    val mList: MutableList<BaketFootTeamBean> = mutableListOf()
    private var options1Items3: ArrayList<ProvinceBean> = ArrayList()
    private var options1Items4: ArrayList<List<CitysBean>> = ArrayList()


    //证件
    fun setPic(type: Int, url: String, clickPicPosition: Int = -1) {
        // Only type 1 sets the front image; any other type sets the back.
        if (type == 1) {
            fontUrl = url
        } else {
            backUrl = url
        }
        this.clickPicPosition = clickPicPosition
        this.picType = type
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is chosen by holder class, not by viewType, so two types that share a layout
        // still bind differently.
        when (holder) {
            is TeamViewHolder -> setTeamView(holder)
            is PersonAgeViewHolder -> setPersonAgeView(holder)
            is MarathonAgeViewHolder -> setMarathonAgeView(holder)
            is MarathonAgeTeamViewHolder -> setMarathonAgeTeamView(holder)
            is OnePersonHttpViewHolder -> setOnePersonHttpView(holder)
            is TeamBakeFootHttpViewHolder -> setBakeFootHttpView(holder)

        }
    }
}
