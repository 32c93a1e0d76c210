package com.hihonor.intelligent.ia.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.ia.request.ScheduleRequest;
import com.hihonor.intelligent.ia.result.ScheduleResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * 意图智能体能力类
 */
public interface IntelligentAgentAbility {
    /**
     * 取消执行请求
     *
     * @param requestId 请求id
     * @return ResultCode
     */
    int cancelRequest(String requestId);

    /**
     * 设备端调用, 实现意图的调度和分发
     *
     * @param request 请求参数
     * @param options 可选参数
     * @param listener 回调监听
     * @return requestId
     */
    String schedule(
            ScheduleRequest request, Bundle options, EventListener<ScheduleResult> listener);
}
