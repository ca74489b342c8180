/*
 * Declares the Retrofit calls, with each endpoint passed in as a path value at call time. Apart
 * from commonGet, every call sends an Authorization header and one pd_input value. That value
 * travels as a form field for POST and PUT, as a query parameter for GET and DELETE, or as a
 * multipart part, and the reply is parsed into CommonResult. Each method returns an unstarted Call
 * that the caller must execute or enqueue.
 */
package com.eldato.interfaces;

import com.eldato.models.CommonResult;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HeptagonRestApiService {

    @FormUrlEncoded
    @POST("{path}")
    Call<CommonResult> commonEnPost(
            @Header("Authorization") String authorization,
            @Path("path") String path,
            @Field("pd_input") String inputData
    );

    /**
     * The path is marked encoded, so "a/b" stays "a/b", while the other methods encode their path
     * values and turn "/" into "%2F". The reply comes back as an unparsed ResponseBody, and each
     * map entry becomes a query parameter.
     */
    @GET("{path}")
    Call<ResponseBody> commonGet(
            @Path(value = "path", encoded = true) String path,
            @QueryMap Map<String, String> options);

    @GET("{path}/{id}/{action}")
    Call<CommonResult> commonEnGet(
            @Header("Authorization") String authorization,
            @Path("path") String form,
            @Path("id") String id,
            @Path("action") String action,
            @Query("pd_input") String inputData
    );


    @FormUrlEncoded
    @PUT("{path}/{id}")
    Call<CommonResult> commonEnPut(
            @Header("Authorization") String authorization,
            @Path("path") String path,
            @Path("id") String id,
            @Field("pd_input") String inputData
    );

    @DELETE("{path}/{id}")
    Call<CommonResult> commonEnDelete(
            @Header("Authorization") String authorization,
            @Path("path") String form,
            @Path("id") String id,
            @Query("pd_input") String inputData
    );

    //to  Upload file
    @Multipart
    @POST("{path}")
    Call<CommonResult> commonEnUpload(
            @Header("Authorization") String authorization,
            @Path("path") String path,
            @Part("pd_input") RequestBody inputData,
            @Part MultipartBody.Part file
    );


    /**
     * Works like the upload call, but pd_input is the only multipart part and no file is sent.
     */
    @Multipart
    @POST("{path}")
    Call<CommonResult> commonEnPart(
            @Header("Authorization") String authorization,
            @Path("path") String path,
            @Part("pd_input") RequestBody inputData
    );
}
