/*
 * Defines the text translation Binder interface and the client proxy that calls it. Each proxy
 * call writes the interface token, then the map argument and the listener binder where there are
 * any, sends the parcel under its own code (1 translate, 2 destroy, 3 detect) and reads back only
 * the exception status. The listener binders passed along are the objects the remote side can call
 * back. The proxy's remote field must be set before any call.
 */
package app.translation.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.lambda.ParcelEntryWriter;
import app.lorlelin.DetectListenerImpl;
import app.lorlelin.TranslationListenerImpl;

import java.util.Map;

/**
 * @class describe TextTranslation
 * 文本翻译
 */
public interface TextTranslation2 extends IInterface {

    /**
     * @method describe detectText
     * 检测文本语言
     *
     * @param dataBundle param 参数
     * @param detectListener param 检测回调
     *
     * @return void
     */
    void detectText(Map dataBundle, DetectListenerImpl detectListener) throws RemoteException;

    /**
     * @method describe destroy
     * 释放资源
     *
     * @return void
     */
    void destroy() throws RemoteException;

    /**
     * @method describe translateText
     * 翻译文本
     *
     * @param dataBundle param 参数
     * @param listener param 回调
     *
     * @return void
     */
    void translateText(Map dataBundle, TranslationListenerImpl listener) throws RemoteException;

    /**
     * @class describe TextTranslationStub
     */
    abstract class TextTranslationStub extends Binder implements TextTranslation2 {

        /**
         * Fixed at 0, so in each proxy call the first condition is never true and the else branch
         * reads the reply status; both branches do the same thing.
         */
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        /**
         * @class describe TextTranslationProxy
         * 远程 IBinder 的代理
         */
        public static final class TextTranslationProxy implements TextTranslation2 {
            /**
             * Binder of the remote text translation object, set by
             * TranslationProxy.getTextTranslation when it builds this proxy.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void detectText(Map dataBundle, DetectListenerImpl detectListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                    // A null map is written as the count -1, while an empty map is written as 0,
                    // so the receiver can tell them apart. When the map is not null, its entries
                    // follow the count and are written one by one by ParcelEntryWriter.
                    if (dataBundle == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(dataBundle.size());
                        dataBundle.forEach(new ParcelEntryWriter(data, 5));
                    }
                    // The listener goes as a binder reference, which lets the remote side call
                    // back into this process.
                    data.writeStrongBinder(detectListener);
                    // readException rethrows any exception the remote side wrote into the reply.
                    if (!remote.transact(3, data, reply, 0) && transactionCode != 0 && transactionCode == 1) {
                        reply.readException();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                    // destroy sends only the interface token, under code 2.
                    if (!remote.transact(2, data, reply, 0) && transactionCode != 0 && transactionCode == 1) {
                        reply.readException();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void translateText(Map dataBundle, TranslationListenerImpl listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                    if (dataBundle == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(dataBundle.size());
                        dataBundle.forEach(new ParcelEntryWriter(data, 4));
                    }
                    // Passing null writes a null binder, so a call can be made without a listener.
                    data.writeStrongBinder(listener == null ? null : listener);
                    // Code 1 sends translateText, with the same argument layout as detectText.
                    if (!remote.transact(1, data, reply, 0) && transactionCode != 0 && transactionCode == 1) {
                        reply.readException();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
