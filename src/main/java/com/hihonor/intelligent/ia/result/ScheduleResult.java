package com.hihonor.intelligent.ia.result;

import com.hihonor.intelligent.bean.StreamResult;

/**
 * One streamed event of the agent's scheduling answer.
 */
public class ScheduleResult extends StreamResult {
}
