package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.StreamResult;

/**
 * One streamed event of the answer to a document question.
 */
public class StartDocumentQAAgainResult extends StreamResult {
}
