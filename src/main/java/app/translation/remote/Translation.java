/*
 * Defines the entry Binder interface that hands out the text translation interface. asInterface
 * wraps a service binder: it returns the local implementation when one is registered in this
 * process and a proxy otherwise. The proxy's getTextTranslation sends transaction 1 and turns the
 * returned binder into a TextTranslation2 in the same way.
 */
package app.translation.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * @class describe Translation
 * 纯文本翻译
 */
public interface Translation extends IInterface {

    /**
     * @method describe getTextTranslation
     * 取得语言翻译
     *
     * @return TextTranslation2
     */
    TextTranslation2 getTextTranslation() throws RemoteException;

    /**
     * @class describe TranslationStub
     */
    abstract class TranslationStub extends Binder implements Translation {

        /**
         * Fixed at 0, so the first transact condition below is never true and the else branch
         * reads the reply status.
         */
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        /**
         * A null binder gives a null interface, so callers must check the result.
         */
        public static Translation asInterface(IBinder obj) {
            IInterface localInterface;
            if (obj == null) {
                return null;
            }
            localInterface = obj.queryLocalInterface("com.hihonor.voicekit.voice.remote.translation.ITranslation");
            // A binder with no matching local interface, such as one from another process, is
            // wrapped in a proxy that forwards calls through transact.
            if ((localInterface == null) || !(localInterface instanceof Translation)) {
                TranslationProxy proxy = new TranslationProxy();
                proxy.remote = obj;
                return proxy;
            }
            return (Translation) localInterface;
        }

        /**
         * @class describe TranslationProxy
         * 远程 IBinder 的代理
         */
        public static final class TranslationProxy implements Translation {
            /**
             * Service binder set by asInterface; every call is sent through it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final TextTranslation2 getTextTranslation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                TextTranslation2 result = null;
                IBinder stub;
                IInterface localInterface;
                try {
                    data.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITranslation");
                    // The request carries only the interface token; the exception status is read
                    // before the returned binder.
                    if (!remote.transact(1, data, reply, 0) && transactionCode != 0 && transactionCode == 1) {
                        reply.readException();
                    } else {
                        reply.readException();
                    }
                    // The reply is read in the order the service wrote it: the exception status
                    // first, then the binder.
                    stub = reply.readStrongBinder();
                    localInterface = null;
                    // If the service returns no binder, result stays null and null is returned.
                    if (stub != null) {
                        localInterface = stub.queryLocalInterface("com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
                        if ((localInterface == null) || !(localInterface instanceof TextTranslation2)) {
                            TextTranslation2.TextTranslationStub.TextTranslationProxy proxy =
                                    new TextTranslation2.TextTranslationStub.TextTranslationProxy();
                            proxy.remote = stub;
                            result = proxy;
                        } else {
                            result = (TextTranslation2) localInterface;
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
