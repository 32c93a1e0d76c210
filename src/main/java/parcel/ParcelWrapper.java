/*
 * Implements `VersionedParcel` on top of an Android `Parcel`. Each field is stored as a length
 * int, then a key int, then the field's data. `setOutputField` opens a field, and `closeField`
 * writes the finished length back into its header. On the read side, `readField` uses those
 * lengths to hop from header to header until it finds the key. Values themselves are written and
 * read straight through the Parcel's primitive methods, so reads must follow the same order and
 * types as the writes.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import util.StringHelpers;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelWrapper extends VersionedParcel {
  /**
   * Exclusive end offset of the region this wrapper may scan for field headers.
   */
  public final int dataEnd;
  public final int dataStart;
  /**
   * Key of the field header most recently read, or -1 if none has been read yet.
   */
  public int currentKey;
  /**
   * Key of the field most recently opened for writing, or -1 if none is open.
   */
  public int lastMark;
  public final Parcel parcel;
  /**
   * Offset of the next field header that `readField` has not read yet.
   */
  public int position;
  public final String prefix;
  /**
   * Maps each written key to the offset of its length placeholder, for `closeField` to patch.
   */
  public final SparseIntArray markPositions = new SparseIntArray();

  public ParcelWrapper(Parcel parcel) {
    // Covers the parcel from its current position up to its data size, with an empty prefix and
    // new method and class caches.
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
  }

  public ParcelWrapper(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readMethodCache,
      ArrayMap<String, Method> writeMethodCache, ArrayMap<String, Class> classCache) {
    super(readMethodCache, writeMethodCache, classCache);
    // -1 means no key has been read and no field is open. readField and closeField rely on this.
    this.currentKey = -1;
    this.lastMark = -1;
    this.parcel = parcel;
    this.dataStart = start;
    this.dataEnd = end;
    this.position = start;
    this.prefix = prefix;
  }

  @Override
  public final ParcelWrapper createSubParcel() {
    // A sub-parcel shares this parcel and all three caches. Its scan starts at the parcel's
    // current position and ends at this wrapper's next header offset. If nothing has been read
    // yet, that offset equals `dataStart`, so the sub-parcel extends to `dataEnd` instead. Its
    // prefix is this one plus two spaces.
    Parcel parcel = this.parcel;
    int start = parcel.dataPosition();
    int end = this.position;
    return new ParcelWrapper(parcel, start, end == this.dataStart ? this.dataEnd : end, StringHelpers.appendToString(new StringBuilder(), this.prefix, "  "),
        this.mReadCache, this.mWriteCache, this.mParcelizerCache);
  }

  @Override
  public final boolean readBoolean() {
    // Any nonzero int reads as true, which matches `writeBoolean` writing 1 or 0.
    return this.parcel.readInt() != 0;
  }

  @Override
  public final byte[] readByteArray() {
    Parcel parcel = this.parcel;
    int size = parcel.readInt();
    // A negative length marks a null array, which is how both `writeByteArray` forms encode null.
    if (size < 0) {
      return null;
    }
    byte[] bytes = new byte[size];
    parcel.readByteArray(bytes);
    return bytes;
  }

  @Override
  public final CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
  }

  // Walks the length-prefixed fields until the key is found or a larger key is reached.
  @Override
  public final boolean readField(int key) {
    while (true) {
      int i = this.position;
      int dataEnd = this.dataEnd;
      if (i >= dataEnd) {
        // At the end of the region, the search succeeds only if the last header read already had
        // this key.
        return this.currentKey == key;
      } else if (this.currentKey == key) {
        return true;
      } else if (String.valueOf(this.currentKey).compareTo(String.valueOf(key)) > 0) {
        return false;
      } else {
        Parcel parcel = this.parcel;
        // Reading the header leaves the parcel just after the key, where the field's data starts.
        // Adding the stored length moves `position` to the next header, because the length counts
        // from the start of the header.
        parcel.setDataPosition(this.position);
        int length = parcel.readInt();
        this.currentKey = parcel.readInt();
        this.position += length;
      }
    }
  }

  @Override
  public final int readInt() {
    return this.parcel.readInt();
  }

  @Override
  public final <T extends Parcelable> T readParcelable() {
    ClassLoader classLoader = ParcelWrapper.class.getClassLoader();
    return this.parcel.readParcelable(classLoader);
  }

  @Override
  public final String readString() {
    return this.parcel.readString();
  }

  // Starts a new field: a placeholder length followed by the key.
  @Override
  public final void setOutputField(int key) {
    // Patches the previous field's length before the new field's header is written.
    closeField();
    this.lastMark = key;
    this.markPositions.put(key, this.parcel.dataPosition());
    // Placeholder length, overwritten by closeField when the next mark is written or closeField
    // is called directly.
    writeInt(0);
    writeInt(key);
  }

  @Override
  public final void writeBoolean(boolean value) {
    this.parcel.writeInt(value ? 1 : 0);
  }

  @Override
  public final void writeByteArray(byte[] b) {
    Parcel parcel = this.parcel;
    if (b != null) {
      parcel.writeInt(b.length);
      parcel.writeByteArray(b);
    } else {
      parcel.writeInt(-1);
    }
  }

  @Override
  public final void writeCharSequence(CharSequence value) {
    TextUtils.writeToParcel(value, this.parcel, 0);
  }

  @Override
  public final void writeInt(int value) {
    this.parcel.writeInt(value);
  }

  @Override
  public final void writeParcelable(Parcelable value) {
    this.parcel.writeParcelable(value, 0);
  }

  @Override
  public final void writeString(String value) {
    this.parcel.writeString(value);
  }

  // Writes the size of the field opened by the last mark back into its header.
  @Override
  public final void closeField() {
    int i = this.lastMark;
    if (i >= 0) {
      // The length includes the 8-byte header. For example, a mark at offset 100 followed by 12
      // data bytes leaves the parcel at 120, so 20 is written at offset 100. The parcel is then
      // returned to 120, so later writes append as before.
      int markPosition = this.markPositions.get(i);
      Parcel parcel = this.parcel;
      int pos = parcel.dataPosition();
      parcel.setDataPosition(markPosition);
      parcel.writeInt(pos - markPosition);
      parcel.setDataPosition(pos);
    }
  }

  @Override
  public final void writeByteArray(byte[] b, int offset, int len) {
    Parcel parcel = this.parcel;
    if (b != null) {
      // Only `len` bytes from `offset` are written, and the same count is recorded, so
      // `readByteArray` reads them back as an array of exactly that size.
      parcel.writeInt(len);
      parcel.writeByteArray(b, offset, len);
    } else {
      parcel.writeInt(-1);
    }
  }

  @Override
  public final void writeLong(long value) {
    this.parcel.writeLong(value);
  }

  @Override
  public final void writeFloat(float value) {
    this.parcel.writeFloat(value);
  }

  @Override
  public final void writeDouble(double value) {
    this.parcel.writeDouble(value);
  }

  @Override
  public final void writeStrongBinder(IBinder value) {
    this.parcel.writeStrongBinder(value);
  }

  @Override
  public final void writeStrongInterface(IInterface value) {
    this.parcel.writeStrongInterface(value);
  }

  @Override
  public final void writeBundle(Bundle value) {
    this.parcel.writeBundle(value);
  }

  @Override
  public final long readLong() {
    return this.parcel.readLong();
  }

  @Override
  public final float readFloat() {
    return this.parcel.readFloat();
  }

  @Override
  public final double readDouble() {
    return this.parcel.readDouble();
  }

  @Override
  public final IBinder readStrongBinder() {
    return this.parcel.readStrongBinder();
  }

  @Override
  public final Bundle readBundle() {
    // Bundles are read with this class's loader, so Parcelable classes inside them resolve through
    // it.
    return this.parcel.readBundle(ParcelWrapper.class.getClassLoader());
  }
}
