/*
 * Adapts Retrofit's Callback to a pair of consumers, so presenters write only the success and the
 * error paths.
 */
package me.jessyan.armscomponent.commonsdk.http;

import androidx.core.util.Consumer;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import retrofit2.*;

/**
 * @desc 接口回调：code 为 1 时成功，其余（含网络失败）把消息交给 onError
 */
public class ResponseCallback<T> implements Callback<BaseResponse<T>> {
    private final Consumer<BaseResponse<T>> onSuccess;
    private final Consumer<String> onError;

    public ResponseCallback(Consumer<BaseResponse<T>> onSuccess, Consumer<String> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        // For a non-2xx reply Retrofit's body() is null, so it gets the same generic message as a
        // transport failure. A 2xx reply with any other code passes the server's msg on, which may
        // itself be null.
        if (body != null && body.getCode() == 1) {
            onSuccess.accept(body);
        } else {
            onError.accept(body != null ? body.getMsg() : "网络异常，请稍后重试~~");
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        onError.accept("网络异常，请稍后重试~~");
    }
}
