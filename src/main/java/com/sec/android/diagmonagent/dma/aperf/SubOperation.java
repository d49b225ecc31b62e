/*
 * Carries timing and resource figures for one sub-operation across process boundaries as a
 * Parcelable. The parcel constructor reads fields in the same order writeToParcel writes them:
 * name, type, start time, description, elapsed time, CPU time and memory usage. Changing one order
 * without the other misreads every field after the change.
 */
package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sub-operation data
 */
public class SubOperation implements Parcelable {
    private String name;
    private String type;
    private long startTime;
    private String description;
    private long elapsedTime;
    /**
     * The zero defaults are overwritten by the parcel constructor, which reads both values.
     */
    private long cpuTime = 0l;
    private long memoryUsage = 0l;

    protected SubOperation(Parcel in) {
        name = in.readString();
        type = in.readString();
        startTime = in.readLong();
        description = in.readString();
        elapsedTime = in.readLong();
        cpuTime = in.readLong();
        memoryUsage = in.readLong();
    }

    /**
     * Android uses this to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<SubOperation> CREATOR = new Creator<SubOperation>() {
        @Override
        public SubOperation createFromParcel(Parcel in) {
            return new SubOperation(in);
        }

        @Override
        public SubOperation[] newArray(int size) {
            return new SubOperation[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(name);
        out.writeString(type);
        out.writeLong(startTime);
        out.writeString(description);
        out.writeLong(elapsedTime);
        out.writeLong(cpuTime);
        out.writeLong(memoryUsage);
    }
}
