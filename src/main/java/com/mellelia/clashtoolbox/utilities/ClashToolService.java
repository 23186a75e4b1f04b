/*
 * Declares a Retrofit REST interface with three form-encoded POST calls that fetch, clear and set
 * a clan's war targets, each sending an API version header plus the clan code and name.
 */
package com.mellelia.clashtoolbox.utilities;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public interface ClashToolService
{
    /**
     * Void return with a Callback makes each call asynchronous; the parsed result or the failure
     * arrives later through the callback.
     */
    @FormUrlEncoded @POST("/v8targets.php")
    void getWarTargets(@Header("x-api-version") String apiVersion, @Field("clan_code") String clanCode, @Field("clan_name") String clanName, Callback<ArrayList<ClanTargetsModel>> ClanData);

    @FormUrlEncoded @POST("/c8targets.php")
    void clearWarTargets(@Header("x-api-version") String apiVersion, @Field("clan_code") String clanCode, @Field("clan_name") String clanName, Callback<Object> Deleted);

    @FormUrlEncoded @POST("/s8targets.php")
    void setWarTargets(@Header("x-api-version") String apiVersion, @Field("clan_code") String clanCode, @Field("clan_name") String clanName, @Field("username") String username, @Field("target") String targetNum, @Field("stars") String numStars, Callback<String> StatusCode);
}
