package nlu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.nlu.ServiceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import nluservice.INluService;
import plugin.IPluginService;

/**
 * The process's one connection to the AI plug-in engine's NLU service, shared by every NLU client
 * of the process: binds the engine's plug-in service, takes its "centralcontrolnlu" binder as the
 * NLU service and tells each registered client's link how the connection went. The voice engine's
 * manager (nlu.client.NluServiceManager) is the same with the voice engine's package.
 */
public class NluServiceManager {
    public static final NluServiceManager INSTANCE = new NluServiceManager("com.hihonor.aipluginengine");

    public static final String TAG = "NluServiceManager";

    private static final String NLU_BINDER = "centralcontrolnlu";

    public final ReentrantLock lock = new ReentrantLock();

    public final List<Object> connectedClients = new CopyOnWriteArrayList<>();

    public volatile ConnectStatus connectStatus = ConnectStatus.NOT_CONNECT;

    public volatile Context context;

    public volatile INluService remoteService;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IBinder nlu = null;
            try {
                IPluginService pluginService = IPluginService.Stub.asInterface(binder);
                nlu = pluginService == null ? null : pluginService.getBinder(NLU_BINDER);
            } catch (RemoteException e) {
                NluLog.error(TAG, "get nlu binder error: " + e);
            }
            lock.lock();
            try {
                remoteService = INluService.Stub.asInterface(nlu);
                setConnectStatus(remoteService != null ? ConnectStatus.IS_CONNECTED : ConnectStatus.CONNECT_FAILED);
            } finally {
                lock.unlock();
            }
            for (Object client : connectedClients) {
                ServiceListener link = linkOf(client);
                if (link != null) {
                    link.onServiceConnect(connectStatus.getCode(), connectStatus.getMessage());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            lock.lock();
            try {
                remoteService = null;
                setConnectStatus(ConnectStatus.NOT_CONNECT);
            } finally {
                lock.unlock();
            }
            for (Object client : connectedClients) {
                ServiceListener link = linkOf(client);
                if (link != null) {
                    link.onServiceDisconnected();
                }
            }
        }
    };

    private final String enginePackage;

    protected NluServiceManager(String enginePackage) {
        this.enginePackage = enginePackage;
    }

    /**
     * The states of the connection, with the code and message a client's connect callback gets.
     */
    public enum ConnectStatus {
        IS_CONNECTED(0, "Connect Success"),
        NOT_CONNECT(1, "Not Connect"),
        BEGIN_CREATE_CONNECTION(2, "Begin Create Connection"),
        CONNECT_FAILED(3, "Connect Failed");

        private final int code;

        private final String message;

        ConnectStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public void addClient(Object client) {
        if (!connectedClients.contains(client)) {
            connectedClients.add(client);
        }
    }

    /**
     * Asks to bind the engine's plug-in service; true when the request was accepted (the
     * connection is reported later).
     */
    public boolean bindService() {
        Intent intent = new Intent().setComponent(new ComponentName(enginePackage, enginePackage + ".plugin.PluginService"));
        try {
            return context != null && context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            NluLog.error(TAG, "no permission to bind nlu service");
            return false;
        }
    }

    public void setConnectStatus(ConnectStatus status) {
        NluLog.info(TAG, "connectStatus: " + status.getMessage());
        connectStatus = status;
    }

    /**
     * Forgets the service and the clients registered for it.
     */
    public void resetConnection() {
        remoteService = null;
        connectedClients.clear();
    }

    public void unlock() {
        lock.unlock();
    }

    public String describeClients() {
        List<Integer> hashes = new ArrayList<>();
        for (Object client : connectedClients) {
            hashes.add(client.hashCode());
        }
        return hashes.toString();
    }

    /**
     * The link through which a registered client hears the connection's outcome.
     */
    protected ServiceListener linkOf(Object client) {
        return client instanceof NluClient ? ((NluClient) client).serviceClient : null;
    }
}
