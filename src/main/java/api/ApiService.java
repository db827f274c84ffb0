/*
 * Declares the app server's GET endpoints as a Retrofit interface, where each method maps to one
 * relative path and its String arguments become URL query parameters. Each reply body is read as a
 * DataResponse wrapping one bean type. Every method returns an RxJava Observable, so the caller
 * decides when the request runs and which threads it uses.
 */
package api;

import com.pritarel.ilabel.bean.A4PrinterMasterBean;
import com.pritarel.ilabel.bean.A4PrinterTypeBean;
import com.pritarel.ilabel.bean.LabelTemplateVersionBean;
import com.pritarel.ilabel.bean.QueryAppCertificateBean;
import com.pritarel.ilabel.bean.QueryPrinterVersionBean;
import com.pritarel.ilabel.bean.VersionBean;
import com.pritarel.ilabel.commons.network.DataResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app server's endpoints, relative to Constant.API_BASE_URL.
 */
public interface ApiService {

    /**
     * Newest firmware for the printer described by the arguments.
     */
    @GET("printer/version")
    Observable<DataResponse<QueryPrinterVersionBean>> queryPrinterVersion(@Query("language") String language,
                                                                          @Query("model") String model,
                                                                          @Query("paperWidth") String paperWidth,
                                                                          @Query("connectMode") String connectMode,
                                                                          @Query("baseHeight") String baseHeight);

    /**
     * The certificate the pinned client trusts, encrypted.
     */
    @GET("app/certificate")
    Observable<DataResponse<QueryAppCertificateBean>> queryAppCertificate();

    /**
     * Asks for version details for the given versionCode and language, both sent as query text.
     * For example, versionCode 12 and language en give app/version?versionCode=12&language=en, and
     * Retrofit leaves out any parameter whose argument is null.
     */
    @GET("app/version")
    Observable<DataResponse<VersionBean>> queryAppVersion(@Query("versionCode") String versionCode,
                                                          @Query("language") String language);

    /**
     * Version and file url of the label template list.
     */
    @GET("template/version")
    Observable<DataResponse<LabelTemplateVersionBean>> getTemplateVersion(@Query("language") String language,
                                                                         @Query("businessLineCode") String businessLineCode);

    /**
     * A4 material types.
     */
    @GET("a4/types")
    Observable<DataResponse<A4PrinterTypeBean>> getPrinterTypeList();

    /**
     * A4 material pictures of one type.
     */
    @GET("a4/masters")
    Observable<DataResponse<A4PrinterMasterBean>> getPrinterMasterList(@Query("typeId") String typeId);
}
