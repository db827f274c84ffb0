package api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * File download; url is relative to the FileDownloader's base url, or absolute.
 */
public interface IDown {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
