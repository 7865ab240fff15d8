package lib.comm.network.retrofit2.adapter.rxjava2;

import retrofit2.Response;

/**
 * Exception for an unexpected response.
 *
 * @see Response
 */
@Deprecated
public final class HttpException extends retrofit2.HttpException {

    /**
     * Only wraps the response. Status and body access come from retrofit2.HttpException.
     */
    public HttpException(Response<?> response) {
        super(response);
    }
}
