package com.hihonor.iconnect.wearable.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Stand-in for the iConnect app's Bluetooth device bean (its AIDL parcelable, not served by any
 * registry): the manufacturer-specific data of a device's advertisement, by manufacturer id.
 */
public class BluetoothDeviceData implements Parcelable {
    public static final Creator<BluetoothDeviceData> CREATOR = new Creator<BluetoothDeviceData>() {
        @Override
        public BluetoothDeviceData createFromParcel(Parcel in) {
            int size = in.readInt();
            SparseArray<byte[]> data = size < 0 ? null : new SparseArray<>(size);
            for (int i = 0; i < size; i++) {
                int key = in.readInt();
                data.put(key, in.createByteArray());
            }
            return new BluetoothDeviceData(data);
        }

        @Override
        public BluetoothDeviceData[] newArray(int size) {
            return new BluetoothDeviceData[size];
        }
    };

    private final SparseArray<byte[]> manufacturerSpecificData;

    public BluetoothDeviceData(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (manufacturerSpecificData == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(manufacturerSpecificData.size());
        for (int i = 0; i < manufacturerSpecificData.size(); i++) {
            dest.writeInt(manufacturerSpecificData.keyAt(i));
            dest.writeByteArray(manufacturerSpecificData.valueAt(i));
        }
    }
}
