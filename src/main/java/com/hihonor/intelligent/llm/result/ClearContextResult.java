package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.VerifiableExecuteResult;

/**
 * The conversation is closed; only the code and message tell how.
 */
public class ClearContextResult extends VerifiableExecuteResult {
}
