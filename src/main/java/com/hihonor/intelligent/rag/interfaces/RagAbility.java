package com.hihonor.intelligent.rag.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.rag.request.RagInferRequest;
import com.hihonor.intelligent.rag.result.RagInferResult;

/**
 * RagAbility
 *
 */
public interface RagAbility {
    /**
     * infer
     *
     * @param ragInferRequest ragInferRequest
     * @param routeExtParams  routeExtParams
     * @param eventListener   eventListener
     * @return String
     */
    String infer(RagInferRequest ragInferRequest, Bundle routeExtParams,
                 EventListener<RagInferResult> eventListener);

    /**
     * cancelRequest
     *
     * @param requestId requestId
     * @return int
     */
    int cancelRequest(String requestId);

}
