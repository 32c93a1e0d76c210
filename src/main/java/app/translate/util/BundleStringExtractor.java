/*
 * Adapts a Bundle to an Optional String holding its value under one fixed metadata key, for use in
 * Optional.flatMap. String, Float, Integer and Boolean values are turned into text; an absent key
 * or any other type gives an empty Optional.
 */
package app.translate.util;

import android.os.Bundle;

import java.util.Optional;
import java.util.function.Function;

public final class BundleStringExtractor implements Function {
    public final String key = "com.hihonor.assistant.smart.entity.enable";

    @Override
    public final Object apply(Object bundleObj) {
        Bundle bundle = (Bundle) bundleObj;
        // Bundle.get returns null for an absent key, so none of the instanceof tests match and the
        // result is empty.
        Object val = bundle.get(key);
        if (val instanceof String) return Optional.ofNullable(bundle.getString(key));
        if (val instanceof Float) return Optional.of(String.valueOf(bundle.getFloat(key)));
        if (val instanceof Integer) return Optional.of(String.valueOf(bundle.getInt(key)));
        // A boolean true becomes "true", which is the only text isSupportBusinessConfig accepts.
        // An Integer 1 becomes "1" and does not count.
        if (val instanceof Boolean) return Optional.of(String.valueOf(bundle.getBoolean(key)));
        return Optional.empty();
    }
}
