package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
import com.hihonor.intelligent.llm.result.ClearContextResult;
import com.hihonor.intelligent.llm.result.StartConversationResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAAgainResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAResult;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.CommonQaV2Request;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.CommonQaV2Result;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;

/**
 * 多模态问答能力类
 */
public interface MmqaAbility {
    /**
     * 取消执行请求
     *
     * @param requestId 请求id
     * @return ResultCode
     */
    int cancelRequest(String requestId);

    /**
     * 上传图片和意图给服务器，并做多模态识别
     *
     * @param request 上传图片和意图request
     * @param options requestId
     * @param listener 回调监听
     * @return requestId
     */
    String upload(UploadRequest request, Bundle options, EventListener<UploadResult> listener);

    /**
     * 发送文本和图片 id给大模型
     *
     * @param request 推理入参，包含文本和图片id
     * @param options requestId
     * @param listener 回调监听
     * @return requestId
     */
    String infer(InferRequest request, Bundle options, EventListener<InferResult> listener);

    /**
     * 发送文本和图片 id给LLM，绕过上图流程
     *
     * @param request 请求参数
     * @param options requestId
     * @param listener 回调监听
     * @return requestId
     */
    String commonQa(
            CommonQaRequest request, Bundle options, EventListener<CommonQaResult> listener);

    /**
     * 项目调用, 上图和推理合并成一步，图片由于大小限制同意图还是分开上送
     *
     * @param request 多模态问答入参,包含assistantId、图片、任务意图等
     * @param options requestId
     * @param listener 回调监听
     * @return requestId
     */
    String commonQaV2(
            CommonQaV2Request request,
            Bundle options,
            EventListener<CommonQaV2Result> listener);

    /**
     * 检查文档是否处理成功
     *
     * @param request 检查文档是否处理成功的请求入参，包含requestId
     * @param options 请求id以及同步异步模式
     * @param listener 回调监听
     */
    void checkDocumentStatus(
            CheckDocumentStatusRequest request,
            Bundle options,
            EventListener<CheckDocumentStatusResult> listener);

    /**
     * 发起会话
     *
     * @param request 请求入参，包含指定模型
     * @param options 请求id以及同步异步模式
     * @param listener 回调监听
     */
    void startConversation(
            StartConversationRequest request,
            Bundle options,
            EventListener<StartConversationResult> listener);

    /**
     * 清除对话历史记录
     *
     * @param request 请求入参，包含conversationId
     * @param options 请求id以及同步异步模式
     * @param listener 回调监听
     */
    void clearContext(
            ClearContextRequest request, Bundle options, EventListener<ClearContextResult> listener);

    /**
     * 文档问答（分块加速上报）
     *
     * @param request 请求入参
     * @param options requestId
     * @param listener 回调监听
     * @return requestId
     */
    String startDocumentQA(StartDocumentQARequest request,
                           Bundle options,
                           EventListener<StartDocumentQAResult> listener);

    /**
     * 基于对话轮提问 适用于多轮对话场景
     *
     * @param request 请求入参
     * @param options requestId
     * @param listener 回调监听
     * @return requestId
     */
    String startDocumentQAAgain(StartDocumentQAAgainRequest request,
                                Bundle options,
                                EventListener<StartDocumentQAAgainResult> listener);

    /**
     * 上传分块文档（分块加速上报，上送一个分块文档块）
     *
     * @param request 上传分块文档入参
     * @param options 请求id以及同步异步模式
     * @param listener 回调监听
     * @return requestId
     */
    String uploadDocument(
            UploadDocumentRequest request,
            Bundle options,
            EventListener<UploadDocumentResult> listener);
}
