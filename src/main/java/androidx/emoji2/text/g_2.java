package androidx.emoji2.text;

import com.hihonor.intellianalytics.dataanalysis.training.TrainingReport;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;

import java.util.LinkedHashMap;

/**
 * A queued step with a target and two arguments, under the compiler-made name the code uses: the
 * case id picks the step.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int caseId;

    public g_2(Object target, Object first, Object second, int caseId) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.caseId = caseId;
    }

    @Override
    public final void run() {
        // 2: a training event appended on the report's queue.
        TrainingReport.runAppendEvent((TrainingReport) target, (TrainingBasicAttributes) first, (LinkedHashMap) second);
    }
}
