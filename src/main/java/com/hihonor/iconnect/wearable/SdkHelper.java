/*
 * Binds to a fixed external connection service and exposes static calls that forward to its remote
 * accessory interface: sending data to devices, dialog switches, disclaimer dialogs, channel
 * listeners, watch pairing checks, device guides and config updates. init must succeed first,
 * because it stores the context and listener and starts the bind. onServiceConnected then
 * validates the binder and stores the remote proxy. Each public call checks its input and isBound,
 * then calls a private wrapper that turns a missing proxy or a RemoteException into false, null or
 * ERROR_SDK_INVALID. sInterfaceLock guards the bound flag, listener and proxy, so remote calls
 * made through the public methods run one at a time.
 */
package com.hihonor.iconnect.wearable;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.accessory.ICommonAccessoryDevice;
import com.hihonor.accessory.ICommonAccessoryDeviceListener;
import com.hihonor.accessory.ICommonDialogStatusListener;
import com.hihonor.iconnect.wearable.config.BluetoothDeviceData;
import com.hihonor.iconnect.wearable.config.BtConfigInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * SdkHelper, support common data send
 */
public class SdkHelper {
    /**
     * Error code: SDK invalid
     */
    public static final int ERROR_SDK_INVALID = 1001;

    /**
     * Error code: Parameter exception
     */
    public static final int ERROR_INPUT_INVALID = 1002;

    /**
     * Error code: Device dialog showing
     */
    public static final int FAIL_DEVICE_DIALOG_SHOWING = 1003;

    /**
     * Error code: Activity exception
     */
    public static final int ERROR_ACTIVITY_EXCEPTION = 1004;

    /**
     * timeout status
     */
    public static final int DIALOG_STATUS_TIMEOUT = 0;

    /**
     * dialog click cancel
     */
    public static final int DIALOG_STATUS_CLICK_CANCEL = 1;

    /**
     * dialog click agree
     */
    public static final int DIALOG_STATUS_CLICK_AGREE = 2;

    /**
     * device dialog destroyed
     */
    public static final int DIALOG_STATUS_DEVICE_DIALOG_DESTROY = 3;

    /**
     * Success
     */
    public static final int SUCCESS = 1000;

    /**
     * Intent action for the bind in init; it is paired with an explicit component built from
     * PACKAGE_NAME and SERVICE_NAME.
     */
    private static final String COMMON_INTERFACE = "common_interface";

    /**
     * Class name of the remote service; init combines it with PACKAGE_NAME to form the explicit
     * ComponentName it binds to.
     */
    private static final String SERVICE_NAME = "com.hihonor.iconnect.ConnectService";

    private static final String PACKAGE_NAME = "com.hihonor.iconnect";

    private static final String TAG = "SdkHelper";

    /**
     * Guards isBound, sListener and sAccessoryDevice. It is held around every guarded remote call
     * and around every connection callback, so a disconnect cannot clear the proxy while a call is
     * using it.
     */
    private static final Object sInterfaceLock = new Object();

    /**
     * Bundle key that isBinderValidate sets to CHECK_VALIDATE in its probe request to the service.
     */
    private static final String OPERATION = "operation";

    private static final String CHECK_VALIDATE = "check_validate";

    /**
     * Bundle key for the boolean outcome, read from the validation reply and written as false in
     * the local failure bundles.
     */
    private static final String RESULT = "result";

    /**
     * Whether bind succeed
     */
    private static boolean isBound = false;

    /**
     * Caller's callback from init; it receives onServiceBind(0) on a good connection and
     * onServiceBind(1) on each failure path, plus disconnect and binder-death events.
     */
    private static InterfaceListener sListener;

    /**
     * Set only by init once the boot and switch checks pass. A null value makes the data and
     * dialog-switch calls and destroy return early as not initialized.
     */
    private static Context sContext;

    /**
     * Remote proxy, set in onServiceConnected and cleared on disconnect. It can still be null
     * while isBound is true: just after bindService returns and before the connection arrives, or
     * after a disconnect. In either case the inner wrappers report failure.
     */
    private static ICommonAccessoryDevice sAccessoryDevice;

    private static final int VERSION_TYPE_PRD = 1;

    private static final int VERSION_TYPE_BETA = 2;

    private static final int VERSION_TYPE_TEST = 3;

    private static final int VERSION_TYPE_DEV = 4;

    /**
     * SDK VERSION
     */
    private static final String SDK_VERSION = "2.0.1";

    /**
     * Bundle key
     */
    public static final String PARAS_TIME_OUT = "timeout";

    /**
     * DEFAULT_PARAMS_TIME_OUT
     */
    public static final long DEFAULT_DISCLAIMER_TIMEOUT_LIMIT = 300000L;

    /**
     * Key of the boolean switch flag in the provider's reply bundle that getSwitchStatus reads.
     */
    private static final String BUNDLE_STATUS = "status";

    private static final String DEFAULT_VALUE = "";

    /**
     * Used both as the provider authority to look for in the package and as the host of the
     * content URI that getSwitchStatus calls.
     */
    private static final String CONNECTSERVICE_STATE_PROVIDER = "com.hihonor.iconnect.provider.IConnectInitStateProvider";

    private static final String METHOD_GET_SWITCH_STATUS = "getSwitchStatus";

    /**
     * A single shared connection object is needed because destroy must pass the same instance to
     * unbindService that init passed to bindService.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            synchronized (sInterfaceLock) {
                // The binder is probed before it is stored. A service that does not answer the
                // check is never assigned, so sAccessoryDevice stays at its previous value and the
                // listener gets onServiceBind(1).
                if (!isBinderValidate(iBinder)) {
                    Log.e(TAG, "onServiceConnected iBinder is invalid");
                    if (sListener != null) {
                        sListener.onServiceBind(1);
                    }
                    return;
                }
                Log.i(TAG, "ServiceConnection connected");
                // The validation above already made its own proxy; this builds the stored one from
                // the same binder. Null is handled below as a bind failure.
                sAccessoryDevice = ICommonAccessoryDevice.Stub.asInterface(iBinder);
                if (sAccessoryDevice == null) {
                    Log.e(TAG, "sAccessoryDevice is null");
                    if (sListener != null) {
                        sListener.onServiceBind(1);
                    }
                } else if (sListener != null) {
                    sListener.onServiceBind(0);
                }
            }
            // Death tracking is registered outside the lock and only after validation passed. A
            // failed link is logged only, so binderDied will then never report for this binder.
            try {
                iBinder.linkToDeath(new ListenerRecord(), 0);
            } catch (RemoteException e) {
                Log.e(TAG, "linkToDeath fail:" + e.getLocalizedMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the proxy is cleared here; isBound stays true, so later guarded calls pass the
            // bound check and fail in the inner wrappers.
            synchronized (sInterfaceLock) {
                Log.i(TAG, "ServiceConnection disconnect");
                sAccessoryDevice = null;
                if (sListener != null) {
                    sListener.onServiceDisConnect();
                }
            }
        }
    };

    /**
     * Death recipient that forwards binder death to the init listener under the shared lock; it
     * does not clear sAccessoryDevice itself.
     */
    public static class ListenerRecord implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            synchronized (sInterfaceLock) {
                Log.i(TAG, "binderDied");
                if (sListener != null) {
                    sListener.onBindDied();
                }
            }
        }
    }

    /**
     * Reports false if the user service is missing, otherwise whether the current user is
     * unlocked. init refuses to bind while this is false.
     */
    private static boolean isBootCompleted(Context context) {
        boolean isBootCompleted = true;
        UserManager userManager = (UserManager) context.getSystemService("user");
        if (userManager == null) {
            Log.e(TAG, "isBootCompleted fail userManager is null");
            isBootCompleted = false;
        } else {
            isBootCompleted = userManager.isUserUnlocked();
        }
        return isBootCompleted;
    }

    /**
     * Decides whether the remote side is ready. It returns true when the package declares no
     * providers or none matches the state authority, the provider's boolean when it answers with a
     * status, and false when the package is missing, a runtime error occurs, or the reply has no
     * status. Example: a matching provider that returns an empty bundle gives false, and init then
     * reports onServiceBind(1).
     */
    private static boolean getSwitchStatus(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The providers array read below comes from this package lookup; a missing package
            // lands in the NameNotFoundException branch.
            PackageInfo packInfo = packageManager.getPackageInfo(
                    PACKAGE_NAME, 8);
            ProviderInfo[] providers = packInfo.providers;
            if (providers == null || providers.length == 0) {
                Log.e(TAG, "not provider");
                return true;
            }
            // The first provider whose authority matches decides the result; the loop does not
            // look further.
            for (ProviderInfo providerInfo : providers) {
                if (CONNECTSERVICE_STATE_PROVIDER.equals(providerInfo.authority)) {
                    Uri uri = Uri.parse("content://"
                            + CONNECTSERVICE_STATE_PROVIDER);
                    ContentResolver resolver = context.getContentResolver();
                    // Calls the provider's getSwitchStatus method with no argument and no extras;
                    // exceptions thrown by the resolver are caught by the RuntimeException branch.
                    Bundle bundle = resolver.call(uri, METHOD_GET_SWITCH_STATUS,
                            null, null);
                    if (bundle != null && bundle.containsKey(BUNDLE_STATUS)) {
                        return bundle.getBoolean(BUNDLE_STATUS);
                    }
                    return false;
                }
            }
            // The package exists but has no state provider, so the switch is treated as on.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getSwitchStatus:" + e.getLocalizedMessage());
            return false;
        } catch (RuntimeException e) {
            Log.e(TAG, "runtime exception: " + e.getMessage());
            return false;
        }
    }

    private static Bundle innerCommonOperation(String type, Bundle datas) {
        // A local failure bundle carrying result=false is built first, so the null-proxy and
        // RemoteException paths return the same shape. The success path returns the remote bundle
        // as is, which may differ.
        Bundle result = new Bundle();
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.commonOperation(type, datas);
            } else {
                Log.e(TAG, "innerSendCommonData interface is null");
                result.putBoolean(RESULT, false);
                return result;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "SendCommonData fail:" + e.getLocalizedMessage());
            result.putBoolean(RESULT, false);
            return result;
        }
    }

    /**
     * Forwards the per-package dialog switch to the service; false covers both a missing proxy and
     * a remote failure, so callers cannot tell these apart from a remote false.
     */
    private static boolean innerSetDialogSwitchStatus(String packageName,
                                                      boolean switchStatus) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.setDialogSwitchStatus(packageName, switchStatus);
            } else {
                Log.e(TAG, "innerSendCommonData interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "setDialogSwitchStatus fail:" + e.getLocalizedMessage());
            return false;
        }
    }

    private static boolean innerGetDialogSwitchStatus(String packageName) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.getDialogSwitchStatus(packageName);
            } else {
                Log.e(TAG, "innerSendCommonData interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getDialogSwitchStatus fail:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Sends the bytes to the device through the proxy; timeGapMs is passed through as given, and
     * the two-argument sendCommonData passes 0.
     */
    private static boolean innerSendCommonData(String deviceId, byte[] sendData,
                                               int timeGapMs) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.sendMessage(deviceId, sendData, timeGapMs);
            } else {
                Log.e(TAG, "innerSendCommonData interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "SendCommonData fail:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * unregisterDialogListener
     *
     * @param packageName packageName
     * @return int
     */
    private static int innerUnregisterDialogListener(String packageName) {
        // Returns the service's own result code, or ERROR_SDK_INVALID when there is no proxy or
        // the call throws.
        try {
            if (sAccessoryDevice != null) {
                Log.e(TAG, "innerUnregisterDialogListener");
                return sAccessoryDevice.unregisterDialogListener(packageName);
            } else {
                Log.e(TAG, "innerUnregisterDialogListener interface is null");
                return ERROR_SDK_INVALID;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "innerUnregisterDialogListener fail:" + e.getLocalizedMessage());
            return ERROR_SDK_INVALID;
        }
    }

    /**
     * startDialog
     *
     * @param packageName packageName
     * @return int
     */
    private static int innerStartDisclaimerDialog(String packageName,
                                                  CommonDialogStatusListenerImp listener, Bundle bundle) {
        // The wrapper listener crosses the binder, so the service calls it back later with the
        // dialog status values declared as DIALOG_STATUS constants.
        try {
            if (sAccessoryDevice != null) {
                Log.e(TAG, "innerStartDisclaimerDialog");
                return sAccessoryDevice.startDisclaimerDialog(packageName, listener, bundle);
            } else {
                Log.e(TAG, "innerStartDisclaimerDialog interface is null");
                return ERROR_SDK_INVALID;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "innerStartDisclaimerDialog fail:" + e.getLocalizedMessage());
            return ERROR_SDK_INVALID;
        }
    }

    /**
     * Hands the stub wrapper, not the caller's callback, to the service; the service reaches the
     * caller through that wrapper's forwarding methods.
     */
    private static boolean innerRegisterListener(String deviceId, int channel,
                                                 CommonAccessoryDeviceListenerImp listener) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.registerListener(deviceId, channel, listener);
            } else {
                Log.e(TAG, "registerListener failed: interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "registerListener failed:" + e.getLocalizedMessage());
            return false;
        }
    }

    private static boolean innerUnregisterListener(String deviceId, int channel) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.unRegisterListener(deviceId, channel);
            } else {
                Log.e(TAG, "registerListener interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "registerListener fail:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Proxy failure and a remote false both come back as false.
     */
    private static boolean isHonorWatchPairedImp(BluetoothDeviceData deviceData) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.isHonorWatchPaired(deviceData);
            } else {
                Log.e(TAG, "isHonorWatchPaired failed: interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "isHonorWatchPaired failed:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Returns null both when the proxy is missing and on remote failure, matching the null that
     * getDetectInfo returns for bad input.
     */
    private static BtConfigInfo getDetectInfoImp(BluetoothDeviceData deviceData) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.getDetectInfo(deviceData);
            } else {
                Log.e(TAG, "getDetectInfo failed:interface is null");
                return null;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getDetectInfo failed:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * The map is passed to the remote call exactly as received from startDeviceGuide.
     */
    private static boolean startDeviceGuideImp(BtConfigInfo btcinfo, String bleMac,
                                               Map<Integer, byte[]> deviceSessionKeyMap, String wearKey) {
        try {
            if (sAccessoryDevice != null) {
                return sAccessoryDevice.startDeviceGuide(btcinfo, bleMac, deviceSessionKeyMap, wearKey);
            } else {
                Log.e(TAG, "startDeviceGuide failed: interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "startDeviceGuide failed:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Checks whether the binder answers the validation operation
     *
     * @param userData binder of the connected service
     * @return true if the service reports the binder as valid
     */
    private static boolean isBinderValidate(IBinder userData) {
        // Sends an operation bundle with an empty type and OPERATION=CHECK_VALIDATE. The binder
        // counts as valid only if the reply holds result=true; a missing key defaults to false.
        try {
            ICommonAccessoryDevice accessoryDevice = ICommonAccessoryDevice.Stub.asInterface(userData);
            if (accessoryDevice != null) {
                Bundle bundle = new Bundle();
                bundle.putString(OPERATION, CHECK_VALIDATE);
                Bundle isValidateBundle = accessoryDevice.commonOperation("", bundle);
                if (isValidateBundle == null) {
                    Log.e(TAG, "binder is invalid");
                    return false;
                }
                return isValidateBundle.getBoolean(RESULT, false);
            }
            return false;
        } catch (RemoteException e) {
            Log.e(TAG, "isBinderValidate exception:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * This func provides sdk initialization. Call it before the other SDK functions
     *
     * @param context context
     * @param listener listener
     * @return success true / fail false
     */
    public static boolean init(Context context, InterfaceListener listener) {
        // The context and listener checks return false without any callback, because there is no
        // listener to notify. The later failures call onServiceBind(1) before returning false.
        if (context == null) {
            Log.e(TAG, "init failed: invalid parameter");
            return false;
        }
        if (listener == null) {
            Log.e(TAG, "init failed: invalid parameter");
            return false;
        }
        if (!isBootCompleted(context)) {
            Log.e(TAG, "not boot completed");
            listener.onServiceBind(1);
            return false;
        }
        if (!getSwitchStatus(context)) {
            Log.e(TAG, "service not initialized");
            listener.onServiceBind(1);
            return false;
        }
        // sContext is set before the lock and before binding, so a failed bindService still leaves
        // the SDK marked as initialized for the data and switch calls, which then stop at the
        // isBound check.
        sContext = context;
        Log.i(TAG, "boot completed init with listener");
        // Taking the lock ensures the listener is set before onServiceConnected, which takes the
        // same lock, can read it.
        synchronized (sInterfaceLock) {
            sListener = listener;
            Intent intent = new Intent(COMMON_INTERFACE);
            // The caller's package name travels as the intent type, which the service can read
            // from the bind intent.
            intent.setType(context.getPackageName());
            intent.setComponent(new ComponentName(PACKAGE_NAME, SERVICE_NAME));
            boolean bindServiceState = context.bindService(intent, connection,
                    1);
            // True here means only that the bind was accepted. The proxy arrives later in
            // onServiceConnected, so calls made right after init may still fail.
            isBound = bindServiceState;
            if (isBound) {
                return true;
            }
            Log.e(TAG, "init with listener can not bindService");
            return false;
        }
    }

    /**
     * Send data
     *
     * @param deviceId   device id
     * @param dataChunks datachunk
     * @param timeGapMs  time gap
     * @return true execute succ, false execute fail
     */
    public static boolean sendCommonData(String deviceId, byte[] dataChunks,
                                         int timeGapMs) {
        // Requires a non-empty id and at least two bytes; a one-byte array returns false without
        // reaching the service.
        if (TextUtils.isEmpty(deviceId) || dataChunks == null
                || dataChunks.length < 2) {
            return false;
        }
        if (sContext == null) {
            Log.w(TAG, "not init");
            return false;
        }
        Log.i(TAG, "sendCommonData with timegap, packageName:"
                + sContext.getPackageName() + " timeegap:" + timeGapMs + " datas:"
                + Arrays.toString(dataChunks));
        // The bound check and the remote send happen under one lock hold, so destroy or a
        // disconnect cannot interleave between them.
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "sendCommonData with time gap fail: unbind service");
                return false;
            }
            return innerSendCommonData(deviceId, dataChunks, timeGapMs);
        }
    }

    /**
     * Send data
     *
     * @param deviceId   device id
     * @param dataChunks datachunk
     * @return true execute succ, false execute fail
     */
    public static boolean sendCommonData(String deviceId, byte[] dataChunks) {
        // The same checks as the overload above; this one always sends with a time gap of 0.
        if (TextUtils.isEmpty(deviceId) || dataChunks == null
                || dataChunks.length < 2) {
            return false;
        }
        if (sContext == null) {
            Log.w(TAG, "not init");
            return false;
        }
        Log.i(TAG, "sendCommonData, packageName:" + sContext.getPackageName() + " data:"
                + Arrays.toString(dataChunks));
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "sendCommonData fail: unbind service");
                return false;
            }
            return innerSendCommonData(deviceId, dataChunks, 0);
        }
    }

    /**
     * The packageName argument is sent to the service, while the log line shows the caller's own
     * package from sContext.
     */
    public static boolean setDialogSwitchStatus(String packageName, boolean switchStatus) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (sContext == null) {
            Log.w(TAG, "not init");
            return false;
        }
        Log.i(TAG, "setDialogSwitchStatus, packageName:"
                + sContext.getPackageName() + " switchStatus:" + switchStatus);
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "setDialogSwitchStatus fail: unbind service");
                return false;
            }
            return innerSetDialogSwitchStatus(packageName, switchStatus);
        }
    }

    /**
     * Returns false for an empty name, before init, when unbound, or on remote failure; callers
     * cannot tell these apart from a switch that is off.
     */
    public static boolean getDialogSwitchStatus(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (sContext == null) {
            Log.w(TAG, "not init");
            return false;
        }
        Log.i(TAG, "getDialogSwitchStatus, packageName:" + sContext.getPackageName());
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "getDialogSwitchStatus fail: unbind service");
                return false;
            }
            return innerGetDialogSwitchStatus(packageName);
        }
    }

    /**
     * Unlike the other public calls, this checks neither its arguments nor sContext; an unbound
     * state returns a bundle with result=false instead of null.
     */
    public static Bundle commonOperation(String type, Bundle datas) {
        Log.i(TAG, "iConnectOperation");
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "sendCommonData fail: unbind service");
                Bundle result = new Bundle();
                result.putBoolean(RESULT, false);
                return result;
            }
            return innerCommonOperation(type, datas);
        }
    }

    /**
     * unregisterDialogListener
     *
     * @param packageName package name
     * @return result code
     */
    public static int unregisterDialogListener(String packageName) {
        // Returns ERROR_INPUT_INVALID for an empty name, ERROR_SDK_INVALID when unbound, otherwise
        // the service's code.
        if (TextUtils.isEmpty(packageName)) {
            return ERROR_INPUT_INVALID;
        }
        Log.i(TAG, "unregisterDialogListener packageName: " + packageName);
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "unregisterDialogListener fail: unbind service");
                return ERROR_SDK_INVALID;
            }
            Log.i(TAG, "isBound unregisterDialogListener packageName: " + packageName);
            return innerUnregisterDialogListener(packageName);
        }
    }

    /**
     * startDisclaimerDialog
     *
     * @param packageName package name
     * @param listener dialog status listener
     * @param bundle extra parameters
     * @return result code
     */
    public static int startDisclaimerDialog(String packageName,
                                            IDialogStatusListener listener, Bundle bundle) {
        // A null bundle is allowed and passed through; only the package name and listener are
        // required.
        if (TextUtils.isEmpty(packageName) || listener == null) {
            return ERROR_INPUT_INVALID;
        }
        Log.i(TAG, "startDisclaimerDialog packageName: " + packageName);
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "startDisclaimerDialog fail: unbind service");
                return ERROR_SDK_INVALID;
            }
            Log.i(TAG, "isBound startDisclaimerDialog packageName: " + packageName);
            // A new wrapper is made on each call, so every dialog start gets its own callback
            // channel to the caller's listener.
            CommonDialogStatusListenerImp dialogStatusListener = new CommonDialogStatusListenerImp();
            dialogStatusListener.setInterface(listener);
            return innerStartDisclaimerDialog(packageName, dialogStatusListener, bundle);
        }
    }

    /**
     * registerListener
     *
     * @param packageName package name
     * @param channelId channel id
     * @param callBack channel listener
     * @return true if registered
     */
    public static boolean registerListener(String packageName, int channelId,
                                           IDeviceChannelListener callBack) {
        if (TextUtils.isEmpty(packageName) || callBack == null) {
            Log.e(TAG, "registerListener failed: invalid parameter");
            return false;
        }
        Log.i(TAG, "registerListener");
        // The wrapper is built before the lock because it touches no shared state; when the
        // service is unbound it is simply discarded.
        CommonAccessoryDeviceListenerImp deviceListenerImp = new CommonAccessoryDeviceListenerImp();
        deviceListenerImp.setInterface(callBack);
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "registerListener failed: unbind service");
                return false;
            }
            return innerRegisterListener(packageName, channelId, deviceListenerImp);
        }
    }

    /**
     * Only the package name is checked; any channel id is sent on to the service.
     */
    public static boolean unRegisterListener(String packageName,
                                             int channelId) {
        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "unRegisterListener failed: invalid parameter");
            return false;
        }
        Log.i(TAG, "unRegisterListener");
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "unRegisterListener failed: unbind service");
                return false;
            }
            return innerUnregisterListener(packageName, channelId);
        }
    }

    /**
     * Maps the argument to a remote config update: 0 updates the beta config, 1 the release
     * config, 2, 3 and 4 the debug config, and any other value returns false. It does not take the
     * lock or check isBound; the proxy is copied to a local once so a concurrent disconnect cannot
     * null it between the check and the call.
     */
    public static boolean updateConfig(int version) {
        try {
            ICommonAccessoryDevice accessoryDevice = sAccessoryDevice;
            if (accessoryDevice != null) {
                Log.i(TAG, "updateConfig type: " + version);
                switch (version) {
                    case 0:
                        return accessoryDevice.updateBetaConfig();
                    case 1:
                        return accessoryDevice.updateReleaseConfig();
                    case 2:
                    case 3:
                    case 4:
                        return accessoryDevice.updateDebugConfig();
                    default:
                        return false;
                }
            } else {
                Log.e(TAG, "updateConfig failed: interface is null");
                return false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "updateConfig failed:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * destroy
     */
    public static void destroy() {
        // destroy before a successful init is only logged. After unbinding, isBound is false, so
        // the guarded public calls fail early until init binds again; sAccessoryDevice and
        // sListener are left as they were.
        if (sContext == null) {
            Log.e(TAG, "has not init");
            return;
        }
        synchronized (sInterfaceLock) {
            Log.i(TAG, "destroy");
            if (isBound) {
                sContext.unbindService(connection);
                isBound = false;
            }
        }
    }

    /**
     * isHonorWatchPaired
     *
     * @param context context
     * @param btDeviceData bluetooth device data
     * @return true if paired
     */
    public static boolean isHonorWatchPaired(Context context,
                                             BluetoothDeviceData btDeviceData) {
        // Needs at least one manufacturer-specific data entry; an empty collection is rejected
        // before the bound check.
        if (context == null || btDeviceData == null
                || btDeviceData.getManufacturerSpecificData() == null
                || btDeviceData.getManufacturerSpecificData().size() < 1) {
            Log.e(TAG, " isHonorWatchPaired failed: invalid parameter");
            return false;
        }
        Log.i(TAG, "isHonorWatchPaired");
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "isHonorWatchPaired fail: unbind service");
                return false;
            }
            return isHonorWatchPairedImp(btDeviceData);
        }
    }

    /**
     * getDetectInfo
     *
     * @param context context
     * @param btDeviceData bluetooth device data
     * @return detect info, or null on failure
     */
    public static BtConfigInfo getDetectInfo(Context context,
                                             BluetoothDeviceData btDeviceData) {
        // The context is only null-checked here and is not used further.
        if (context == null || btDeviceData == null) {
            Log.e(TAG, "getDetectInfo failed: invalid parameter");
            return null;
        }
        Log.i(TAG, "getDetectInfo");
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "getDetectInfo failed: unbind service");
                return null;
            }
            return getDetectInfoImp(btDeviceData);
        }
    }

    /**
     * startDeviceGuide
     *
     * @param context context
     * @param btcinfo config info
     * @param bleMac ble mac
     * @param deviceSessionKeyMap session key map
     * @param wearKey wear key
     * @return true if started
     */
    public static boolean startDeviceGuide(Context context,
                                           BtConfigInfo btcinfo, String bleMac,
                                           HashMap<Integer, byte[]> deviceSessionKeyMap, String wearKey) {
        // Rejects a null config or map and an empty MAC or key. An empty map is accepted and
        // passed on.
        if (context == null || btcinfo == null || deviceSessionKeyMap == null
                || TextUtils.isEmpty(bleMac) || TextUtils.isEmpty(wearKey)) {
            Log.e(TAG, "startDeviceGuide failed: invalid parameter");
            return false;
        }
        Log.i(TAG, "startDeviceGuide");
        synchronized (sInterfaceLock) {
            if (!isBound) {
                Log.e(TAG, "startDeviceGuide failed: unbind service");
                return false;
            }
            return startDeviceGuideImp(btcinfo, bleMac, deviceSessionKeyMap, wearKey);
        }
    }

    /**
     * Get sdk version
     *
     * @return sdk version
     */
    public static String getSdkVersion() {
        // Fixed string compiled into the class.
        return SDK_VERSION;
    }

    /**
     * Binder stub the service calls for channel events; each event is passed on to the caller's
     * IDeviceChannelListener. The constructor is private, so only SdkHelper creates these, one per
     * registerListener call.
     */
    public static class CommonAccessoryDeviceListenerImp
            extends ICommonAccessoryDeviceListener.Stub {
        private static final String TAG = "WearableDeviceListenerImp";

        /**
         * Per-instance lock, so a callback cannot run while setInterface is replacing the target.
         */
        private final Object interfaceLock = new Object();

        private IDeviceChannelListener deviceChannelListener = null;

        private CommonAccessoryDeviceListenerImp() {
            // constructor
        }

        @Override
        public void onDeviceConnected(String deviceId) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onDeviceConnected");
                // Events that arrive before setInterface, or after it is given null, are dropped
                // without notice.
                if (deviceChannelListener != null) {
                    deviceChannelListener.onDeviceConnected(deviceId);
                }
            }
        }

        @Override
        public void onDeviceDisconnect(String deviceId) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onDeviceDisconnect");
                if (deviceChannelListener != null) {
                    deviceChannelListener.onDeviceDisconnect(deviceId);
                }
            }
        }

        @Override
        public void onDeviceDisconnectLeftOrRight(String deviceId,
                                                  int disconnectLeftOrRight, int errorCode) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onDeviceDisconnectLeftOrRight");
                if (deviceChannelListener != null) {
                    // Passes both values on unchanged; their meaning is decided by the service and
                    // the caller's listener.
                    deviceChannelListener.onDeviceDisconnectLeftOrRight(deviceId,
                            disconnectLeftOrRight, errorCode);
                }
            }
        }

        @Override
        public void onReceiveData(String deviceId, byte[] dataContent) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onReceiveData");
                if (deviceChannelListener != null) {
                    deviceChannelListener.onReceiveData(deviceId, dataContent);
                }
            }
        }

        public void setInterface(IDeviceChannelListener callBack) {
            synchronized (interfaceLock) {
                deviceChannelListener = callBack;
            }
        }
    }

    /**
     * Binder stub passed to startDisclaimerDialog; it forwards dialog status codes from the
     * service to the caller's IDialogStatusListener, and only SdkHelper can create one.
     */
    public static class CommonDialogStatusListenerImp
            extends ICommonDialogStatusListener.Stub {
        private static final String TAG = "CommonDialogStatusListenerImp";

        private final Object interfaceLock = new Object();

        private IDialogStatusListener dialogStatusListener = null;

        private CommonDialogStatusListenerImp() {
            // constructor
        }

        @Override
        public void onDialogStatusChange(int status) {
            synchronized (interfaceLock) {
                Log.i(TAG, "onDialogStatusChange");
                // The status is passed on unchanged; a status arriving while no listener is set is
                // dropped.
                if (dialogStatusListener != null) {
                    dialogStatusListener.onDialogStatusChange(status);
                }
            }
        }

        public void setInterface(IDialogStatusListener callBack) {
            synchronized (interfaceLock) {
                dialogStatusListener = callBack;
            }
        }
    }
}
