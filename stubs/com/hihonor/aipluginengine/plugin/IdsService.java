package com.hihonor.aipluginengine.plugin;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the engine apps' IDS (intelligent data service) store (part of the engine apps, not
 * this app), spoken to over its binder. Every call takes and answers JSON:
 * <ul>
 * <li>update (1) {"key": "value", ...} stores the entries; query (3) ["key", ...] answers the
 * stored ones as an object; delete (4) ["key", ...] removes them.</li>
 * <li>updateHotWords (2), deleteHotWords (6) ["word", ...] add and remove hot words;
 * queryHotWords (5) answers them as an array.</li>
 * <li>updateDialogHistory (8) {...} appends a turn; queryDialogHistory (9) answers the turns.</li>
 * <li>destroy (10) forgets everything.</li>
 * </ul>
 * Changes answer {"code":0,"count":n} (entries touched); a parameter that is not the JSON the
 * call takes answers {"code":1,"message":...}.
 */
public final class IdsService extends Binder {
    private static final String DESCRIPTOR = "com.hihonor.voicekit.ids.service.IDSServiceInterface";

    private final Map<String, String> values = new LinkedHashMap<>();

    private final Set<String> hotWords = new LinkedHashSet<>();

    private final JSONArray history = new JSONArray();

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < 1 || code > 10 || code == 7) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == 10) {
            values.clear();
            hotWords.clear();
            while (history.length() > 0) {
                history.remove(0);
            }
            reply.writeNoException();
            return true;
        }
        String param = data.readString();
        String answer;
        try {
            answer = handle(code, param == null ? "" : param);
        } catch (JSONException e) {
            answer = "{\"code\":1,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        reply.writeNoException();
        reply.writeString(answer);
        return true;
    }

    private String handle(int code, String param) throws JSONException {
        int count = 0;
        switch (code) {
            case 1:
                JSONObject entries = new JSONObject(param);
                for (java.util.Iterator<String> keys = entries.keys(); keys.hasNext(); count++) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
                break;
            case 3:
                JSONArray wanted = new JSONArray(param);
                JSONObject found = new JSONObject();
                for (int i = 0; i < wanted.length(); i++) {
                    if (values.containsKey(wanted.getString(i))) {
                        found.put(wanted.getString(i), values.get(wanted.getString(i)));
                    }
                }
                return found.toString();
            case 4:
                JSONArray gone = new JSONArray(param);
                for (int i = 0; i < gone.length(); i++) {
                    count += values.remove(gone.getString(i)) != null ? 1 : 0;
                }
                break;
            case 2:
            case 6:
                JSONArray words = new JSONArray(param);
                for (int i = 0; i < words.length(); i++) {
                    boolean changed = code == 2 ? hotWords.add(words.getString(i)) : hotWords.remove(words.getString(i));
                    count += changed ? 1 : 0;
                }
                break;
            case 5:
                return new JSONArray(hotWords).toString();
            case 8:
                history.put(new JSONObject(param));
                count = 1;
                break;
            default:
                return history.toString();
        }
        return new JSONObject().put("code", 0).put("count", count).toString();
    }
}
