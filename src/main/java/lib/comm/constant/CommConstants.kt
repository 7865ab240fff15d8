package lib.comm.constant

/**
 * @describe 常量
 */
object CommConstants {
    // ************************************ 列表分页数据 start ****************************************
    val PAGE_START = 1 //从几开始，默认1
    /**
     * Pages count from PAGE_START, which is 1. With 15 items per page, page 2 covers items 16–30.
     */
    val PAGE_SIZE = 15 // 每页的数据量
    // ************************************ 列表分页数据 end ****************************************

    // ************************************ 参数 start ****************************************
    val PARAM_ID = "id"
    /**
     * CommSingleFmActivity reads its fragment's arguments and class name under PARAM_OBJ and
     * PARAM_NAME.
     */
    val PARAM_OBJ = "obj"
    val PARAM_TITLE = "title" // 标题
    val PARAM_NAME = "name"
    // ************************************ 参数 end ****************************************
}
