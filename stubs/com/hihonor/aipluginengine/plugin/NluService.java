package com.hihonor.aipluginengine.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the engine apps' NLU service (part of the engine apps, not this app), spoken to
 * over its binder: execute (1) runs the named operation on the content and answers JSON.
 * <ul>
 * <li>ANALYZE_DIALOG, ANALYZE_ASSISTANT: {"query", "intent", "slots"}: "translate X to|into L"
 * is intent translate with slots text and language; a question word first (what, who, when,
 * where, why, how) is intent question with slot topic; anything else is chat. With a callback,
 * it hears onStart, each word as a partial result, onEnd.</li>
 * <li>GET_SMOOTH_TEXT: {"smoothResult"}: the text without fillers (um, uh, er, ...) and without a
 * word said twice in a row.</li>
 * <li>INIT_ASSISTANT, INIT_SOURCE, DESTROY, STOP_BIG_MODEL: {"code":0}.</li>
 * <li>anything else, or empty content: {"code":1,"message":...}.</li>
 * </ul>
 */
public final class NluService extends Binder {
    private static final String DESCRIPTOR = "com.hihonor.voicekit.ccnlu.service.INluService";

    private static final String CALLBACK = "com.hihonor.voicekit.ccnlu.service.ICallback";

    private static final List<String> FILLERS = List.of("um", "uh", "er", "erm", "嗯", "呃");

    private static final List<String> QUESTION_WORDS = List.of("what", "who", "when", "where", "why", "how");

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String serviceName = data.readString();
        String content = data.readString();
        data.readString();
        data.readHashMap(getClass().getClassLoader());
        IBinder callback = data.readStrongBinder();
        String answer;
        try {
            answer = execute(serviceName, content == null ? "" : content.trim(), callback);
        } catch (JSONException e) {
            answer = "{\"code\":1,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        reply.writeNoException();
        reply.writeString(answer);
        return true;
    }

    private String execute(String serviceName, String content, IBinder callback) throws JSONException, RemoteException {
        String name = serviceName == null ? "" : serviceName;
        if (content.isEmpty()) {
            return new JSONObject().put("code", 1).put("message", "empty content").toString();
        }
        switch (name) {
            case "ANALYZE_DIALOG":
            case "ANALYZE_ASSISTANT":
                JSONObject parse = parse(content);
                if (callback != null) {
                    call(callback, 1, null);
                    for (String word : content.split("\\s+")) {
                        call(callback, 3, word);
                    }
                    call(callback, 2, null);
                }
                return parse.toString();
            case "GET_SMOOTH_TEXT":
                return new JSONObject().put("smoothResult", smooth(content)).toString();
            case "INIT_ASSISTANT":
            case "INIT_SOURCE":
            case "DESTROY":
            case "STOP_BIG_MODEL":
                return new JSONObject().put("code", 0).toString();
            default:
                return new JSONObject().put("code", 1).put("message", "unsupported service " + name).toString();
        }
    }

    private static JSONObject parse(String text) throws JSONException {
        JSONObject result = new JSONObject().put("query", text);
        JSONObject slots = new JSONObject();
        String lower = text.toLowerCase(Locale.ROOT);
        int to = Math.max(lower.lastIndexOf(" to "), lower.lastIndexOf(" into "));
        if (lower.startsWith("translate ") && to > "translate".length()) {
            slots.put("text", text.substring("translate ".length(), to).trim());
            slots.put("language", text.substring(text.indexOf(' ', to + 1) + 1).trim());
            return result.put("intent", "translate").put("slots", slots);
        }
        String first = lower.split("\\s+")[0];
        if (QUESTION_WORDS.contains(first)) {
            slots.put("topic", text.substring(first.length()).replaceAll("[?？]+$", "").trim());
            return result.put("intent", "question").put("slots", slots);
        }
        return result.put("intent", "chat").put("slots", slots);
    }

    private static String smooth(String text) {
        List<String> kept = new ArrayList<>();
        for (String word : text.split("\\s+")) {
            String bare = word.toLowerCase(Locale.ROOT).replaceAll("[,.!?]", "");
            boolean repeated = !kept.isEmpty() && kept.get(kept.size() - 1).equalsIgnoreCase(word);
            if (!FILLERS.contains(bare) && !repeated) {
                kept.add(word);
            }
        }
        return String.join(" ", kept);
    }

    private static void call(IBinder callback, int code, String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            if (text != null) {
                data.writeString(text);
            }
            callback.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
