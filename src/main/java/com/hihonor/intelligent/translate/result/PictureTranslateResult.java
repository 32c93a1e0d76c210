package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of the picture translation call.
 */
public class PictureTranslateResult extends ExecuteResult {
}
