/*
 * Relays system phone-state broadcasts to one static listener through a lazily created singleton.
 * register stores the listener and registers the receiver once, and later calls only replace the
 * listener. unregister clears the listener and undoes the registration. The registered flag and
 * the synchronized methods keep the receiver from being registered twice or unregistered when it
 * is not registered.
 */
package app.translate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Optional;

import app.cache.AppLogger;
import ui.FaceToFaceActionConsumer;
import com.hihonor.intelligent.voicekit.ActionDispatchConsumer;
import com.hihonor.intelligent.voicekit.ReverseActionDispatchConsumer;

public final class PhoneStateManager {
    public static volatile PhoneStateManager instance;
    public static final PhoneStateReceiver receiver = new PhoneStateReceiver();
    /**
     * Static and shared by every caller, so a new register call replaces the previous listener.
     */
    public static PhoneStateListener listener;
    public boolean registered;

    public interface PhoneStateListener {
        void onCallEnded();

        void onCallStarted();
    }

    public static final class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            AppLogger.G0("PhoneStateChangeManager", "onReceive");
            if (intent == null) {
                AppLogger.G0("PhoneStateChangeManager", "onReceive intent is null");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                AppLogger.G0("PhoneStateChangeManager", "onReceive intentAction is null");
                return;
            }
            if ("android.intent.action.PHONE_STATE".equals(action)) {
                String state = intent.getStringExtra("state");
                AppLogger.G0("PhoneStateChangeManager", "onReceive state = " + state);
                // A missing "state" extra is null, which does not equal the idle value, so it
                // takes the non-idle branch.
                if (!TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    // Does nothing when no listener is set, so broadcasts that arrive after
                    // unregister are dropped.
                    Optional.ofNullable(PhoneStateManager.listener).ifPresent(new ActionDispatchConsumer(8));
                } else {
                    Optional.ofNullable(PhoneStateManager.listener).ifPresent(new ReverseActionDispatchConsumer(9));
                }
            }
        }
    }

    /**
     * The method is already synchronized, so the inner check and lock add nothing, but they keep
     * creation to a single instance.
     */
    public static synchronized PhoneStateManager getInstance() {
        if (instance == null) {
            synchronized (PhoneStateManager.class) {
                if (instance == null) {
                    instance = new PhoneStateManager();
                }
            }
        }
        return instance;
    }

    /** Call-state broadcasts reach the listener until unregister. */
    public final synchronized void register(Context context, PhoneStateListener phoneStateListener) {
        // The listener is replaced before the registered check, so a repeated call changes who is
        // notified without registering again.
        listener = phoneStateListener;
        if (registered) {
            return;
        }
        Optional.ofNullable(context).ifPresent(
                new FaceToFaceActionConsumer(4, new IntentFilter("android.intent.action.PHONE_STATE")));
        registered = true;
    }

    public final synchronized void unregister(Context context) {
        // Cleared first so that no callback reaches the old listener while unregistration is in
        // progress.
        listener = null;
        if (!registered) {
            return;
        }
        Optional.ofNullable(context).ifPresent(new ReverseActionDispatchConsumer(8));
        registered = false;
    }
}
