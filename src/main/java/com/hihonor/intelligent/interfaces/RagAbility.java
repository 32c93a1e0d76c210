package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.rag.request.RagInferRequest;
import com.hihonor.intelligent.rag.result.RagInferResult;

/**
 * RAG能力类
 */
public interface RagAbility {

    /**
     * 取消执行请求
     *
     * @param requestId 请求id
     * @return ResultCode
     */
    int cancelRequest(String requestId);

    /**
     * 推理接口
     *
     * @param request 请求体
     * @param options requestId
     * @param listener callback
     * @return requestId
     */
    String infer(
            RagInferRequest request,
            Bundle options, EventListener<RagInferResult> listener);
}
