/*
 * Holds five distinct integer constants, 1 to 5, that tell competition detail content types apart.
 */
package com.brivoro.sports.onepat.utils.competition;

/**
 * 规则比赛详细
 */
public class ItemTypeUtil {
    //参加项目
    public final static int JOINBALLTEAM = 1;
    //基本信息
    public final static int INFO = 2;
    //流程信息
    public final static int LIUCHENG = 3;
    //单项成绩
    public final static int CHENGJI = 4;

    public final static int APPLY = 5;

}
