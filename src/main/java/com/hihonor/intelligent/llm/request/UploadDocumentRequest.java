/*
 * Upload request for one document. It adds the owning conversation id and the list of live
 * conversations to the base file request.
 */
package com.hihonor.intelligent.llm.request;

import android.net.Uri;

import java.util.List;

public class UploadDocumentRequest extends BaseUploadFileRequest {

    // 当前需要上传的文档所属会话id
    private String contextId;
    // 当前存活的会话列表
    private List<String> aliveContextList;

    public List<String> getAliveContextList() {
        return aliveContextList;
    }

    public String getContextId() {
        return contextId;
    }

    /**
     * Another name for the inherited URI. Reading or writing the document reads or writes the same
     * value as getUri and setUri.
     */
    public Uri getDocument() {
        return this.getUri();
    }

    public void setAliveContextList(List<String> aliveContextList) {
        this.aliveContextList = aliveContextList;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setDocument(Uri document) {
        this.setUri(document);
    }

}
