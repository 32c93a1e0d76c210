package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the supported-languages query: the languages of one translate type.
 */
public class SupportLanguageResult extends ExecuteResult {
    private String translateType;

    private List<String> languages = new ArrayList<>();

    public String getTranslateType() {
        return translateType;
    }

    public List<String> getLanguages() {
        return languages;
    }
}
