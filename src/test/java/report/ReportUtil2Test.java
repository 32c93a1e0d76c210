package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.translate.util.FaceToFaceState;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app's telemetry: what the app reports through ReportUtil2 reaches the system event reporter
 * (HiView) with the fields every report carries, from the app as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUtil2Test {
    private static JSONObject reported(int from, int index) {
        List<HiEvent> events = HiView.getReported();
        return events.get(from + index).getPayload();
    }

    @Test
    public void entryReportCarriesTheCommonFieldsAndItsModeGoesWithTheLaterShowType() throws Exception {
        int from = HiView.getReported().size();

        ReportUtil2.report(2);
        FaceToFaceState.setAloneOrShare(1);

        List<HiEvent> events = HiView.getReported();
        assertEquals(from + 2, events.size());
        assertEquals(991697067, events.get(from).getId());
        JSONObject entry = reported(from, 0);
        assertEquals(2, entry.getInt("enableFrom"));
        assertEquals("face2face", entry.getString("business"));
        assertEquals("2", entry.getString("voiceProduct"));
        assertEquals("", entry.getString("cityCode"));
        assertFalse(entry.getString("sessionId").isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), entry.getString("package"));

        assertEquals(991697075, events.get(from + 1).getId());
        JSONObject show = reported(from, 1);
        assertEquals(1, show.getInt("showType"));
        assertEquals(2, show.getInt("enableFrom"));
        assertEquals(entry.getString("sessionId"), show.getString("sessionId"));
    }

    @Test
    public void userTypeAndErrorCodeAreMappedAndAnUnknownUserTypeIsSaidSo() throws Exception {
        int from = HiView.getReported().size();

        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_TTS_ERROR);
        ShadowSystemProperties.override("ro.logsystem.usertype", "3");
        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_ASR_ERROR);

        JSONObject unknown = reported(from, 0);
        assertEquals(300450003, unknown.getInt("errorCode"));
        assertEquals("FACE_TO_FACE_TTS_ERROR", unknown.getString("description"));
        assertEquals("unknown", unknown.getString("userType"));
        JSONObject beta = reported(from, 1);
        assertEquals(300450002, beta.getInt("errorCode"));
        assertEquals("beta", beta.getString("userType"));
        assertTrue(beta.has("sessionId"));
    }
}
