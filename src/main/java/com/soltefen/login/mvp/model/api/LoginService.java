/*
 * Retrofit declarations for the login endpoints. Each sends form-encoded POST fields and returns a
 * BaseResponse envelope that ResponseCallback unpacks. The @Field strings are the keys the server
 * reads, so Java parameter names can change while those strings must stay as they are.
 */
package com.soltefen.login.mvp.model.api;

import com.soltefen.login.mvp.model.entity.LoginEntity;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import retrofit2.Call;
import retrofit2.http.*;

public interface LoginService {
    @FormUrlEncoded
    @POST("api/sms/send")
    Call<BaseResponse<Object>> sendSms(@Field("mobile") String mobile, @Field("event") String event,
                                       @Field("captcha") String captcha, @Field("captcha_id") String captchaId);

    @FormUrlEncoded
    @POST("api/user/register")
    Call<BaseResponse<Object>> register(@Field("mobile") String mobile, @Field("code") String code,
                                        @Field("password") String password, @Field("paypassword") String payPassword,
                                        @Field("superior_mobile") String superiorMobile, @Field("superior_code") String superiorCode,
                                        @Field("captcha") String captcha, @Field("captcha_id") String captchaId,
                                        @Field("vip_level_id") long vipLevelId);

    /**
     * Only this call carries data. Its LoginEntity gives the user id, the token, and whether the
     * account was just created.
     */
    @FormUrlEncoded
    @POST("api/user/third_login")
    Call<BaseResponse<LoginEntity>> thirdLogin(@Field("platform") String platform, @Field("code") String code,
                                               @Field("install_params") String installParams);
}
