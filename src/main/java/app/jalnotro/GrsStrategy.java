/*
 * Rewrites outgoing request URLs by swapping a configured URL prefix for a service address that
 * GrsClient looks up. create parses JSON into a GrsConfig and builds an instance through the
 * two-argument constructor. That constructor stores the context and config in the AppContextHolder
 * singleton, and transformRequest reads that singleton on every call, so the most recently
 * constructed instance's config applies to all instances. transformRequest returns a rebuilt
 * request only when the replacement URL is non-empty, differs from the original and parses;
 * otherwise it returns the original request.
 */
package app.jalnotro;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

import app.holder.AppContextHolder;
import app.network.NetworkLog;
import app.network3.PassThroughInterceptor;
import app.plugin.Plugin;
import app.stats.DeviceStatsCollector;
import net.torranor.GrsConfig;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GrsStrategy extends PassThroughInterceptor {
   /**
    * Reset at the start of every transformRequest call and set only after a rewritten url parses.
    * StrategyVersions reports it.
    */
   public boolean rewritten = false;

   @Override
   public String getName() {
      return "grs";
   }

   /**
    * Stores the context and config in the shared AppContextHolder. Every instance reads the most
    * recently stored config in transformRequest.
    */
   public GrsStrategy(Context context, GrsConfig config) {
      AppContextHolder holder = AppContextHolder.getInstance();
      holder.context = context.getApplicationContext();
      holder.config = config;
      DeviceStatsCollector.getInstance().register(new StrategyVersions(this, 2));
   }

   /**
    * Leaves the holder untouched, so transformRequest relies on a context and config stored by an
    * earlier two-argument construction.
    */
   public GrsStrategy() {}

   @Override
   public final Request transformRequest(Request request) {
      rewritten = false;
      String originalUrl = request.url().toString();
      String newUrl;
      AppContextHolder holder = AppContextHolder.getInstance();
      GrsConfig grsConfig = holder.config;
      GrsConfig.GrsEntry entry = null;
      int index = 0;

      // Find the first configured entry whose prefix matches the request url
      while(true) {
         if (index >= grsConfig.entries.size()) {
            break;
         }

         GrsConfig.GrsEntry candidate = (GrsConfig.GrsEntry)grsConfig.entries.get(index);
         // The first match wins, so a short key listed earlier shadows a longer key listed later.
         if (originalUrl.startsWith(candidate.key)) {
            entry = candidate;
            break;
         }

         ++index;
      }

      if (entry != null) {
         GrsBaseInfo baseInfo = entry.baseInfo;
         // Without a preset base info, one is built on each call and not stored on the entry; an
         // empty legacyUrl falls back to the GrsApp issue country code.
         if (baseInfo == null) {
            baseInfo = new GrsBaseInfo(holder.context);
            baseInfo.setAppName(grsConfig.appName);
            String countryCode = entry.legacyUrl;
            String serCountry = TextUtils.isEmpty(countryCode) ? GrsApp.getInstance().getIssueCountryCode(holder.context) : countryCode;

            baseInfo.setSerCountry(serCountry);
         }

         // synGetGrsUrl returns the address directly, so this interceptor waits on GrsClient
         // before the request continues.
         String grsUrl = (new GrsClient(holder.context, baseInfo)).synGetGrsUrl(entry.packageName, entry.serviceName);
         if (!TextUtils.isEmpty(grsUrl)) {
            String replacement = grsUrl;
            if (!grsUrl.startsWith("http")) {
               replacement = "https://" + grsUrl;
            }

            // Only the leading key, matched by startsWith above, is swapped.
            newUrl = replacement + originalUrl.substring(entry.key.length());
         } else {
            newUrl = originalUrl;
         }
      } else {
         newUrl = originalUrl;
      }

      if (TextUtils.isEmpty(newUrl)) {
         NetworkLog.info("GrsStrategy", "get grs url is null with url:");
         return request;
      }

      // Reached when no key matched or GrsClient returned nothing, so the request goes out
      // unchanged and rewritten stays false.
      if (newUrl.equals(originalUrl)) {
         NetworkLog.info("GrsStrategy", "new url is same with origin url:" + originalUrl);
         return request;
      }

      NetworkLog.info("GrsStrategy", "new url:" + newUrl);
      HttpUrl parsedUrl = null;

      try {
         HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
         // A malformed result throws IllegalArgumentException, which leaves parsedUrl null, so the
         // original request is returned.
         urlBuilder.parse$okhttp(null, newUrl);
         parsedUrl = urlBuilder.build();
      } catch (IllegalArgumentException e) {
      }

      if (parsedUrl == null) {
         NetworkLog.info("GrsStrategy", "parse url is null");
         return request;
      }

      rewritten = true;
      // newBuilder keeps the method, headers, body and tags; only the URL changes.
      Request.Builder requestBuilder = request.newBuilder();
      requestBuilder.url(parsedUrl);
      return requestBuilder.build();
   }

   @Override
   public Plugin create(Context context, JSONObject jsonObject) {
       GrsConfig grsConfig = new GrsConfig();
      
      // getString throws when url, serverName, key or countryCode is missing; the catch keeps the
      // entries parsed before the failure and still returns a strategy.
      try {
         grsConfig.appName = jsonObject.optString("appName", "");
         JSONArray configs = jsonObject.optJSONArray("configs");
         if (configs != null) {
            if (configs.length() > 0) {
               for(int i = 0; i < configs.length(); ++i) {
                  JSONObject item = configs.getJSONObject(i);
                  String url = item.getString("url");
                  String serverName = item.getString("serverName");
                  String key = item.getString("key");
                  String countryCode = item.getString("countryCode");
                  // entries is created lazily here, so it stays null when configs is absent or
                  // empty.
                  if (grsConfig.entries == null) {
                        grsConfig.entries = new ArrayList();
                  }

                  GrsConfig.GrsEntry grsEntry = new GrsConfig.GrsEntry(url, serverName, key, countryCode);
                  grsConfig.entries.add(grsEntry);
               }
            }
         }
      } catch (Exception e) {
         NetworkLog.error("GrsConfig", "getConfigFromJson error:" + e.getMessage());
      }

       // The two-argument constructor publishes grsConfig to the holder and registers the type-2
       // stats provider.
       return new GrsStrategy(context, grsConfig);
   }
}
