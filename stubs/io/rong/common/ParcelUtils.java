package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Stand-in for the IM SDK's parcel helpers, which can't be had here: each value is read back in
 * the form it was written, and a null written reads back as null.
 */
public class ParcelUtils {
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static void writeToParcel(Parcel out, Map<String, String> map) {
        out.writeMap(map);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> readMapFromParcel(Parcel in) {
        return in.readHashMap(String.class.getClassLoader());
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readParcelable(cls.getClassLoader(), cls);
    }

    public static void writeToParcel(Parcel out, int value) {
        out.writeInt(value);
    }

    public static int readIntFromParcel(Parcel in) {
        return in.readInt();
    }

    public static void writeToParcel(Parcel out, long value) {
        out.writeLong(value);
    }

    public static long readLongFromParcel(Parcel in) {
        return in.readLong();
    }
}
