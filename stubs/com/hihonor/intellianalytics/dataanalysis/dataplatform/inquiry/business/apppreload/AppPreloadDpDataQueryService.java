package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.apppreload;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Optional;

/**
 * Stand-in for the data platform inquiry client's app preload query (see DataPlatformOperationalQueryService):
 * the steps by which it reads the platform's answer, a bundle whose "result" is a JSON object
 * holding the "data" asked for. This device has no data platform, so nothing calls a query here.
 */
public final class AppPreloadDpDataQueryService {
    private AppPreloadDpDataQueryService() {
    }

    /** The answer's JSON text, if the bundle carries one. */
    public static Optional<String> mapBundle(Bundle bundle) {
        return Optional.ofNullable(bundle.getString("result"));
    }

    /** The JSON text of an answer, empty when there is none. */
    public static String mapOptional(Optional optional) {
        return (String) optional.orElse("");
    }

    /** The JSON text parsed. */
    public static JsonElement b(String json) {
        return JsonParser.parseString(json);
    }

    /** The answer's object. */
    public static JsonObject mapJsonElement(JsonElement element) {
        return element.getAsJsonObject();
    }

    /** The data asked for, as JSON text ("" when the answer holds none). */
    public static String e(JsonObject object) {
        return object.has("data") ? object.get("data").toString() : "";
    }
}
