package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * Cloud call that deletes a device's translation data.
 */
public interface DeleteTranslation {
    void delete(String deviceId, EventListener<ExecuteResult> eventListener);
}
