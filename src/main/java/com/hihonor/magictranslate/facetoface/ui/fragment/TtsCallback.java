package com.hihonor.magictranslate.facetoface.ui.fragment;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

/**
 * The simultaneous interpretation screen as the presenter's view: besides the results and tips,
 * the recording's start and end and the highlighting of the row being read out.
 */
public interface TtsCallback extends FaceToFaceCallback {
    void onEmptyEvent();

    void onRecordStart();

    void onRecordEnd();

    void updateTextColorTips();

    void scrollAndHighlight(DialogueItemBean item);
}
