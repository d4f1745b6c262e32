/*
 * Retrofit interface with two calls: a GET of get_data.php with the id as a query parameter and
 * two fixed headers, and a multipart POST carrying an image part and a "name" part.
 */
package com.pelledex.gallery.res;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Service {
    @GET("get_data.php")
    @Headers ( {"Accept: application/vnd.gallery.api.v1.full+json" , "User-Agent: Gallery"} )
    Call<ResponseBody> get_Data ( @Query ( "id" ) String id );


    @Multipart
    @POST( "/" )
    Call<ResponseBody> postImage ( @Part MultipartBody.Part image , @Part( "name" ) RequestBody name );

}
