package com.hihonor.intelligent.rag.result;

import com.hihonor.intelligent.bean.StreamResult;

/**
 * One streamed event of the retrieval-augmented answer.
 */
public class RagInferResult extends StreamResult {
}
