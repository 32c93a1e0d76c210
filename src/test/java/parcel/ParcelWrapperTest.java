package parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWrapperTest {
    @Test
    public void keyedFieldsAreFoundByKeyAndAMissingKeyGivesTheDefault() {
        Parcel parcel = Parcel.obtain();
        ParcelWrapper out = new ParcelWrapper(parcel);
        out.writeInt(7, 1);
        out.writeString("two", 2);
        out.writeInt(9, 5);
        out.closeField();
        parcel.setDataPosition(0);

        ParcelWrapper in = new ParcelWrapper(parcel);
        // Field 1 is skipped over by its recorded length.
        assertEquals("two", in.readString(null, 2));
        assertEquals(-1, in.readInt(-1, 3));
        assertEquals(9, in.readInt(0, 5));
        parcel.recycle();
    }
}
