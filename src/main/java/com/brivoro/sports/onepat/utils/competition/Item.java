/*
 * Plain data holders for a list with two levels. Item carries a name and a list of
 * CompetitionActivityInfoVO. The nested SubItem carries text, an itemType, a show flag and a list
 * of SubItemInfo names, and SubItemInfo is the row type that ItemInfoDemoAdapter displays.
 */
package com.brivoro.sports.onepat.utils.competition;

import com.brivoro.sports.onepat.entity.competition.CompetitionActivityInfoVO;

import java.util.List;

//这里写父Item的实体
public class Item {
    public String name;
    public List<CompetitionActivityInfoVO> mSubItems;

    //这里写子Item的实体
    public static class SubItem {
        public String name;
        public String desc;
        public int itemType;
        public boolean isShow;
        public List<SubItemInfo> mNameList;

        /**
         * This shorter constructor leaves mNameList null and isShow false, so code that reads them
         * must handle a missing list.
         */
        public SubItem(String name, String desc, int itemType) {
            this.name = name;
            this.desc = desc;
            this.itemType = itemType;
        }

        public SubItem(String name, String desc, int itemType, List<SubItemInfo> nameList, boolean isShow) {
            this.name = name;
            this.desc = desc;
            this.itemType = itemType;
            mNameList = nameList;
            this.isShow = isShow;
        }


        public static class SubItemInfo {
            public String numberName;


            public SubItemInfo(String numberName) {
                this.numberName = numberName;

            }
        }

    }
}
