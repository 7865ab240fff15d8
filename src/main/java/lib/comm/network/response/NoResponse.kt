package lib.comm.network.response

//适用于返回成功无数据,但Response不能为空,如只需要code和msg,或这个接口就只是单纯通知,不需要返回数据等.
//response没有,而且是空
class NoResponse
