package me.jessyan.armscomponent.commonsdk.entity;

/**
 * @desc 接口返回，code 为 1 时成功
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
