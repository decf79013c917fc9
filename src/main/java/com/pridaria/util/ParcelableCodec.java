/*
 * Converts Parcelable objects to Base64 strings and back. The object's Parcel bytes are
 * marshalled, then Base64-encoded. Decoding reverses this and rebuilds the object with the Creator
 * the caller passes in, so that Creator must match the type that was encoded.
 */
package com.pridaria.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

public class ParcelableCodec {

    /**
     * 将base64编码的字符串转成Parcelable对象
     */
    public static <E> E decodeParcelable(String value, Parcelable.Creator<E> creator) {
        if (TextUtils.isEmpty(value)) return null;
        return unmarshalParcelable(Base64.decode(value, Base64.DEFAULT), creator);
    }

    private static <E> E unmarshalParcelable(byte[] in, Parcelable.Creator<E> creator) {
        // Null or empty bytes, or a missing creator, give null without obtaining a parcel.
        if (in == null || in.length == 0 || creator == null) return null;
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.unmarshall(in, 0, in.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound before
            // the creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            // Any failure while rebuilding is printed and turned into a null result.
            e.printStackTrace();
        } finally {
            if (parcel != null) parcel.recycle();
        }
        return null;
    }

    /**
     * 将parcelable转成base64编码的字符串
     */
    public static String encodeParcelable(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        parcelable.writeToParcel(parcel, 0);
        // The bytes are copied out before recycle, because the parcel must not be used after it is
        // returned to the pool.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        if (bytes != null) {
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return null;
    }
}
