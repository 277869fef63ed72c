package me.jessyan.armscomponent.commonsdk.http;

import me.jessyan.armscomponent.commonsdk.entity.AppConfigEntity;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * @desc 版本与配置接口
 */
public interface CommonService {
    @GET("api/version")
    Call<BaseResponse<VersionEntity>> getVersion();

    @GET("api/config")
    Call<BaseResponse<AppConfigEntity>> getConfig();
}
