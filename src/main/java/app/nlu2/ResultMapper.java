/*
 * Fits many unrelated conversions into one Function type, chosen by the selector fixed at
 * construction. apply casts its input to the type that selector expects and returns a field, a
 * getter result, a hash code or the result of a static helper. Selectors 0 to 17 have their own
 * cases, and every other value falls to the ListenerHolder case. An input of the wrong type for
 * the selector throws ClassCastException.
 */
package app.nlu2;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import app.nlu.ListenerHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.apppreload.AppPreloadDpDataQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.decisionintent.DecisionIntentDpDataQuerySerivce;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfig;
import com.hihonor.intellianalytics.dataanalysis.training.report.TrainingReportManager;
import com.hihonor.intellianalytics.dataanalysis.training.report.data.ReportingEvent;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteBigCircleView;
import nlu.client.NluClient;
import nlu.client.NluServiceManager;

import java.util.Optional;
import java.util.function.Function;

public final class ResultMapper implements Function<Object, Object> {
    /**
     * Chooses the branch of apply and never changes after construction.
     */
    public final int selector;

    public ResultMapper(int selector) {
        this.selector = selector;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int kind = this.selector;
        switch (kind) {
            case 0:
                // ServiceConnectionState does not override hashCode, so this is the identity hash,
                // boxed as an Integer.
                return Integer.valueOf(((ServiceConnectionState) obj).hashCode());
            case 1:
                return ((EventReceiveResult) obj).getMessage();
            case 2:
                return AppPreloadDpDataQueryService.b((String) obj);
            case 3:
                return AppPreloadDpDataQueryService.e((JsonObject) obj);
            case 4:
                return DecisionIntentDpDataQuerySerivce.d((Bundle) obj);
            case 5:
                return DecisionIntentDpDataQuerySerivce.b((Optional) obj);
            case 6:
                return DecisionIntentDpDataQuerySerivce.a((JsonElement) obj);
            case 7:
                return ((CityCodeResponse) obj).getCityCode();
            case 8:
                return ((SpecificEventContent) obj).getSpecificMap();
            case 9:
                return ((SpecificEventConfig) obj).getSpecificEventLimitConfig();
            case 10:
                return TrainingReportManager.b((String) obj);
            case 11:
                // Optional.get throws NoSuchElementException on an empty Optional, so this
                // selector needs a present value.
                return (ReportingEvent) ((Optional) obj).get();
            case 12:
                // Returns the manifest meta-data Bundle, which can be null when none was loaded.
                return ((ApplicationInfo) obj).metaData;
            // Cases 13 and 14 both return the drawable's current alpha, boxed.
            case 13: {
                Drawable drawable = (Drawable) obj;
                int defaultAlpha = FastDeleteBigCircleView.BigCircleAlphaProperty.DEFAULT_ALPHA;
                return Integer.valueOf(drawable.getAlpha());
            }
            case 14:
                return Integer.valueOf(((Drawable) obj).getAlpha());
            case 15:
                // Returns a Surface.ROTATION_* int, autoboxed to Integer.
                return ((WindowManager) obj).getDefaultDisplay().getRotation();
            case 16:
                return ((TelephonyManager) obj).getSimOperator();
            // Returns the client's hash code as an Integer.
            case 17: {
                NluClient client = (NluClient) obj;
                NluServiceManager manager = NluServiceManager.INSTANCE;
                return Integer.valueOf(client.hashCode());
            }
            // Takes every selector outside 0–17, negatives included, and expects a ListenerHolder.
            default: {
                ListenerHolder holder = (ListenerHolder) obj;
                return Integer.valueOf(holder.hashCode());
            }
        }
    }
}
