/*
 * Growable byte buffer that collects bytes into one array. append grows the backing array when
 * needed, and getAllocBytes plus length() give the caller the filled prefix.
 */
package com.tencent.utils;

/**
 * 可增长的字节缓冲。getAllocBytes 返回内部数组本身（长度可能大于 length()），有效内容为前 length() 个字节。
 */
public class ByteArray {

    private byte[] mBytes;
    private int mLength = 0;

    public ByteArray(int capacity) {
        mBytes = new byte[capacity];
    }

    public void append(byte[] bytes, int offset, int len) {
        if (mLength + len > mBytes.length) {
            // Grows to at least double the capacity, or to exactly the needed size when that is
            // larger. Capacity 4 holding 3 bytes plus 10 more gives max(8, 13) = 13.
            byte[] newBytes = new byte[Math.max(mBytes.length * 2, mLength + len)];
            System.arraycopy(mBytes, 0, newBytes, 0, mLength);
            mBytes = newBytes;
        }
        System.arraycopy(bytes, offset, mBytes, mLength, len);
        mLength += len;
    }

    public byte[] getAllocBytes() {
        return mBytes;
    }

    public int length() {
        return mLength;
    }
}
