package com.hihonor.intelligent.voicesdk.adapter.ids;

import android.os.RemoteException;

/**
 * The calls the SDK offers on the engine's IDS (intelligent data service) store: key-value data,
 * hot words and dialog history, each taking and answering a JSON string.
 */
public interface IdsInnerServiceInterface {
    String delete(String param) throws RemoteException;

    String deleteHotWords(String param) throws RemoteException;

    String destroy() throws RemoteException;

    String query(String param) throws RemoteException;

    String queryDialogHistory(String param) throws RemoteException;

    String queryHotWords(String param) throws RemoteException;

    String syncGeneralDataFromCloud(String param) throws RemoteException;

    String update(String param) throws RemoteException;

    String updateDialogHistory(String param) throws RemoteException;

    String updateHotWords(String param) throws RemoteException;
}
