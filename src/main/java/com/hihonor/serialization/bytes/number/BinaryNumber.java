package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.util.Util;

/**
 * 二进制数字转换工具类
 *
 */
public abstract class BinaryNumber {
    private static final long MASK_FF = 0xFFL;

    /**
     * 以数组整体开始解析二进制数字，直接根据默认长度进行解析，无偏移量
     *
     * @param src          源二进制数据
     * @param littleEndian 是否正序解析，true：正序解析；false：反序解析
     * @return Number 解析后的{@link Number}
     * @see #decodeNumber(byte[], int, int, boolean)
     */
    public Number decode(byte[] src, boolean littleEndian) {
        // A length of 0 makes the check use src.length, so the whole array must be exactly
        // expectedByteLength() bytes.
        checkByteLength(src, 0, expectedByteLength());
        return decode(src, 0, src.length, littleEndian);
    }

    /**
     * 以数组部分开始解析二进制数字，具备业务兼容性，必须传入默认长度，方便兼容性检查
     *
     * @param src          源二进制数据
     * @param offset       源数据起始偏移量
     * @param length       需要解析的长度
     * @param littleEndian 是否正序解析，true：正序解析；false：反序解析
     * @return Number 解析后的{@link Number}
     * @see #decodeNumber(byte[], int, int, boolean)
     */
    public Number decode(byte[] src, int offset, int length, boolean littleEndian) {
        checkByteLength(src, length, expectedByteLength());
        return decodeNumber(src, offset, length, littleEndian);
    }

    private static int calcIndex(int length, int i, boolean littleEndian) {
        if (littleEndian) {
            return length - 1 - i;
        } else {
            return i;
        }
    }

    private void checkByteLength(byte[] src, int length, int expectedByteLength) {
        if (src != null) {
            // Zero or negative length falls back to src.length, which is how the whole-array
            // decode reuses this check.
            if (length <= 0) {
                length = src.length;
            }
            if (length == expectedByteLength) {
                return;
            } else {
                Util.illegalArgument("The expected byte array length is " + expectedByteLength);
            }
        } else {
            Util.illegalArgument("Src should not be null");
        }
    }

    /**
     * byte转成long，在byte->number的各种实现中作为基础
     *
     * @param src          二进制数据源
     * @param offset       源数据起始偏移量
     * @param length       长度
     * @param littleEndian boolean true: 低字节序 false: 高字节序
     * @return Long 字节转成的Long
     */
    public long bytes2Number(byte[] src, int offset, int length, boolean littleEndian) {
        // Bytes are zero-extended, so the result is unsigned until a signed subclass casts it
        // down. Up to eight bytes fit a long.
        long result = 0;
        for (int i = 0; i < length; i++) {
            int index = calcIndex(length, i, littleEndian);
            // Byte step i fills bits i*8 to i*8+7. For {0x01, 0x02}, true gives 0x0102 = 258 and
            // false gives 0x0201 = 513.
            result |= (src[index + offset] & MASK_FF) << (i * 8);
        }
        return result;
    }

    /**
     * byte转成number，用来供子类重写，保证public部分稳定
     *
     * @param src          二进制数据源
     * @param offset       源数据起始偏移量
     * @param length       长度
     * @param littleEndian boolean true: 低字节序 false: 高字节序
     * @return number 字节转成的Number
     */
    public Number decodeNumber(byte[] src, int offset, int length, boolean littleEndian) {
        return bytes2Number(src, offset, length, littleEndian);
    }

    /**
     * number转成byte，在各个类型数组中使用，由子类实现调用
     *
     * @param num          Long 数据
     * @param length       需要的长度
     * @param littleEndian boolean true: 低字节序 false: 高字节序
     * @return byte[] 字节数组
     */
    public byte[] number2Bytes(long num, int length, boolean littleEndian) {
        // Only the low length bytes of num are kept and higher bits are dropped. The order mirrors
        // bytes2Number, so encoding then decoding round-trips.
        byte[] result = new byte[length];
        for (int i = 0; i < length; ++i) {
            int index = calcIndex(length, i, littleEndian);
            result[index] = (byte) ((num >> (i * 8)) & MASK_FF);
        }
        return result;
    }

    /**
     * number转成byte，是{@code encodeNumber}的包装方法，添加容错处理，请子类实现{@code encodeNumber}
     *
     * @param num          Number 数据
     * @param littleEndian boolean true: 低字节序 false: 高字节序
     * @return byte[] 字节数组
     */
    public byte[] encode(Number num, boolean littleEndian) {
        // The guard check runs before any bytes are built.
        getNumberGuard().verifyNumber(num);
        return encodeNumber(num, littleEndian);
    }

    /**
     * number转换成byte[]，用来供子类重写，保证public的部分稳定
     *
     * @param num          Number 数据
     * @param littleEndian boolean true: 低字节序 false: 高字节序
     * @return byte[] 字节数组
     */
    public byte[] encodeNumber(Number num, boolean littleEndian) {
        // longValue() drops any fraction, and only the low expectedByteLength() bytes are written.
        return number2Bytes(num.longValue(), expectedByteLength(), littleEndian);
    }

    public abstract NumberGuard getNumberGuard();

    public abstract int expectedByteLength();
}
