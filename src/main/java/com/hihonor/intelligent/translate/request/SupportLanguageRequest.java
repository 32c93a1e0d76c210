/*
 * Holds the business id and translation type for a supported-language query on top of
 * CommonRequest. Both are plain strings with no validation and stay null until set.
 */
package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * 支持的翻译请求语言
 */
public class SupportLanguageRequest extends CommonRequest {
    private String businessId;
    private String translateType;

    public String getBusinessId() {
        return businessId;
    }

    public String getTranslateType() {
        return translateType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setTranslateType(String translateType) {
        this.translateType = translateType;
    }
}
