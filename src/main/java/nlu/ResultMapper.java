/*
 * Packs many unrelated one-argument mappings into one `Function`, chosen by the integer `kind`
 * fixed at construction. `apply` casts its argument to the type that kind expects and returns one
 * value read from it. Some kinds delegate to static helpers, and others read a layer, flag or
 * field directly. Passing an object of another type throws ClassCastException. Any kind outside 0
 * to 20, negatives included, falls through to the path case.
 */
package nlu;

import android.graphics.drawable.LayerDrawable;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.apppreload.AppPreloadDpDataQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.decisionintent.DecisionIntentDpDataQuerySerivce;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data.ConfigQueryResponse;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteBigCircleView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteSmallCircleView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Function;

public final class ResultMapper implements Function {
  /**
   * The selector for `apply`. Each instance performs exactly one mapping for its whole life.
   */
  public final int kind;

  public ResultMapper(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object obj) {
    switch (this.kind) {
      case 0:
        // Returns the client's hash code boxed as an Integer.
        return Integer.valueOf(((NluClient) obj).hashCode());
      case 1:
        return ((EventReceiveResult) obj).getCode();
      case 2:
        return AppPreloadDpDataQueryService.mapBundle((Bundle) obj);
      case 3:
        return AppPreloadDpDataQueryService.mapOptional((Optional) obj);
      case 4:
        return AppPreloadDpDataQueryService.mapJsonElement((JsonElement) obj);
      case 5:
        return DecisionIntentDpDataQuerySerivce.mapString((String) obj);
      case 6:
        return DecisionIntentDpDataQuerySerivce.mapJsonObject((JsonObject) obj);
      case 7:
        return ((CityCodeResponse) obj).getCityName();
      case 8:
        return ((SpecificEventContent) obj).getBusinessMap();
      case 9:
        return ((SpecificEventLimitConfig) obj).getItemLimitConfigList();
      case 10:
        return ((ConfigQueryResponse.UploadLimitConfig) obj).getGeIdList();
      // Cases 11 to 16 return one layer of a two-layer drawable. Cases 11, 13, 14 and 16 return
      // layer 1, and cases 12 and 15 return layer 0. A drawable with fewer layers makes
      // `getDrawable` throw.
      case 11: {
        int alpha = FastDeleteBigCircleView.BigCircleAlphaProperty.DEFAULT_ALPHA;
        return ((LayerDrawable) obj).getDrawable(1);
      }
      case 12: {
        int alpha = FastDeleteBigCircleView.BigCircleAlphaProperty.DEFAULT_ALPHA;
        return ((LayerDrawable) obj).getDrawable(0);
      }
      case 13: {
        int alpha = FastDeleteBigCircleView.BigCircleAlphaProperty.DEFAULT_ALPHA;
        return ((LayerDrawable) obj).getDrawable(1);
      }
      case 14: {
        int alpha = FastDeleteSmallCircleView.SmallCircleAlphaProperty.DEFAULT_ALPHA;
        return ((LayerDrawable) obj).getDrawable(1);
      }
      case 15: {
        int alpha = FastDeleteSmallCircleView.SmallCircleAlphaProperty.DEFAULT_ALPHA;
        return ((LayerDrawable) obj).getDrawable(0);
      }
      case 16: {
        int alpha = FastDeleteSmallCircleView.SmallCircleAlphaProperty.DEFAULT_ALPHA;
        return ((LayerDrawable) obj).getDrawable(1);
      }
      case 17: {
        // Ignores its input and returns a new empty list on each call.
        return new ArrayList();
      }
      case 18:
        // Kinds 18 to 20 report network state as boxed Booleans: mobile data enabled, then Wi-Fi
        // transport, then cellular transport.
        return Boolean.valueOf(((TelephonyManager) obj).isDataEnabled());
      case 19:
        return Boolean.valueOf(((NetworkCapabilities) obj).hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
      case 20:
        return Boolean.valueOf(((NetworkCapabilities) obj).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
      default:
        // A path with no name elements, such as a root, has a null file name, so `toString` throws
        // here.
        return ((Path) obj).getFileName().toString();
    }
  }
}
