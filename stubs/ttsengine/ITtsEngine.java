package ttsengine;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AIDL service interface of the engines' personal TTS plug-in (served here by
 * com.hihonor.aipluginengine.plugin.PersonTtsEngineService). Stub is the service side,
 * Stub.asInterface gives the client a proxy that transacts with it.
 */
public interface ITtsEngine extends IInterface {
    /**
     * In this stub the callback parameters take the local Stub classes, where generated AIDL
     * methods take the callback interfaces, so only in-process callbacks can be passed.
     */
    void initEngine(Map map, IInitCallback.Stub callback) throws RemoteException;

    void startSynthesis(String text, String speaker, String utteranceId, ISynthesisCallback.Stub callback)
            throws RemoteException;

    void startSynthesisWithBundle(Bundle bundle, ISynthesisCallback.Stub callback) throws RemoteException;

    void startSynthesisWithOptions(Bundle bundle, ISynthesisCallback.Stub callback) throws RemoteException;

    void stopSynthesis(String utteranceId) throws RemoteException;

    void destroyEngine() throws RemoteException;

    abstract class Stub extends Binder implements ITtsEngine {
        static final String DESCRIPTOR = "ttsengine.ITtsEngine";
        static final int TRANSACTION_INIT = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_START = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_START_BUNDLE = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_START_OPTIONS = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_STOP = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_DESTROY = FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITtsEngine asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITtsEngine ? (ITtsEngine) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_INIT || code > TRANSACTION_DESTROY) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_INIT:
                    // asStub turns a callback binder from another process into null, so in this
                    // stub a cross-process client's callback reaches the service as null, whereas
                    // generated AIDL code would hand the service a proxy.
                    initEngine(data.readHashMap(getClass().getClassLoader()), IInitCallback.Stub.asStub(data.readStrongBinder()));
                    break;
                case TRANSACTION_START:
                    startSynthesis(data.readString(), data.readString(), data.readString(),
                            ISynthesisCallback.Stub.asStub(data.readStrongBinder()));
                    break;
                case TRANSACTION_START_BUNDLE:
                    startSynthesisWithBundle(data.readBundle(getClass().getClassLoader()),
                            ISynthesisCallback.Stub.asStub(data.readStrongBinder()));
                    break;
                case TRANSACTION_START_OPTIONS:
                    startSynthesisWithOptions(data.readBundle(getClass().getClassLoader()),
                            ISynthesisCallback.Stub.asStub(data.readStrongBinder()));
                    break;
                case TRANSACTION_STOP:
                    stopSynthesis(data.readString());
                    break;
                default:
                    destroyEngine();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements ITtsEngine {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void initEngine(Map map, IInitCallback.Stub callback) throws RemoteException {
                Parcel data = start();
                // In this stub a null map is sent as an empty HashMap, so the service never
                // receives null, unlike generated AIDL code, which writes null and the service
                // reads back null.
                data.writeMap(map == null ? new HashMap<>() : map);
                data.writeStrongBinder(callback);
                call(TRANSACTION_INIT, data);
            }

            @Override
            public void startSynthesis(String text, String speaker, String utteranceId, ISynthesisCallback.Stub callback)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeString(speaker);
                data.writeString(utteranceId);
                data.writeStrongBinder(callback);
                call(TRANSACTION_START, data);
            }

            @Override
            public void startSynthesisWithBundle(Bundle bundle, ISynthesisCallback.Stub callback) throws RemoteException {
                Parcel data = start();
                data.writeBundle(bundle);
                data.writeStrongBinder(callback);
                call(TRANSACTION_START_BUNDLE, data);
            }

            @Override
            public void startSynthesisWithOptions(Bundle bundle, ISynthesisCallback.Stub callback) throws RemoteException {
                Parcel data = start();
                data.writeBundle(bundle);
                data.writeStrongBinder(callback);
                call(TRANSACTION_START_OPTIONS, data);
            }

            @Override
            public void stopSynthesis(String utteranceId) throws RemoteException {
                Parcel data = start();
                data.writeString(utteranceId);
                call(TRANSACTION_STOP, data);
            }

            @Override
            public void destroyEngine() throws RemoteException {
                call(TRANSACTION_DESTROY, start());
            }
        }
    }
}
