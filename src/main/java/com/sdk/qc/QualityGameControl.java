/*
 * Snapshots one UI control's name, position, size and texts from QualityTesting when constructed,
 * so the values can travel in an Intent or Bundle as a Parcelable. The parcel constructor and
 * writeToParcel must keep the same field order for a round trip to rebuild the same values.
 */
package com.sdk.qc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game UI control as the engine tells of it: name, position, size and texts.
 */
public class QualityGameControl implements Parcelable {
    private final String name;
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final String text;
    private final String showText;

    /**
     * Each value is queried once here; later changes on the engine side aren't reflected in this
     * object.
     */
    public QualityGameControl(String controlName) {
        name = controlName;
        left = QualityTesting.getAbsLeft(controlName);
        top = QualityTesting.getAbsTop(controlName);
        width = QualityTesting.getWidth(controlName);
        height = QualityTesting.getHeight(controlName);
        text = QualityTesting.getText(controlName);
        showText = QualityTesting.getShowText(controlName);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both.
     */
    private QualityGameControl(Parcel in) {
        name = in.readString();
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
        text = in.readString();
        showText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(text);
        dest.writeString(showText);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable's factory for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<QualityGameControl> CREATOR = new Creator<QualityGameControl>() {
        @Override
        public QualityGameControl createFromParcel(Parcel in) {
            return new QualityGameControl(in);
        }

        @Override
        public QualityGameControl[] newArray(int size) {
            return new QualityGameControl[size];
        }
    };
}
