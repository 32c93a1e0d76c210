/*
 * Shares one Gson that skips static (8) and transient (128) fields.
 */
package app.facetoface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
    public static final Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(8, 128).create();

}
