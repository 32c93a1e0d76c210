package com.hihonor.intelligent.mmqa.result;

import com.hihonor.intelligent.bean.StreamResult;

/**
 * One streamed event of the model's answer.
 */
public class CommonQaV2Result extends StreamResult {
}
