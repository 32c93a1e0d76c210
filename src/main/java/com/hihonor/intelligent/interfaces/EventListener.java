package com.hihonor.intelligent.interfaces;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * 回调监听
 */
public interface EventListener<T extends ExecuteResult> {

    /**
     * 正常执行返回结果回调接口
     *
     * @param result 执行结果
     */
    void onEvent(T result);

    /**
     * 通用出错版本
     *
     * @param code 错误返回码
     * @param msg 错误信息
     */
    default void onError(int code, String msg) {}

    /**
     * 新出错版本
     *
     * @param errorInfo 错误信息对象
     */
    default void onError(ErrorInfo errorInfo) {}

    /**
     * Callback interface for err execution result
     *
     * @param requestID 请求id
     * @param code 错误返回码
     * @param msg 错误信息
     */
    default void onError(String requestID, int code, String msg) {}
}
