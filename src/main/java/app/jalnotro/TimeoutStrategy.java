/*
 * Sets per-request connect, read and write timeouts as an OkHttp interceptor. createFollowUp first
 * uses a TimeoutTag on the request when one is present. Otherwise it uses the first DomainConfig
 * whose list holds the request's encoded path and whose three values are all positive. Failing
 * both, it keeps the chain's current timeouts. create builds the DomainConfig list from JSON,
 * storing the connect, read and write timeouts in ms in initialCount, maxCount and retryLimit. The
 * default constructor and create each register a TimeoutVersions stats provider.
 */
package app.jalnotro;

import android.content.Context;
import android.text.TextUtils;

import app.cache.AppLogger;
import app.network.NetworkLog;
import app.network3.PassThroughInterceptor;
import app.plugin.Plugin;
import app.stats.DeviceStatsCollector;
import okhttp3.Interceptor;
import net.torranor.DomainConfig;
import tag.TimeoutTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TimeoutStrategy extends PassThroughInterceptor {
   public AppLogger verifier;
   public ArrayList<DomainConfig> configs;

   public TimeoutStrategy() {
      DeviceStatsCollector.getInstance().register(new TimeoutVersions());
   }

   @Override
   public String getName() {
      return "timeout";
   }

   @Override
   public final Response createFollowUp(Interceptor.Chain chain, Request request) throws IOException {
      NetworkLog.info("DefaultTimeoutStrategy", "chainInterceptor: timeout");
      if (this.verifier == null) {
         this.verifier = new AppLogger();
      }

      // The tag and path come from chain.request(), yet every branch proceeds with the request
      // parameter.
      Request chainRequest = chain.request();
      HttpUrl url = chainRequest.url();
      // Only the encoded path, not the host or query, is compared with the configured entries,
      // ignoring case.
      String requestUrl = url.encodedPath();
      // Already in ms, as the log lines expect.
      int connectTimeout = chain.connectTimeoutMillis();
      int readTimeout = chain.readTimeoutMillis();
      int writeTimeout = chain.writeTimeoutMillis();
      if (TextUtils.isEmpty(requestUrl)) {
         NetworkLog.info("DefaultTimeoutVerifier", "urlRequest:" + requestUrl + "," + "connectTimeout:" + connectTimeout + "ms," + "readTimeout:" + readTimeout + "ms," + "writeTimeout:" + writeTimeout + "ms");
         return chain.proceed(request);
      } else {
         // A tagged request overrides the configuration, and its values are applied as given with
         // no positivity check.
         boolean tagged = ((TimeoutTag)TimeoutTag.class.cast(chainRequest.tag(TimeoutTag.class))) != null;
         if (tagged) {
            TimeoutTag timeoutTag = chainRequest.tag(TimeoutTag.class);
            chain = chain.withConnectTimeout(timeoutTag.connectTimeout, TimeUnit.MILLISECONDS).withReadTimeout(timeoutTag.readTimeout, TimeUnit.MILLISECONDS).withWriteTimeout(timeoutTag.writeTimeout, TimeUnit.MILLISECONDS);
            return chain.proceed(request);
         } else {
            ArrayList<DomainConfig> configList = this.configs;
            if (configList != null && !configList.isEmpty()) {
               Iterator<DomainConfig> configIterator = configList.iterator();

               while(configIterator.hasNext()) {
                  DomainConfig domainConfig = configIterator.next();
                  List<String> domains = domainConfig.domains;
                  if (domains != null && !domains.isEmpty()) {
                     Iterator<String> domainIterator = domains.iterator();

                     while(domainIterator.hasNext()) {
                        String domain = domainIterator.next();
                        if (requestUrl.equalsIgnoreCase(domain)) {
                           // The locals are overwritten before the check, so when no later entry
                           // qualifies, the log below shows the last match's values while the
                           // chain keeps its own; an entry of 5000/0/3000 is skipped yet logged as
                           // those values.
                           connectTimeout = domainConfig.initialCount;
                           readTimeout = domainConfig.maxCount;
                           writeTimeout = domainConfig.retryLimit;
                           // A zero or negative value, including the 0 that optInt gives for a
                           // missing key, disqualifies the whole entry, and the search continues.
                           if (connectTimeout > 0 && readTimeout > 0 && writeTimeout > 0) {
                              chain = chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS).withReadTimeout(readTimeout, TimeUnit.MILLISECONDS).withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS);
                              return chain.proceed(request);
                           }
                        }
                     }
                  }
               }

               NetworkLog.info("DefaultTimeoutVerifier", "urlRequest:" + requestUrl + "," + "connectTimeout:" + connectTimeout + "ms," + "readTimeout:" + readTimeout + "ms," + "writeTimeout:" + writeTimeout + "ms");
            } else {
               NetworkLog.info("DefaultTimeoutVerifier", "configList=nullurlRequest:" + requestUrl + "," + "connectTimeout:" + connectTimeout + "ms," + "readTimeout:" + readTimeout + "ms," + "writeTimeout:" + writeTimeout + "ms");
            }

            return chain.proceed(request);
         }
      }
   }

   @Override
   public Plugin create(Context context, JSONObject config) {
       // Built through the non-registering constructor so that create registers exactly one
       // TimeoutVersions below.
       TimeoutStrategy strategy=  new TimeoutStrategy(0);
      JSONArray array = config.optJSONArray("timeOutStrategyConfigs");
      ArrayList<DomainConfig> configList = new ArrayList();
      DomainConfig domainConfig = new DomainConfig();
      if (array != null && array.length() > 0) {
         for(int i = 0; i < array.length(); ++i) {
            DomainConfig entity = new DomainConfig();
            JSONObject item = array.optJSONObject(i);
            // A missing key becomes 0, which createFollowUp treats as not configured.
            entity.initialCount = item.optInt("connectTimeout");
            entity.maxCount = item.optInt("readTimeOut");
            entity.retryLimit = item.optInt("writeTimeout");
            JSONArray array1 = item.optJSONArray("urlList");
            ArrayList<String> urlList = new ArrayList<String>();

            // A missing urlList leaves an empty list, so the entry can never match.
            for(int j = 0; array1 != null && j < array1.length(); ++j) {
               // opt(j).toString() turns a non-string element into its JSON text, so a number
               // entry becomes its digits.
               urlList.add(array1.opt(j).toString());
            }

            entity.domains = urlList;
            configList.add(entity);
         }
      }

      // A missing or empty array yields an empty list, which createFollowUp handles like no
      // configuration at all.
      strategy.configs = configList;
       DeviceStatsCollector.getInstance().register(new TimeoutVersions());

       return strategy;
   }

   // Creates an instance without registering the version stats.
   public TimeoutStrategy(int ignored) {}
}
