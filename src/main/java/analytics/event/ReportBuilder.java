/*
 * Builds one upload payload for a batch of records sharing a tag and type. First it keeps the
 * shared work key in the SDK config record current: on first use it reads a public key from an
 * asset and encrypts a new work key with it, and afterwards it regenerates the key once it is
 * older than 12 hours. With a key, it fills the header: uid, tid, encrypted key and device hash.
 * Device info, ROM and network info and the records are always attached. Several lookups cache
 * results in the shared ConfigManager config (androidId, magicVersion, udid, uuid, mcc, mnc), so
 * later calls reuse them.
 */
package analytics.event;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Pair;

import app.analytics.AnalyticsSdkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.BaseRecord;
import app.analytics.ConfigGroup;
import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.analytics.ContextHolder;
import app.analytics.DeviceIdConfig;
import app.analytics.DeviceIdentity;
import app.analytics.DeviceInfo;
import app.analytics.EventRecord;
import app.analytics.EventUploadData;
import app.analytics.HeadData;
import app.analytics.IdType;
import app.analytics.KeyEncryptor;
import app.analytics.Logger2;
import app.analytics.RomInfoData;
import data.sqlite.SqlArgsBinder;
import util.HashUtils;
import util.IoUtils;
import util.SpCache;
import util.ThrowableUtils;

public final class ReportBuilder {

    /**
     * A payload is returned even when no key is available; haKey and headData then stay unset, but
     * device, ROM and record data are still filled. If evtExCache contains the batch's hash, it is
     * used instead of the persistent cache.
     */
    public static EventUploadData buildReport(List<BaseRecord> records, String type, String tag, String channel,
                                              String appId, Context ctx, Map<String,String> evtExCache) {
        // 获取工作秘钥
        EventRecord eventRecord = EventReporter.getInstance().sdkConfig;

        // A timestamp of zero means this record has never held a key, which selects the
        // asset-reading branch below.
        long timestamp = eventRecord.timestamp;
        InputStream in = null;
        try {
            if (timestamp != 0) {
                // 秘钥已过期时重新获取
                long currentTime = System.currentTimeMillis();
                long deltaTime = currentTime - timestamp;
                // 43200000 ms is 12 hours. A key stamped at t and used at t + 12 h + 1 ms is
                // regenerated, while at exactly t + 12 h it is kept. The new key is encrypted with
                // eventRecord.type, where the public key was stored during first setup.
                if (deltaTime > 43200000L) {
                    Logger2.info("HianalyticsSDK", "work key refresh");
                    String key = AnalyticsSdkUtils.newWorkKey();
                    String value = KeyEncryptor.encrypt(eventRecord.type, key);
                    eventRecord.name = key;
                    eventRecord.value = value;
                    eventRecord.timestamp = currentTime;
                }
            } else {
                Logger2.debug("HianalyticsSDK", "first read pubKey from config");
                in = ctx.getResources().getAssets().open("hianalytics_njjn123");
                String pubKey = IoUtils.readString(in);
                // An empty public key clears eventRecord, so the header block below is skipped.
                if (TextUtils.isEmpty(pubKey)) {
                    Logger2.warn("HianalyticsSDK", "rsa publicKey is empty");
                    eventRecord = null;
                } else {
                    long timestamp2 = System.currentTimeMillis();
                    String k = AnalyticsSdkUtils.newWorkKey();
                    String value2 = KeyEncryptor.encrypt(pubKey, k);
                    // The four fields are written together, so that name (the plain work key) and
                    // value (its encrypted form) always come from the same key and public key.
                    eventRecord.timestamp = timestamp2;
                    eventRecord.name = k;
                    eventRecord.type = pubKey;
                    eventRecord.value = value2;
                }
            }
        } catch (IOException e) {
            // A failed asset read disables the header the same way an empty key does.
            Logger2.warn("ReportDataHandle", "refreshKey failBy file is corrupted,e=" + ThrowableUtils.getStackTraceString(e));
            eventRecord = null;
        } finally {
            // This runs on every path, including the refresh path where no stream was opened and
            // in is still null.
            IoUtils.close(in);
        }

        EventUploadData eventUploadData;
        JSONObject evtExConfig;
        if (eventRecord != null) {
            String name = eventRecord.name;
            eventUploadData = new EventUploadData();
            eventUploadData.haKey = name;
            eventUploadData.eventTag = tag;
            eventUploadData.eventType = type;

            JSONObject headerEx = null;
            evtExConfig = null;
            // Precondition: records is non-empty here. The first record's hash selects the
            // extension config for the whole batch.
            String evtExHashCode = records.get(0).evtExHashCode;
            if (TextUtils.isEmpty(evtExHashCode)) {
                Logger2.info("ReportDataHandle", "evtExHashCode is empty.this is old data");
            } else {
                // If the map contains the hash, its value is used even when empty, and the
                // "common_nc" preference store is only read when the key is absent or the map is
                // null.
                String evtExConfigSpStr = (evtExCache == null || !evtExCache.containsKey(evtExHashCode)) ? SpCache.get("common_nc", evtExHashCode) : evtExCache.get(evtExHashCode);
                if (TextUtils.isEmpty(evtExConfigSpStr)) {
                    Logger2.info("ReportDataHandle", "nc_common SP : evtExConfig is empty,hashCode: " + evtExHashCode);
                } else {
                    try {
                        // If parsing succeeds but "headerEx" is missing, evtExConfig stays set and
                        // headerEx stays null. "commonEx" is then still read from it further down.
                        evtExConfig = new JSONObject(evtExConfigSpStr);
                        headerEx = evtExConfig.getJSONObject("headerEx");
                    } catch (JSONException e2) {
                        Logger2.warn("ReportDataHandle", "evtExConfig is error : nc_common sp ");
                    }
                }
            }

            String encryptedKey = eventRecord.value;

            HeadData headData = new HeadData();
            headData.sn = "";
            headData.encryptString = encryptedKey;
            ConfigGroup serviceItem = ConfigManager.lookup(tag);
            // The uid falls back from the tag's group userId, to the config channel, to the config
            // appId. For example, with no userId, channel "" and appId "A", the uid is "A".
            String uid = serviceItem != null ? serviceItem.userId : "";
            if (TextUtils.isEmpty(uid)) {
                ConfigSettings configStore = ConfigManager.getInstance().config;
                uid = TextUtils.isEmpty(configStore.channel) ? configStore.appId : configStore.channel;
            }
            headData.uid = uid;
            headData.tag = tag;
            headData.appId = appId;
            headData.evtExCommon = headerEx;
            // For example, type "oper" gives tid "hioperqrt".
            headData.tid = "hi" + type + "qrt";
            DeviceIdentity identity = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
            // The uuid passed to the hash is empty only when an identity exists with uuidEnabled
            // false. A null identity keeps the config uuid.
            String uuid = identity != null && !identity.uuidEnabled ? "" : ConfigManager.getInstance().config.uuid;
            try {
                // The holder hands headData to setDeviceHash. Native-link or hash-algorithm
                // failures are only logged, and the header is attached anyway.
                HeaderHolder container = new HeaderHolder();
                container.header = headData;
                AnalyticsSdkUtils.setDeviceHash(headData.uid, uuid, container);
            } catch (UnsatisfiedLinkError e3) {
                Logger2.warn("HianalyticsSDK", "generateHeadData(): UnsatisfiedLinkError");
            } catch (NoSuchAlgorithmException e4) {
                Logger2.warn("HianalyticsSDK", "generateHeadData(): NoSuchAlgorithmException");
            }
            eventUploadData.headData = headData;
        } else {
            eventUploadData = new EventUploadData();
            evtExConfig = null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.udid = "";
        Context context = ContextHolder.getInstance().context;
        String androidId = "";
        // A custom androidId from the device-id config wins. Otherwise Settings.Secure is queried
        // only when androidIdEnabled is set, and the result is cached in the config. An empty
        // result is queried again on the next call, because the cache check tests for emptiness.
        DeviceIdConfig n = AnalyticsSdkUtils.getDeviceIdConfig(tag, type);
        if (!TextUtils.isEmpty(n != null ? n.androidIdCustom : "")) {
            DeviceIdConfig n2 = AnalyticsSdkUtils.getDeviceIdConfig(tag, type);
            if (n2 != null) {
                androidId = n2.androidIdCustom;
            }
        } else {
            Logger2.debug("HiAnalyticsInfoProcessor", "getAndroidId to obtainAndroidId");
            DeviceIdConfig configCenter = AnalyticsSdkUtils.getDeviceIdConfig(tag, type);
            if (configCenter != null && configCenter.androidIdEnabled) {
                if (TextUtils.isEmpty(ConfigManager.getInstance().config.androidId)) {
                    String secureId = "";
                    if (context != null) {
                        secureId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    }
                    ConfigManager.getInstance().config.androidId = secureId;
                }
                androidId = ConfigManager.getInstance().config.androidId;
            }
        }

        ContextHolder holder2 = ContextHolder.getInstance();
        // The tag is stored as family and the type as style. Its getters are used below as a
        // custom UDID, a custom IMEI-typed id, a custom serial and a bit-flag value.
        ContextHolder.FontInfo configHolder = new ContextHolder.FontInfo();
        configHolder.family = tag;
        configHolder.style = type;

        // Identifier priority: custom UDID, then custom IMEI-typed id, then custom serial, then
        // device probing driven by the flag bits.
        SqlArgsBinder idResult;
        Context ctx2 = holder2.context;
        String customUdid = configHolder.getFontPath();
        if (!TextUtils.isEmpty(customUdid)) {
            idResult = new SqlArgsBinder(IdType.UDID, customUdid);
        } else {
            String customId = configHolder.getFontName();
            if (!TextUtils.isEmpty(customId)) {
                idResult = new SqlArgsBinder(IdType.IMEI, customId);
            } else {
                ConfigSettings deviceConfig = ConfigManager.getInstance().config;
                // magicVersion is read once and cached. It also feeds romInfoData.magicVersion
                // later.
                if (TextUtils.isEmpty(deviceConfig.magicVersion)) {
                    deviceConfig.magicVersion = IoUtils.getSystemProperty("ro.build.version.magic");
                }
                boolean isMagicOS = !TextUtils.isEmpty(deviceConfig.magicVersion);

                String customSn = configHolder.getFallbackName();
                if (!TextUtils.isEmpty(customSn)) {
                    // On isMagicOS the custom serial is sent as is, typed SN. Elsewhere it is
                    // hashed and typed UDID.
                    idResult = isMagicOS
                        ? new SqlArgsBinder(IdType.SN, customSn)
                        : new SqlArgsBinder(IdType.UDID, HashUtils.hash(customSn));
                } else {
                    String deviceId = "";
                    if (isMagicOS) {
                        // With non-zero flags, getUDID is called by reflection on a vendor Build
                        // class and cached in settings.udid. Any failure caches an empty string,
                        // which is retried on the next call.
                        int flags = configHolder.getStyleFlags();
                        if (flags != 0) {
                            ConfigSettings settings = ConfigManager.getInstance().config;
                            if (TextUtils.isEmpty(settings.udid)) {
                                String udid = "";
                                try {
                                    Class<?> buildClass = Class.forName("com.hihonor.android.os.Build");
                                    Method getUDIDMethod = buildClass.getMethod("getUDID", new Class[0]);
                                    udid = (String) getUDIDMethod.invoke(null, new Object[0]);
                                    Logger2.info("HianalyticsSDK", "getUDID success");
                                } catch (ClassNotFoundException e5) {
                                    Logger2.warn("HianalyticsSDK", "getUDID method invoke failed");
                                } catch (AndroidRuntimeException e6) {
                                    Logger2.warn("HianalyticsSDK", "getUDID getudid failed, RuntimeException is AndroidRuntimeException");
                                } catch (NoSuchMethodException e7) {
                                    Logger2.warn("HianalyticsSDK", "getUDID method invoke failed : NoSuchMethodException");
                                } catch (IllegalAccessException e8) {
                                    Logger2.warn("HianalyticsSDK", "getUDID method invoke failed : Illegal AccessException");
                                } catch (IllegalArgumentException e9) {
                                    Logger2.warn("HianalyticsSDK", "getUDID method invoke failed : Illegal ArgumentException");
                                } catch (InvocationTargetException e10) {
                                    Logger2.warn("HianalyticsSDK", "getUDID method invoke failed : InvocationTargetException");
                                }
                                settings.udid = udid;
                            }
                            deviceId = settings.udid;
                        }

                        // Order on isMagicOS: a non-empty UDID wins. Otherwise, if bit 2 is set
                        // and the IMEI is non-empty, the IMEI is used. Otherwise bit 1 gives the
                        // serial as SN, even if empty, and anything else gives EMPTY. For example,
                        // flags 3 with an empty UDID and an empty IMEI gives SN. Flags 0 skips
                        // probing and gives EMPTY.
                        if (!TextUtils.isEmpty(deviceId)) {
                            idResult = new SqlArgsBinder(IdType.UDID, deviceId);
                        } else if ((flags & 2) == 0 || TextUtils.isEmpty((deviceId = AnalyticsSdkUtils.getImei(ctx2)))) {
                            if ((flags & 1) != 0) {
                                deviceId = AnalyticsSdkUtils.getSerial(ctx2);
                                idResult = new SqlArgsBinder(IdType.SN, deviceId);
                            } else {
                                idResult = new SqlArgsBinder(IdType.EMPTY, deviceId);
                            }
                        } else {
                            idResult = new SqlArgsBinder(IdType.IMEI, deviceId);
                        }
                    } else {
                        int flags = configHolder.getStyleFlags();
                        // Order elsewhere: bits 4 and 1 together send the hashed serial as UDID
                        // (for example, flags 5). Bit 1 with a non-empty serial gives SN. Bit 2
                        // gives the IMEI, even if empty. Otherwise the result is EMPTY. For
                        // example, flags 3 with an empty serial falls through to IMEI.
                        if ((flags & 4) != 0 && (flags & 1) != 0) {
                            customSn = AnalyticsSdkUtils.getSerial(ctx2);
                            idResult = new SqlArgsBinder(IdType.UDID, HashUtils.hash(customSn));
                        } else if ((flags & 1) != 0 && !TextUtils.isEmpty((deviceId = AnalyticsSdkUtils.getSerial(ctx2)))) {
                            idResult = new SqlArgsBinder(IdType.SN, deviceId);
                        } else if ((flags & 2) != 0) {
                            String customImei = AnalyticsSdkUtils.getImei(ctx2);
                            idResult = new SqlArgsBinder(IdType.IMEI, customImei);
                        } else {
                            idResult = new SqlArgsBinder(IdType.EMPTY, deviceId);
                        }
                    }
                }
            }
        }

        String imei;
        String oaid;
        String sn;
        // extra holds the IdType and data holds the value, so exactly one of sn, imei or oaid gets
        // the value. A UDID lands in oaid, which becomes deviceInfo.udid, while deviceInfo.oaid
        // comes from the identity's strOAID.
        switch ((IdType) idResult.extra) {
            case SN:
                sn = (String) idResult.data;
                oaid = "";
                imei = "";
                break;
            case IMEI:
                imei = (String) idResult.data;
                oaid = "";
                sn = "";
                break;
            case UDID:
                oaid = (String) idResult.data;
                sn = "";
                imei = "";
                break;
            default:
                oaid = "";
                imei = "";
                sn = "";
                break;
        }

        deviceInfo.androidId = TextUtils.isEmpty(androidId) ? "" : androidId;
        boolean uuidEnabled = true;
        DeviceIdentity identity2 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
        if (identity2 != null) {
            uuidEnabled = identity2.uuidEnabled;
        }
        // uuid resolution: a non-empty aaid wins. Otherwise, only when uuidEnabled (true if no
        // identity exists), the lookup tries in order the identity uuid, the "global_v2" entry
        // keyed by tag (copied back into the identity), the config uuid, the "global_v2" "uuid"
        // entry, and finally a new random value. With uuidEnabled false and no aaid, the uuid
        // stays empty.
        String uuid = "";
        DeviceIdentity identity3 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
        String aaid = identity3 != null ? identity3.aaid : "";
        if (TextUtils.isEmpty(aaid)) {
            if (uuidEnabled) {
                DeviceIdentity identity4 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
                uuid = identity4 != null ? identity4.uuid : "";
                if (TextUtils.isEmpty(uuid)) {
                    uuid = SpCache.get("global_v2", tag);
                    DeviceIdentity identity5 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
                    if (identity5 != null) {
                        identity5.uuid = uuid;
                    }
                }
                if (TextUtils.isEmpty(uuid)) {
                    uuid = uuidEnabled ? ConfigManager.getInstance().config.uuid : "";
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = SpCache.get("global_v2", "uuid");
                        if (TextUtils.isEmpty(uuid)) {
                            // Removing the dashes leaves 32 hex characters. The new value is
                            // stored in both the config and the preference store, so later calls
                            // reuse it.
                            uuid = UUID.randomUUID().toString().replace("-", "");
                            ConfigManager.getInstance().config.uuid = uuid;
                            SpCache.put("global_v2", "uuid", uuid);
                        } else {
                            ConfigManager.getInstance().config.uuid = uuid;
                        }
                    }
                }
            }
        } else {
            uuid = aaid;
        }
        if (TextUtils.isEmpty(uuid)) {
            deviceInfo.uuid = "";
        } else {
            deviceInfo.uuid = uuid;
        }
        deviceInfo.imei = TextUtils.isEmpty(imei) ? "" : imei;
        DeviceIdentity identity6 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
        deviceInfo.oaid = identity6 != null ? identity6.strOAID : "";
        DeviceIdentity identity7 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
        deviceInfo.honorOaid = identity7 != null ? identity7.honorOAID : "";
        DeviceIdentity identity8 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
        String upid = identity8 != null ? identity8.upid : "";
        if (oaid != null) {
            deviceInfo.udid = oaid;
        }
        deviceInfo.sn = sn;
        deviceInfo.upid = upid;
        ConfigGroup app = ConfigManager.lookup(tag);
        String region = app != null ? app.region : "";
        deviceInfo.upidBrand = TextUtils.isEmpty(region) ? "" : region;
        // overSendCount is set to the batch size under the element's lock before the element is
        // serialized. A null list counts as 0.
        int i = records == null ? 0 : records.size();
        StatHolder.TagTypeElement element = StatManager.getInstance().stats.tagTypeStat.getElement(tag, type);
        long overSendCount = i;
        synchronized (element) {
            element.overSendCount = overSendCount;
        }
        String statJson;
        // A serialization failure leaves statInfo empty instead of failing the whole build.
        try {
            statJson = element.toJson().toString();
        } catch (Throwable th) {
            Logger2.warn("TagTypeElement", "safeToJsonStr fail=" + ThrowableUtils.getStackTraceString(th));
            statJson = "";
        }
        deviceInfo.statInfo = statJson;
        deviceInfo.processName = ThrowableUtils.getProcessName();
        // "commonEx" comes from the same extension config as "headerEx". A missing key is only
        // logged, and extraJson stays unset.
        if (evtExConfig != null) {
            try {
                deviceInfo.extraJson = evtExConfig.getJSONObject("commonEx");
            } catch (JSONException e11) {
                Logger2.warn("ReportDataHandle","setEvtExCommon：evtExConfig is error : nc_common sp ");
            }
        }

        eventUploadData.appInfoData = deviceInfo;


        RomInfoData romInfoData = new RomInfoData();
        romInfoData.magicVersion = ConfigManager.getInstance().config.magicVersion;
        Pair<String,String> mccAndMnc;
        ContextHolder contextHolder = ContextHolder.getInstance();

        // mcc/mnc 只在该类型开启时采集
        ConfigGroup item = ConfigManager.lookup(tag);
        // mcc and mnc are collected only when the tag's config for this type exists and is
        // enabled; otherwise both are empty and the cache is left untouched.
        DeviceIdentity itemConfig = item == null ? null : item.getConfig(type);
        if (itemConfig == null || !itemConfig.enabled) {
            mccAndMnc=new Pair<>("","");
        }else {
            String mcc = ConfigManager.getInstance().config.mcc;
            String mnc = ConfigManager.getInstance().config.mnc;
            // The cached pair is reused only when both parts are non-empty. A lookup that yields
            // empty strings caches them, so the lookup repeats on the next call.
            if (TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc)) {
                TelephonyManager tm = (TelephonyManager) contextHolder.context.getSystemService("phone");
                if (tm == null) {
                    mccAndMnc=new Pair<>("","");
                } else {
                    if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                        mccAndMnc=new Pair<>("","");
                    } else {
                        String networkOperator = tm.getNetworkOperator();
                        if (TextUtils.isEmpty(networkOperator) || TextUtils.equals(networkOperator, "null")) {
                            mccAndMnc=new Pair<>("","");
                        } else {
                            // The first three characters become mcc and the rest become mnc. For
                            // example, "12345" gives "123" and "45". Strings of three characters
                            // or fewer give empty strings for both.
                            if (networkOperator.length() > 3) {
                                mccAndMnc=new Pair<>(networkOperator.substring(0, 3),networkOperator.substring(3));
                            } else {
                                mccAndMnc=new Pair<>("","");
                            }
                        }
                    }
                }
                ConfigManager.getInstance().config.mcc = mccAndMnc.first;
                ConfigManager.getInstance().config.mnc = mccAndMnc.second;
            }else {
                mccAndMnc=new Pair<>(mcc,mnc);
            }
        }
        // The vendor SystemPropertiesEx display id is preferred, and Build.DISPLAY is used when it
        // is empty.
        String systemRomVer = IoUtils.getReflectProperty("com.hihonor.android.os.SystemPropertiesEx","ro.build.display.id");
        String romVerLog;
        if (TextUtils.isEmpty(systemRomVer)) {
            systemRomVer = Build.DISPLAY;
            romVerLog = "getSystemRomVer emptyWithDisplayRomVer=";
        } else {
            romVerLog = "getSystemRomVer romVer= ";
        }
        Logger2.debug("HiAnalyticsStreamUtil", romVerLog + ThrowableUtils.formatValue(systemRomVer));
        romInfoData.romVer = systemRomVer;
        romInfoData.mcc = mccAndMnc.first;
        romInfoData.mnc = mccAndMnc.second;
        romInfoData.appVer = ConfigManager.getInstance().config.appId;
        romInfoData.from = channel;
        String targetChannel;
        Context context4 = ContextHolder.getInstance().context;
        // Only these four types get a target channel. Any other type gets an empty string and a
        // warning.
        if ("oper".equals(type) || "maint".equals(type) || "diffprivacy".equals(type) || "preins".equals(type)) {
            targetChannel = AnalyticsSdkUtils.getChannel(context4, tag, type);
        } else {
            Logger2.warn("HianalyticsSDK", "getChannel(): Invalid type: " + type);
            targetChannel = "";
        }
        romInfoData.to = targetChannel;
        DeviceIdentity identity9 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
        romInfoData.desc = identity9 != null ? identity9.alternateId : "";
        // channel, appId and pkgName come from the tag's group. A missing group or an empty value
        // becomes "", so a null value is never stored.
        ConfigGroup x2 = ConfigManager.lookup(tag);
        String channel2 = x2 != null ? x2.channel : "";
        if (TextUtils.isEmpty(channel2)) {
            romInfoData.channel = "";
        } else {
            romInfoData.channel = channel2;
        }
        ConfigGroup x3 = ConfigManager.lookup(tag);
        String appId3 = x3 != null ? x3.appId : "";
        if (TextUtils.isEmpty(appId3)) {
            romInfoData.appId = "";
        } else {
            romInfoData.appId = appId3;
        }
        ConfigGroup x4 = ConfigManager.lookup(tag);
        String packageName2 = x4 != null ? x4.packageName : "";
        if (TextUtils.isEmpty(packageName2)) {
            romInfoData.pkgName = "";
        } else {
            romInfoData.pkgName = packageName2;
        }
        eventUploadData.romInfoData = romInfoData;

        if (records == null) {
            eventUploadData.appActionDatas = null;
        } else {
            // The array holds the same record objects as the list, in list order.
            eventUploadData.appActionDatas = records.toArray(new BaseRecord[records.size()]);
        }
        return eventUploadData;
    }

    /**
     * A mutable wrapper that lets setDeviceHash receive the header being built.
     */
    public static final class HeaderHolder {

        public HeadData header;
    }
}
