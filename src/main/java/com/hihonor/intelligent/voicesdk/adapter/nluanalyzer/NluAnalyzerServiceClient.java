/*
 * Wraps one of two NLU backends behind a single API: a voice-engine client or a plugin client,
 * chosen once at construction and fixed for the object's lifetime. Each analysis method checks
 * that the chosen client exists, then forwards a command name and a text payload to it and returns
 * the backend's string, or "" when the client is missing. init must run first: it stores the
 * connect callback, attaches a link holding this adapter to the client, and then, under the
 * process-wide NluServiceManager lock, either joins an existing or pending connection or starts a
 * new bind. destroy reverses this by removing the client from the manager's shared client list,
 * and it unbinds only once no other client remains.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import connectionlink.NluConnectionLink;
import servicelink.NluServiceLink;
import app.voice.VoiceCallback;
import nlu.client.NluClient;
import nlu.client.NluLog;
import nlu.client.NluServiceManager;

import java.util.Locale;
import java.util.NoSuchElementException;

public class NluAnalyzerServiceClient {
  private static final String TAG = "CCNluClientAdapter";

  /**
   * Fixed at construction and checked by every method, so only the client field it selects is ever
   * used; the other field stays null.
   */
  private final boolean isVoiceEngineAvailable;

  /**
   * Set by init and cleared by destroy. destroy and releaseResources treat null as "never
   * initialized or already destroyed" and only log a warning. The dispatch helpers read it to
   * report connection results.
   */
  private NluAnalyzerServiceConnectCallback nluServiceConnectCallback;

  /**
   * Plugin-backend client, created only when the voice engine is unavailable.
   */
  private nlu.NluClient aiplugineNluAnalyzerServiceClient;

  /**
   * Voice-engine client, created only when the voice engine is available.
   */
  private NluClient voiceEngineNluAnalyzerServiceClient;

  public NluAnalyzerServiceClient(Context context) {
    // Uses the voice engine backend only when the plugin check passes; otherwise falls back to
    // nlu.
    this(context, PluginUtils.checkPluginInVoiceEngine(context, "centralcontrolnlu"));
  }

  /**
   * Creates exactly one backend client and binds nothing, so init must still be called before
   * commands can reach a service.
   */
  public NluAnalyzerServiceClient(Context context, boolean isVoiceEngineAvailable) {
    this.isVoiceEngineAvailable = isVoiceEngineAvailable;
    LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
    if (isVoiceEngineAvailable) {
      voiceEngineNluAnalyzerServiceClient = new NluClient();
    } else {
      aiplugineNluAnalyzerServiceClient = new nlu.NluClient();
    }
  }

  /**
   * Sends ANALYZE_ASSISTANT with the dialog and no callback. Unlike getSmoothText, it runs no
   * readiness or empty-input check and passes the input straight to the backend.
   */
  public String analyzeAssistant(String dialog) {
    LogUtil.info(TAG, "analyzeAssistant");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return voiceEngineNluAnalyzerServiceClient.executeNlu("ANALYZE_ASSISTANT", dialog, null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return aiplugineNluAnalyzerServiceClient.executeNluService("ANALYZE_ASSISTANT", dialog, null);
    }
  }

  /**
   * Sends the same command as the one-argument overload, but wraps the caller's callback in a
   * VoiceCallback that passes start, end, error and partial-result events through unchanged. The
   * returned string is whatever the backend call returns directly.
   */
  public String analyzeAssistant(String dialog, NluAnalyzerCallback callback) {
    LogUtil.info(TAG, "analyzeAssistant with callback");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return voiceEngineNluAnalyzerServiceClient.executeNlu(
          "ANALYZE_ASSISTANT",
          dialog,
          new VoiceCallback() {
            @Override
            public void onStart() {
              callback.onStart();
            }

            @Override
            public void onEnd() {
              callback.onEnd();
            }

            @Override
            public void onError(int code, String errMsg) {
              callback.onError(code, errMsg);
            }

            @Override
            public void onPartialResult(String partialResult) {
              callback.onPartialResult(partialResult);
            }
          });
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return aiplugineNluAnalyzerServiceClient.executeNluService(
          "ANALYZE_ASSISTANT",
          dialog,
          new VoiceCallback() {
            @Override
            public void onStart() {
              callback.onStart();
            }

            @Override
            public void onEnd() {
              callback.onEnd();
            }

            @Override
            public void onError(int code, String errMsg) {
              callback.onError(code, errMsg);
            }

            @Override
            public void onPartialResult(String partialResult) {
              callback.onPartialResult(partialResult);
            }
          });
    }
  }

  /**
   * Sends ANALYZE_DIALOG, first logging through the selected backend's own debug logger.
   */
  public String analyzeDialog(String dialog) {
    LogUtil.info(TAG, "start analyzeDialog");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      NluLog.traceDebug("start analyzeDialog.");
      return voiceEngineNluAnalyzerServiceClient.executeNlu("ANALYZE_DIALOG", dialog, null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      nlu.NluLog.debug("start analyzeDialog.");
      return aiplugineNluAnalyzerServiceClient.executeNluService("ANALYZE_DIALOG", dialog, null);
    }
  }

  /**
   * Sends ANALYZE_GALLERY with the photo info as the payload.
   */
  public String analyzeGalleryIntention(String photoInfo) {
    LogUtil.info(TAG, "analyzeGalleryIntention start.");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      NluLog.traceDebug("analyzeGalleryIntention start.");
      return voiceEngineNluAnalyzerServiceClient.executeNlu("ANALYZE_GALLERY", photoInfo, null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      nlu.NluLog.debug("analyzeGalleryIntention start.");
      return aiplugineNluAnalyzerServiceClient.executeNluService("ANALYZE_GALLERY", photoInfo, null);
    }
  }

  /** destroy data */
  public void destroy() {
    LogUtil.info(TAG, "destroy");
    // A null callback means init never stored one or destroy already ran, so nothing is torn down.
    if (nluServiceConnectCallback == null) {
      LogUtil.warning(TAG, "nlu service is already destroyed.");
    } else {
      LogUtil.info(TAG, "start releaseModelResources");
      // Fallback package name for the final unbind log when the manager holds no context.
      String unknownPackage = "UNKNOW_PKG";
      if (isVoiceEngineAvailable) {
        // Returning here leaves nluServiceConnectCallback set, unlike the other paths through
        // destroy.
        if (voiceEngineNluAnalyzerServiceClient == null) {
          LogUtil.error(TAG, "client not inited");
          return;
        }
        // A null link means this client was never bound or was already released. The callback is
        // still cleared at the end.
        if (voiceEngineNluAnalyzerServiceClient.nluService == null) {
          NluLog.logWarning("a", "nlu service is already destroyed.");
        } else {
          NluLog.logInfo("a", "start releaseModelResources");
          NluServiceManager manager = NluServiceManager.INSTANCE;
          String managerTag = NluServiceManager.TAG;
          NluServiceManager.ConnectStatus connected = NluServiceManager.ConnectStatus.IS_CONNECTED;
          // Logs whether the manager is currently connected, as a boolean, along with this
          // client's identity hash so that connect and disconnect log lines can be matched.
          NluLog.logInfo(
              managerTag,
              String.format(
                  Locale.ENGLISH,
                  "try to disconnect service, and current connectStatus is %s, nluClient is %s.",
                  manager.connectStatus == connected,
                  voiceEngineNluAnalyzerServiceClient.hashCode()));
          // The manager's client list and connection status are shared by every client in the
          // process. All reads and writes below therefore happen under its lock, which is released
          // in finally.
          manager.lock.lock();
          try {
            // Only this client is removed, so the connection stays up for the others. For example,
            // with two clients registered, the first destroy leaves one and skips unbinding; the
            // second destroy empties the list and unbinds.
            if (manager.connectedClients.contains(voiceEngineNluAnalyzerServiceClient)) {
              manager.connectedClients.remove(voiceEngineNluAnalyzerServiceClient);
            }
            if (!manager.connectedClients.isEmpty()) {
              NluLog.logInfo(
                  managerTag,
                  String.format(
                      Locale.ENGLISH,
                      "still have %s client, can not disconnect, connectedClientList are %s.",
                      manager.connectedClients.size(),
                      manager.describeClients()));
            } else {
              NluLog.logInfo(
                  managerTag,
                  String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
              // Unbinds only when a context was recorded and the status is IS_CONNECTED. A manager
              // still at BEGIN_CREATE_CONNECTION is marked NOT_CONNECT without unbindService being
              // called.
              if (manager.context != null && manager.connectStatus == connected) {
                try {
                  manager.context.unbindService(manager.serviceConnection);
                } catch (NoSuchElementException | NullPointerException e) {
                  NluLog.logWarning(
                      NluServiceManager.TAG, String.format(Locale.ENGLISH, "unlink death error."));
                }
              }
              // Resetting to NOT_CONNECT makes the next init start a fresh bind instead of taking
              // a joining branch.
              manager.setConnectStatus(NluServiceManager.ConnectStatus.NOT_CONNECT);
              manager.remoteService = null;
              Context managerContext = manager.context;
              NluLog.logInfo(
                  NluServiceManager.TAG,
                  String.format(
                      Locale.ENGLISH,
                      "unbind nluService success,caller pkg is %s.",
                      managerContext != null ? managerContext.getPackageName() : unknownPackage));
            }
          } finally {
            manager.unlock();
          }
          // Clearing the bound flag and the link is what sends a later destroy or releaseResources
          // on this client into the "already destroyed" branch.
          voiceEngineNluAnalyzerServiceClient.serviceBound = false;
          voiceEngineNluAnalyzerServiceClient.nluService = null;
        }
      } else {
        // Mirrors the voice-engine branch against the plugin manager, using serviceClient and
        // initialized in place of nluService and serviceBound.
        if (aiplugineNluAnalyzerServiceClient == null) {
          LogUtil.error(TAG, "client not inited");
          return;
        }
        if (aiplugineNluAnalyzerServiceClient.serviceClient == null) {
          nlu.NluLog.warn("b", "nlu service is already destroyed.");
        } else {
          nlu.NluLog.info("b", "start disconnectService");
          nlu.NluServiceManager manager = nlu.NluServiceManager.INSTANCE;
          String managerTag = nlu.NluServiceManager.TAG;
          nlu.NluServiceManager.ConnectStatus connected =
              nlu.NluServiceManager.ConnectStatus.IS_CONNECTED;
          nlu.NluLog.info(
              managerTag,
              String.format(
                  Locale.ENGLISH,
                  "try to disconnect service, and current connectStatus is %s, nluClient is %s.",
                  manager.connectStatus == connected,
                  aiplugineNluAnalyzerServiceClient.hashCode()));
          // Same rule as above: the plugin manager's client list and status are touched only while
          // its lock is held.
          manager.lock.lock();
          try {
            if (manager.connectedClients.contains(aiplugineNluAnalyzerServiceClient)) {
              manager.connectedClients.remove(aiplugineNluAnalyzerServiceClient);
            }
            if (!manager.connectedClients.isEmpty()) {
              nlu.NluLog.info(
                  managerTag,
                  String.format(
                      Locale.ENGLISH,
                      "still have %s client, can not disconnect, connectedClientList are %s.",
                      manager.connectedClients.size(),
                      manager.describeClients()));
            } else {
              nlu.NluLog.info(
                  managerTag,
                  String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
              if (manager.context != null && manager.connectStatus == connected) {
                try {
                  manager.context.unbindService(manager.serviceConnection);
                } catch (NoSuchElementException | NullPointerException e) {
                  nlu.NluLog.warn(
                      nlu.NluServiceManager.TAG,
                      String.format(Locale.ENGLISH, "unlink death error."));
                }
              }
              manager.setConnectStatus(nlu.NluServiceManager.ConnectStatus.NOT_CONNECT);
              manager.remoteService = null;
              Context managerContext = manager.context;
              nlu.NluLog.info(
                  nlu.NluServiceManager.TAG,
                  String.format(
                      Locale.ENGLISH,
                      "unbind nluService success,caller pkg is %s.",
                      managerContext != null ? managerContext.getPackageName() : unknownPackage));
            }
          } finally {
            manager.lock.unlock();
          }
          // Plugin counterpart of clearing serviceBound and nluService: the client is marked
          // uninitialized and its link is dropped.
          aiplugineNluAnalyzerServiceClient.initialized = false;
          aiplugineNluAnalyzerServiceClient.serviceClient = null;
        }
      }
      // Cleared last so that a repeat call stops at the first check. The missing-client early
      // returns above skip this line.
      nluServiceConnectCallback = null;
    }
  }

  /**
   * Unlike the plain forwarding methods, this first checks that the client reports ready or
   * connected and that the input is non-empty. If either check fails, it returns "" without
   * calling the service. The result is logged unmasked.
   */
  public String getNormalizedExtendEntity(String normalizedEntity) {
    LogUtil.info(TAG, "getNormalizedExtendEntity start:");
    String result = "";
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      NluLog.logInfo("a", "getNormalizedExtendEntity start:");
      if (!voiceEngineNluAnalyzerServiceClient.isClientReady()) {
        NluLog.logError("a", "client is not init or service is unbind");
      } else if (!TextUtils.isEmpty(normalizedEntity)) {
        result =
            voiceEngineNluAnalyzerServiceClient.executeNlu(
                "GET_NORMALIZED_EXTEND_ENTITY", normalizedEntity, null);
        NluLog.logInfo("a", "getNormalizedExtendEntity result: " + result);
      }
      return result;
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      nlu.NluLog.info("b", "getNormalizedExtendEntity start:");
      if (!aiplugineNluAnalyzerServiceClient.isConnected()) {
        nlu.NluLog.error("b", "client is not init or service is unbind");
      } else if (!TextUtils.isEmpty(normalizedEntity)) {
        result =
            aiplugineNluAnalyzerServiceClient.executeNluService(
                "GET_NORMALIZED_EXTEND_ENTITY", normalizedEntity, null);
        nlu.NluLog.info("b", "getNormalizedExtendEntity result: " + result);
      }
      return result;
    }
  }

  /**
   * Sends GET_SMOOTH_TEXT under the same readiness and non-empty guards as
   * getNormalizedExtendEntity. It always returns the raw service string; the masking below affects
   * only the log line.
   */
  public String getSmoothText(String origDialog) {
    LogUtil.info(TAG, "getSmoothText start:");
    String result = "";
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      NluLog.logInfo("a", "getSmoothText start:");
      if (!voiceEngineNluAnalyzerServiceClient.isClientReady()) {
        NluLog.logError("a", "client is not init or service is unbind");
      } else if (!TextUtils.isEmpty(origDialog)) {
        String smoothText =
            voiceEngineNluAnalyzerServiceClient.executeNlu("GET_SMOOTH_TEXT", origDialog, null);
        // Starts as an empty object, so the log below still prints something when parsing fails.
        JsonObject resultJson = new JsonObject();
        String smoothResult = null;
        // Expects a JSON object with a string field smoothResult. A runtime failure here, such as
        // non-JSON text or a missing field, is logged and leaves smoothResult null, so the logged
        // value becomes "".
        try {
          resultJson = JsonParser.parseString(smoothText).getAsJsonObject();
          smoothResult = resultJson.get("smoothResult").getAsString();
        } catch (RuntimeException e) {
          NluLog.logWarning("a", "parse smooth text exception" + e);
        }
        String masked = "";
        if (smoothResult != null) {
          try {
            // Keeps only the first character, so "hello" logs as "h****". An empty string stays
            // "".
            if (smoothResult.length() != 0) {
              // keep the first character, mask the rest for logging
              StringBuilder builder = new StringBuilder();
              int length = smoothResult.length();
              for (int i = 0; i < length; i++) {
                if (i < 1) {
                  builder.append(smoothResult.charAt(i));
                } else {
                  builder.append("*");
                }
              }
              masked = builder.toString();
            }
          } catch (Exception e) {
            NluLog.logWarning("a", "secureString str exception" + e);
          }
        }
        // Replaces the smoothResult field of the parsed copy with the masked text before logging;
        // smoothText itself is untouched.
        resultJson.addProperty("smoothResult", masked);
        NluLog.traceDebug("getSmoothText result: " + resultJson);
        // Returns the unparsed service string, not resultJson.
        result = smoothText;
      }
      return result;
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      nlu.NluLog.info("b", "getSmoothText start:");
      if (!aiplugineNluAnalyzerServiceClient.isConnected()) {
        nlu.NluLog.error("b", "client is not init or service is unbind");
      } else if (!TextUtils.isEmpty(origDialog)) {
        String smoothText =
            aiplugineNluAnalyzerServiceClient.executeNluService("GET_SMOOTH_TEXT", origDialog, null);
        StringBuilder logBuilder = new StringBuilder("getSmoothText result: ");
        String masked = "";
        // The plugin branch masks the whole response string rather than a JSON field.
        if (smoothText != null) {
          try {
            if (smoothText.length() != 0) {
              // keep the first third of the text, mask the rest; short texts are fully masked
              StringBuilder builder = new StringBuilder();
              int length = smoothText.length();
              // Integer division makes the visible prefix a third of the length, rounded down.
              // "abcdefghi" (9 characters) gives visibleCount 3 and logs "abc******"; "abcd" (4)
              // gives 1 and logs "a***".
              int visibleCount = length / 3;
              // Lengths up to 3 are fully starred, so "abc" logs as "***".
              if (length <= 3) {
                for (int i = 0; i < smoothText.length(); i++) {
                  builder.append("*");
                }
              } else {
                for (int i = 0; i < smoothText.length(); i++) {
                  if (i < visibleCount) {
                    builder.append(smoothText.charAt(i));
                  } else {
                    builder.append("*");
                  }
                }
              }
              masked = builder.toString();
            }
          } catch (Exception e) {
            nlu.NluLog.warn("b", "secureString str exception" + e);
          }
        }
        nlu.NluLog.debug(logBuilder.append(masked).toString());
        // Returns the unmasked service string.
        result = smoothText;
      }
      return result;
    }
  }

  /** nlu service has connected */
  public boolean hasConnected() {
    // Reports the selected backend's own readiness (isClientReady or isConnected), or false when
    // its client is missing.
    LogUtil.info(TAG, "hasConnected called");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return false;
      }
      return voiceEngineNluAnalyzerServiceClient.isClientReady();
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return false;
      }
      return aiplugineNluAnalyzerServiceClient.isConnected();
    }
  }

  /**
   * 绑定NLU分析服务
   *
   * @param context 应用上下文
   * @param callback 连接回调
   * @return true：请求成功
   */
  public boolean init(Context context, NluAnalyzerServiceConnectCallback callback) {
    LogUtil.info(TAG, "init nlu analyzer sdk");
    // Fails before touching any state if either argument is null; the callback is not stored in
    // that case.
    if (context == null || callback == null) {
      LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
      return false;
    }
    // Stored before the backend check. Even a false return from the missing-client path below
    // therefore leaves the callback set, and destroy will get past its first check.
    nluServiceConnectCallback = callback;
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return false;
      }
      // The link holds this adapter as its target. The already-connected path below casts that
      // target back to NluAnalyzerServiceClient to deliver the connect callback.
      NluServiceLink serviceLink = new NluServiceLink(this);
      NluLog.logInfo("a", "init nlu analyzer sdk");
      voiceEngineNluAnalyzerServiceClient.nluService = serviceLink;
      voiceEngineNluAnalyzerServiceClient.serviceBound = true;
      NluServiceManager manager = NluServiceManager.INSTANCE;
      String managerTag = NluServiceManager.TAG;
      NluLog.logInfo(
          managerTag,
          String.format(
              Locale.ENGLISH,
              "try to connect service, and current connectStatus is %s, nluClient is %s.",
              manager.connectStatus.getMessage(),
              voiceEngineNluAnalyzerServiceClient.hashCode()));
      // All status checks and client-list changes run under the shared manager lock. Each return
      // inside try still releases it in finally.
      manager.lock.lock();
      try {
        NluServiceManager.ConnectStatus connected = NluServiceManager.ConnectStatus.IS_CONNECTED;
        // If the manager is already connected, this client just joins the list and receives the
        // connect callback synchronously, with IS_CONNECTED's code and message, before init
        // returns true.
        if (manager.connectStatus == connected) {
          NluLog.logInfo(
              managerTag,
              "current process is already connected to server, only need add client instance.");
          manager.addClient(voiceEngineNluAnalyzerServiceClient);
          NluServiceLink currentLink = voiceEngineNluAnalyzerServiceClient.nluService;
          // With no link there is no callback target, so init reports success without dispatching.
          if (currentLink == null) {
            return true;
          }
          dispatchVoiceEngineServiceConnect(
              (NluAnalyzerServiceClient) currentLink.target,
              connected.getCode(),
              connected.getMessage());
          return true;
        }
        NluServiceManager.ConnectStatus connecting =
            NluServiceManager.ConnectStatus.BEGIN_CREATE_CONNECTION;
        // A bind is already in progress, so the client joins the list and init returns true
        // without dispatching any callback here.
        if (manager.connectStatus == connecting) {
          NluLog.logInfo(
              managerTag, "current process is connecting to server, only need add client instance.");
          manager.addClient(voiceEngineNluAnalyzerServiceClient);
          return true;
        }
        // The manager keeps an application-level context, taken from the given context when that
        // is not already an Application, so the bind is not tied to a shorter-lived component.
        if (context instanceof Application) {
          NluLog.logInfo(managerTag, "input context is application context.");
          manager.context = context;
        } else {
          NluLog.logInfo(
              managerTag,
              "input context is not application context, now using it's application context.");
          manager.context = context.getApplicationContext();
        }
        // Starting a fresh connection: the list is reset so that only this client is registered.
        // The status moves to BEGIN_CREATE_CONNECTION before binding, so init calls made after the
        // lock is released take the joining branch above.
        manager.connectedClients.clear();
        manager.setConnectStatus(connecting);
        manager.addClient(voiceEngineNluAnalyzerServiceClient);
        // true only means the bind was triggered; this path does not dispatch the connect callback
        // itself.
        if (manager.bindService()) {
          NluLog.logInfo(managerTag, "success to trigger bind service.");
          return true;
        }
        NluLog.logError(managerTag, "failed to trigger bind service.");
        // On a failed bind, the status returns to NOT_CONNECT and the connection is reset. init
        // then returns false after the lock is released.
        manager.setConnectStatus(NluServiceManager.ConnectStatus.NOT_CONNECT);
        manager.resetConnection();
      } finally {
        manager.unlock();
      }
      return false;
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return false;
      }
      // The plugin path repeats the same connect sequence against the plugin manager, again with
      // this adapter as the link's target.
      NluConnectionLink connectionLink = new NluConnectionLink(2, this);
      nlu.NluLog.info("b", "init nlu analyzer sdk");
      aiplugineNluAnalyzerServiceClient.serviceClient = connectionLink;
      aiplugineNluAnalyzerServiceClient.initialized = true;
      nlu.NluServiceManager manager = nlu.NluServiceManager.INSTANCE;
      String managerTag = nlu.NluServiceManager.TAG;
      nlu.NluLog.info(
          managerTag,
          String.format(
              Locale.ENGLISH,
              "try to connect service, and current connectStatus is %s, nluClient is %s.",
              manager.connectStatus.getMessage(),
              aiplugineNluAnalyzerServiceClient.hashCode()));
      manager.lock.lock();
      try {
        nlu.NluServiceManager.ConnectStatus connected =
            nlu.NluServiceManager.ConnectStatus.IS_CONNECTED;
        if (manager.connectStatus == connected) {
          nlu.NluLog.info(
              managerTag,
              "current process is already connected to server, only need add client instance.");
          manager.addClient(aiplugineNluAnalyzerServiceClient);
          NluConnectionLink currentLink = aiplugineNluAnalyzerServiceClient.serviceClient;
          if (currentLink == null) {
            return true;
          }
          // Same synchronous connect callback as the voice-engine path, delivered through the
          // plugin dispatch helper.
          dispatchPluginServiceConnect(
              (NluAnalyzerServiceClient) currentLink.target,
              connected.getCode(),
              connected.getMessage());
          return true;
        }
        nlu.NluServiceManager.ConnectStatus connecting =
            nlu.NluServiceManager.ConnectStatus.BEGIN_CREATE_CONNECTION;
        if (manager.connectStatus == connecting) {
          nlu.NluLog.info(
              managerTag, "current process is connecting to server, only need add client instance.");
          manager.addClient(aiplugineNluAnalyzerServiceClient);
          return true;
        }
        if (context instanceof Application) {
          nlu.NluLog.info(managerTag, "input context is application context.");
          manager.context = context;
        } else {
          nlu.NluLog.info(
              managerTag,
              "input context is not application context, now using it's application context.");
          manager.context = context.getApplicationContext();
        }
        manager.connectedClients.clear();
        manager.setConnectStatus(connecting);
        manager.addClient(aiplugineNluAnalyzerServiceClient);
        if (manager.bindService()) {
          nlu.NluLog.info(managerTag, "success to trigger bind service.");
          return true;
        }
        nlu.NluLog.error(managerTag, "failed to trigger bind service.");
        manager.setConnectStatus(nlu.NluServiceManager.ConnectStatus.NOT_CONNECT);
        manager.resetConnection();
      } finally {
        manager.lock.unlock();
      }
      return false;
    }
  }

  /**
   * Sends INIT_ASSISTANT with the fixed payload "init", without a readiness check.
   */
  public String initAssistant() {
    LogUtil.info(TAG, "initAssistant");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return voiceEngineNluAnalyzerServiceClient.executeNlu("INIT_ASSISTANT", "init", null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return aiplugineNluAnalyzerServiceClient.executeNluService("INIT_ASSISTANT", "init", null);
    }
  }

  /**
   * Sends GET_NORMALIZECHINESE with the given text. There is no readiness or empty check, so empty
   * or null input is passed through.
   */
  public String normalizeChinese(String cn) {
    LogUtil.info(TAG, "start normalizeChinese");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      NluLog.logInfo("a", "start normalizeChinese.");
      return voiceEngineNluAnalyzerServiceClient.executeNlu("GET_NORMALIZECHINESE", cn, null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      nlu.NluLog.info("b", "start normalizeChinese.");
      return aiplugineNluAnalyzerServiceClient.executeNluService("GET_NORMALIZECHINESE", cn, null);
    }
  }

  /**
   * Sends PARTICIPLE_CONTACT with the contact name and returns the backend's result as is.
   */
  public String participleContact(String contactName) {
    LogUtil.info(TAG, "participleContact");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return voiceEngineNluAnalyzerServiceClient.executeNlu(
          "PARTICIPLE_CONTACT", contactName, null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return aiplugineNluAnalyzerServiceClient.executeNluService(
          "PARTICIPLE_CONTACT", contactName, null);
    }
  }

  /**
   * Sends INIT_SOURCE with the dialog and discards the service's return value.
   */
  public void preStartService(String dialog) {
    LogUtil.info(TAG, "preStartService");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return;
      }
      NluLog.traceDebug("start preStartService");
      voiceEngineNluAnalyzerServiceClient.executeNlu("INIT_SOURCE", dialog, null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return;
      }
      nlu.NluLog.debug("start preStartService");
      aiplugineNluAnalyzerServiceClient.executeNluService("INIT_SOURCE", dialog, null);
    }
  }

  /**
   * Requires init just as destroy does, but only sends a DESTROY command with the source as
   * payload. The client link, the manager's client list and the binding are all left untouched.
   */
  public void releaseResources(String source) {
    LogUtil.info(TAG, "releaseResources");
    if (nluServiceConnectCallback == null) {
      LogUtil.warning(TAG, "nlu service is already destroyed.");
    } else {
      LogUtil.info(TAG, "start releaseResources");
      if (isVoiceEngineAvailable) {
        if (voiceEngineNluAnalyzerServiceClient == null) {
          LogUtil.error(TAG, "client not inited");
          return;
        }
        if (voiceEngineNluAnalyzerServiceClient.nluService == null) {
          NluLog.logWarning("a", "nlu service is already destroyed.");
        } else {
          NluLog.logInfo("a", "start releaseResources");
          voiceEngineNluAnalyzerServiceClient.executeNlu("DESTROY", source, null);
        }
      } else {
        if (aiplugineNluAnalyzerServiceClient == null) {
          LogUtil.error(TAG, "client not inited");
          return;
        }
        if (aiplugineNluAnalyzerServiceClient.serviceClient == null) {
          nlu.NluLog.warn("b", "nlu service is already destroyed.");
        } else {
          nlu.NluLog.info("b", "start releaseResources");
          aiplugineNluAnalyzerServiceClient.executeNluService("DESTROY", source, null);
        }
      }
    }
  }

  /**
   * Sends STOP_BIG_MODEL with the fixed payload "stop".
   */
  public String stopBigModelInfer() {
    LogUtil.info(TAG, "stopBigModelInfer");
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return voiceEngineNluAnalyzerServiceClient.executeNlu("STOP_BIG_MODEL", "stop", null);
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      return aiplugineNluAnalyzerServiceClient.executeNluService("STOP_BIG_MODEL", "stop", null);
    }
  }

  /** 时间推断 */
  public String timeInferring(String param) {
    // Same readiness and non-empty guards as getNormalizedExtendEntity. The result is logged at
    // debug level, unmasked.
    LogUtil.info(TAG, "timeInferring start:");
    String result = "";
    if (isVoiceEngineAvailable) {
      if (voiceEngineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      NluLog.logInfo("a", "timeInferring start:");
      if (!voiceEngineNluAnalyzerServiceClient.isClientReady()) {
        NluLog.logError("a", "client is not init or service is unbind");
      } else if (!TextUtils.isEmpty(param)) {
        result = voiceEngineNluAnalyzerServiceClient.executeNlu("TIME_INFERRING", param, null);
        NluLog.traceDebug("timeInferring result: " + result);
      }
      return result;
    } else {
      if (aiplugineNluAnalyzerServiceClient == null) {
        LogUtil.error(TAG, "client not inited");
        return "";
      }
      nlu.NluLog.info("b", "timeInferring start:");
      if (!aiplugineNluAnalyzerServiceClient.isConnected()) {
        nlu.NluLog.error("b", "client is not init or service is unbind");
      } else if (!TextUtils.isEmpty(param)) {
        result = aiplugineNluAnalyzerServiceClient.executeNluService("TIME_INFERRING", param, null);
        nlu.NluLog.debug("timeInferring result: " + result);
      }
      return result;
    }
  }

  /**
   * Delivers a connection result to the instance's stored callback. init calls it with
   * IS_CONNECTED's code and message when the plugin manager is already connected, and init has
   * stored the callback by then.
   */
  public static void dispatchPluginServiceConnect(
      NluAnalyzerServiceClient instance, int resultCode, String resultMsg) {
    instance.nluServiceConnectCallback.onServiceConnect(resultCode, resultMsg);
  }

  /**
   * Voice-engine counterpart of dispatchPluginServiceConnect, called by init when the voice-engine
   * manager is already connected.
   */
  public static void dispatchVoiceEngineServiceConnect(
      NluAnalyzerServiceClient instance, int resultCode, String resultMsg) {
    instance.nluServiceConnectCallback.onServiceConnect(resultCode, resultMsg);
  }
}
