/*
 * Predicate whose test is chosen by the type fixed at construction, casting the tested object to
 * the class that type expects. Types 0 and 6 to 8 test strings, 1 an Optional, 2 to 5 a
 * TtsCacheTask's status, and 9 and every other value a DialogueItemBean's type field.
 */
package app.pool;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.upqnrbusiness.UpqnrBusinessDpDataQueryService;
import com.hihonor.intelligent.voicekit.TtsCacheTask;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * Predicate whose test depends on the type it was created with.
 */
public final class FilterPredicate implements Predicate{
    public final int type;

    public FilterPredicate(int i) {
        this.type = i;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast throws ClassCastException when the object is not of the class its type expects.
        switch (this.type) {
            case 0:
                return UpqnrBusinessDpDataQueryService.isAccepted((String) obj);
            case 1:
                return ((Optional) obj).isPresent();
            // Types 2 to 5 are the task-status tests that TtsCacheManager writes inline: being
            // requested or requested, final and spoken, spoken, being spoken.
            case 2:
                TtsCacheTask ttsCacheTask = (TtsCacheTask) obj;
                return ttsCacheTask.getTtsStatus() == TtsCacheTask.TTS_STATUS_REQUEST_ING
                        || ttsCacheTask.getTtsStatus() == TtsCacheTask.TTS_STATUS_REQUEST_END;
            case 3:
                return ((TtsCacheTask) obj).isTaskFinal()
                        && ((TtsCacheTask) obj).getTtsStatus() == TtsCacheTask.TTS_STATUS_SPEAK_END;
            case 4:
                return ((TtsCacheTask) obj).getTtsStatus() == TtsCacheTask.TTS_STATUS_SPEAK_END;
            case 5:
                return ((TtsCacheTask) obj).getTtsStatus() == TtsCacheTask.TTS_STATUS_SPEAK_ING;
            case 6:
                // Types 6, 7 and 8 run the same check: "a" passes and "" fails.
                return !((String) obj).isEmpty();
            case 7:
                return !((String) obj).isEmpty();
            case 8:
                return !((String) obj).isEmpty();
            case 9:
                int tempType = ((DialogueItemBean) obj).type;
                // Type 9 accepts item type 16 or 17; any type value outside 0 to 9, negatives
                // included, falls to the default, which accepts only item type 1.
                return tempType == 17 || tempType == 16;
            default:
                return ((DialogueItemBean) obj).type == 1;
        }
    }
}
