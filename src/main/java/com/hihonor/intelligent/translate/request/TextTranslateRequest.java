/*
 * Holds a text translation request: business id, source and target language, and the list of texts
 * to translate, on top of CommonRequest. The setters only assign, so null values are kept as
 * given.
 */
package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

import java.util.List;

/**
 * 文本翻译请求
 */
public class TextTranslateRequest extends CommonRequest {
    private String businessId;
    private String srcLanguage;
    private String dstLanguage;

    /**
     * Stored as src but exposed as getTexts and setTexts, so anything that works from field names
     * sees src. The list is kept by reference, so later changes the caller makes to it show up
     * here.
     */
    private List<String> src;

    public String getBusinessId() {
        return businessId;
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public List<String> getTexts() {
        return src;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }

    public void setTexts(List<String> src) {
        this.src = src;
    }
}
