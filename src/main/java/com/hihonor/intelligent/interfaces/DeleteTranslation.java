package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Deletes the device's translation data on the cloud (VoiceKit.createDeleteTranslation); the
 * options' "id" names the device.
 */
public interface DeleteTranslation {
    void delete(Bundle options, EventListener<ExecuteResult> listener);
}
