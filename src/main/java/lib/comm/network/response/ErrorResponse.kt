/*
 * Throwable carrying a string status code and message; the one-argument form uses HTTP_ERROR_COED.
 */
package lib.comm.network.response

class ErrorResponse : Throwable{

    var code : String
    var msg : String

    constructor(msg: String) : this(HttpResponse.HTTP_ERROR_COED,msg)

    constructor(code: String, msg: String) : super(msg){
        this.code = code
        this.msg = msg
    }
}
