package androidx.appcompat.app;

import android.view.View;

import com.hihonor.intellianalytics.dataanalysis.training.TrainingReport;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;

import java.util.ArrayList;

/**
 * Queued and posted steps that carry a target and one argument, under the compiler-made name the
 * code uses: the case id picks the step.
 */
public final class q_2 implements Runnable {
    public final Object target;
    public final int caseId;
    public final Object arg;

    public q_2(Object target, int caseId, Object arg) {
        this.target = target;
        this.caseId = caseId;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 4:
                TrainingReport.runClearWithRequest((TrainingReport) target, (TrainingDeleteRequest) arg);
                return;
            default: {
                // 6: the simultaneous screen's conversation, restored from its saved state.
                SimultaneousFragment fragment = (SimultaneousFragment) target;
                ArrayList items = (ArrayList) arg;
                ArrayList dataList = fragment.dialogueAdapter.items;
                dataList.clear();
                dataList.addAll(items);
                fragment.dialogueAdapter.notifyDataSetChanged();
                if (!items.isEmpty()) {
                    fragment.defaultTipsLayout.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

}
