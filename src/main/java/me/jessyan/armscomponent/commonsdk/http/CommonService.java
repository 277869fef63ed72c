/*
 * Retrofit GETs shared across modules: the version check, used by splash and login, and the server
 * config, used by splash.
 */
package me.jessyan.armscomponent.commonsdk.http;

import me.jessyan.armscomponent.commonsdk.entity.*;
import retrofit2.Call;
import retrofit2.http.GET;

public interface CommonService {
    @GET("api/version")
    Call<BaseResponse<VersionEntity>> getVersion();

    @GET("api/config")
    Call<BaseResponse<AppConfigEntity>> getConfig();
}
