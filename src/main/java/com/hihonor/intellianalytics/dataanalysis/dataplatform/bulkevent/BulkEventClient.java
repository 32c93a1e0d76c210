/*
 * Sends bulk event lists to a data platform service in another package over a bound-service
 * connection, which is opened on demand and closed 30 seconds after the most recent send.
 * sendEvents holds the instance lock and drops any pending release. It then reuses the live
 * binder, or binds and blocks up to 3 seconds for onServiceConnected. It calls the remote
 * sendEvents with a callback that reports SUCCESS or FAIL, and finally schedules a fresh delayed
 * release on a handler thread. Each release task carries a sequence number, so only the most
 * recently scheduled one unbinds. The connection, proxy, pending flag and counter are shared by
 * sendEvents, the connection callbacks and the release task.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.bulkevent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResultEnum;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBulkEventList;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.service.IDataPlatformEventReceiveCallback;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.service.IDataPlatformEventReceiveService;
import com.hihonor.intellianalytics.dataanalysis.handler.AbstractHandlerInstance;
import com.hihonor.intellianalytics.utils.log.RunLog;

import nlu.ResultMapper;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Client that sends aggregated events to the data platform service.
 *
 */
public class BulkEventClient {
    private static final String TAG = "EventClient";

    /**
     * Idle time after a send before the binding is released; a send inside this window reuses the
     * open connection.
     */
    private static final long BIND_CONNECTION_RELEASE_DELAY_MS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Upper bound on how long connectService blocks for onServiceConnected before giving up with
     * the proxy still null.
     */
    private static final long BIND_WAITE_TIME_MS = TimeUnit.SECONDS.toMillis(3);

    /**
     * Together with AWARENESS_PKG forms the explicit component bound in connectService.
     */
    private static final String CLS_NAME =
            "com.hihonor.awareness.dataplatform.service.DataPlatformEventReceiveService";

    private static final String AWARENESS_PKG = "com.hihonor.awareness";

    /**
     * Code assumed when the remote callback delivers a null result; it is then compared against
     * the SUCCESS code like any other value.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile BulkEventClient client;

    /**
     * Runs the delayed release tasks; removeMsg on it is called to drop a pending release when a
     * new send arrives.
     */
    private final ClientHandlerUtil clientHandlerUtil = new ClientHandlerUtil();

    /**
     * Connection of the current or attempted binding; it is set before bindService is called, so
     * it stays non-null even after a failed bind until releaseService clears it.
     */
    private ServiceConnection serviceConnection;

    /**
     * Remote proxy, set by onServiceConnected and cleared by onServiceDisconnected or
     * releaseService; when it is null, the next send rebinds.
     */
    private IDataPlatformEventReceiveService dataPlatformService;

    /**
     * True from scheduling a delayed release until a release runs, so sendEvents touches the
     * handler only when something is pending.
     */
    private boolean haveInvalidServiceTask;

    /**
     * Incremented for every scheduled release, and a task unbinds only if its captured value still
     * matches. Example: sends at 0 s and 10 s schedule tasks 1 and 2; at 30 s task 1 sees 1 != 2
     * and does nothing, and at 40 s task 2 unbinds.
     */
    private int releaseTaskId;

    private BulkEventClient() {
    }

    /**
     * Establish a connection.
     *
     * @param context Context used to bind the service.
     */
    private void connectService(Context context) {
        // Without a context nothing is bound, so makeService returns null and the send reports
        // SERVICE_CONNECT_FAIL.
        if (context == null) {
            RunLog.e(TAG, "connect: Context is null.");
            return;
        }
        // One-shot latch opened by the first onServiceConnected, so this thread can wait for the
        // proxy.
        CountDownLatch latch = new CountDownLatch(1);
        // Unbinds a previous connection before replacing it, for example one left after a
        // disconnect or a failed bind, so the old binding is not leaked.
        if (serviceConnection != null) {
            releaseService(context);
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                RunLog.i(TAG, "onServiceConnected.");
                dataPlatformService = IDataPlatformEventReceiveService.Stub.asInterface(service);
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                RunLog.i(TAG, "onServiceDisconnected.");
                // Only the proxy is cleared; serviceConnection stays set and is unbound by the
                // next connectService or release.
                dataPlatformService = null;
            }
        };
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AWARENESS_PKG, CLS_NAME));
        boolean bindResult = false;
        try {
            // Bind the event receive service of the data platform.
            bindResult = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            RunLog.e(TAG, "connectService: bindService fail, error is " + e.getMessage());
        }
        // On failure serviceConnection is left set; the later release calls unbindService on it,
        // and the IllegalArgumentException that results is caught there.
        if (!bindResult) {
            RunLog.e(TAG, "failed to bindService");
            return;
        }

        // An interrupted wait keeps the successful bind result.
        boolean isConnected = true;
        try {
            // await returns false after 3 seconds without a connection. The proxy is then still
            // null and makeService returns null, though a late onServiceConnected still sets it
            // for later sends.
            isConnected = latch.await(BIND_WAITE_TIME_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            RunLog.e(TAG, "Error occurred while waiting bind result, err is " + e.getMessage());
        }
        if (isConnected) {
            RunLog.i(TAG, "connect service success.");
        } else {
            RunLog.e(TAG, "failed to connect service, bind timeout.");
        }
    }

    /**
     * Obtain the BulkEventClient instance.
     *
     * @return BulkEventClient instance.
     */
    public static BulkEventClient getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the inner check stops two threads that both saw null from creating two
        // instances.
        if (client == null) {
            synchronized (BulkEventClient.class) {
                if (client == null) {
                    client = new BulkEventClient();
                }
            }
        }
        return client;
    }

    private void invalidServiceLater(Context context) {
        RunLog.d(TAG, "will invalid service later");
        // Pre-increment gives each task its own id; the field is read again inside the runnable to
        // see whether a newer release was scheduled since.
        int taskId = ++releaseTaskId;
        Runnable runnable = () -> {
            // Same monitor as sendEvents and releaseService, so a release cannot unbind in the
            // middle of a send.
            synchronized (this) {
                if (taskId == releaseTaskId) {
                    releaseService(context);
                }
            }
        };
        haveInvalidServiceTask = true;
        clientHandlerUtil.sendMsgDelay(runnable, BIND_CONNECTION_RELEASE_DELAY_MS);
    }

    /**
     * Unbinds and resets all connection state; it does nothing when serviceConnection is null, so
     * running it twice is harmless.
     */
    private synchronized void releaseService(Context context) {
        if (serviceConnection != null) {
            try {
                RunLog.d(TAG, "disconnect service start.");
                // unbindService throws IllegalArgumentException for a connection that was never
                // registered, such as after a failed bind; the finally block still clears the
                // state.
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                RunLog.e(TAG, "IllegalArgumentException in unbindService.");
            } finally {
                serviceConnection = null;
                dataPlatformService = null;
                haveInvalidServiceTask = false;
            }
        }
    }

    private IDataPlatformEventReceiveService makeService(Context context) {
        // Reuses a live proxy, otherwise binds synchronously; the return is null after a failed or
        // timed-out bind.
        if (dataPlatformService == null) {
            connectService(context);
        }
        return dataPlatformService;
    }

    private void retainServiceImmediately() {
        // The flag is not cleared here, because invalidServiceLater sets it again at the end of
        // the send, and the task id check covers any older release that still runs.
        if (haveInvalidServiceTask) {
            RunLog.d(TAG, "retain service");
            clientHandlerUtil.removeMsg();
        }
    }

    /**
     * Send the aggregated event to the data platform.
     *
     * @param context               Context used to bind the service.
     * @param eventList             Event object list.
     * @param eventReportCallBack   Callback receiving the report status.
     */
    public synchronized void sendEvents(Context context, StandardBulkEventList eventList,
            IBulkEventReportCallback eventReportCallBack) {
        // Must run before makeService, so a pending release does not unbind the connection this
        // send is about to use.
        retainServiceImmediately();
        IDataPlatformEventReceiveService service = makeService(context);
        if (service == null) {
            RunLog.e(TAG, "connect fail.");
            // Reported directly on the calling thread, whereas remote results come back through
            // onResponse.
            eventReportCallBack.onStatus(EventReceiveResultEnum.SERVICE_CONNECT_FAIL);
        } else {
            try {
                service.sendEvents(eventList, new IDataPlatformEventReceiveCallback.Stub() {
                    @Override
                    public void onResponse(EventReceiveResult result) {
                        // A null result yields code -1 and an empty message; otherwise both are
                        // read from the result through the mappers.
                        int code = (Integer) Optional.ofNullable(result)
                                .map(new ResultMapper(1))
                                .orElse(INVALID_VALUE);
                        String msg = (String) Optional.ofNullable(result)
                                .map(new app.nlu2.ResultMapper(1))
                                .orElse("");
                        RunLog.i(TAG, "event receive result code is : " + code
                                + " , message is " + msg);
                        // Only the exact SUCCESS code counts as success; -1 and every other code
                        // report FAIL.
                        if (code == EventReceiveResultEnum.SUCCESS.getCode()) {
                            eventReportCallBack.onStatus(EventReceiveResultEnum.SUCCESS);
                        } else {
                            eventReportCallBack.onStatus(EventReceiveResultEnum.FAIL);
                        }
                    }
                });
            } catch (RemoteException e) {
                RunLog.e(TAG, "connect remoteException.");
                eventReportCallBack.onStatus(EventReceiveResultEnum.FAIL);
            }
        }
        // Scheduled on every path, including connect failure, so state left by a failed bind is
        // also reset after the delay.
        invalidServiceLater(context);
    }

    /**
     * Handler owner for the delayed release tasks; only its thread name is defined here.
     */
    public static class ClientHandlerUtil extends AbstractHandlerInstance {
        @Override
        public String getHandlerThreadName() {
            return "ClientHandlerUtil";
        }
    }
}
