/*
 * Lists the handler kinds and makes them Parcelable by writing each constant's ordinal and reading
 * it back as an index into values().
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.os.Parcel;
import android.os.Parcelable;

public enum Type implements Parcelable {
    DEFAULT, BIND_PHONE, REFUSE_RENEW, REFUSE_PAY, REFUND, EDIT_NICKNAME, EDIT_EMAIL, EDIT_PASSWORD, NATIVE_SHOW_QUESTIONNAIRE, SHARE_LEARNING;

    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel source) {
            // For example, REFUSE_PAY is written as 3 and read back as values()[3]. Reordering the
            // constants changes this mapping, and an out-of-range int throws
            // ArrayIndexOutOfBoundsException.
            return Type.values()[source.readInt()];
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
