/*
 * Carries a ParcelFileDescriptor together with stream, directory and complete flags and a
 * timestamp, and writes them into a Parcel. Every accessor is synchronized on the instance, so
 * reading the descriptor cannot interleave with createInputStream taking it. createInputStream
 * wraps the descriptor in an AutoCloseInputStream and clears the field. After that,
 * hasFileDescriptor is false, later calls return null, and a parcel written afterwards carries no
 * descriptor.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.InputStream;

public final class ParcelFileDescriptorHolder extends m0 {
    /**
     * Not final, because createInputStream clears it once the descriptor has been given to a
     * stream.
     */
    public ParcelFileDescriptor fileDescriptor;
    public final boolean isStream;
    public final boolean isDirectory;
    public final long timestamp;
    public final boolean isComplete;
    public static final Parcelable.Creator<ParcelFileDescriptorHolder> CREATOR = new ParcelFileDescriptorHolderCreator();

    /**
     * Defaults are no descriptor, all three flags false and a timestamp of 0.
     */
    public ParcelFileDescriptorHolder() {
        this(null, false, false, 0L, false);
    }
    public final synchronized ParcelFileDescriptor getFileDescriptor() {
        return this.fileDescriptor;
    }
    public final synchronized InputStream createInputStream() {
        if (this.fileDescriptor == null) {
            return null;
        }
        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(this.fileDescriptor);
        // Clearing the field hands the descriptor to the stream, which closes it when the stream
        // is closed, so only one stream can be made.
        this.fileDescriptor = null;
        return autoCloseInputStream;
    }
    public final synchronized boolean hasFileDescriptor() {
        return this.fileDescriptor != null;
    }
    public final synchronized boolean isStream() {
        return this.isStream;
    }
    public final synchronized boolean isDirectory() {
        return this.isDirectory;
    }
    public final synchronized long getTimestamp() {
        return this.timestamp;
    }
    public final synchronized boolean isComplete() {
        return this.isComplete;
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field numbers 2 to 6 tag the values in order, and the value returned here is passed back
        // to mi3.b after the last field.
        int dataPosition = mi3.a(dest);
        // Read through the synchronized getter, so the descriptor written is whatever
        // createInputStream has left, possibly null.
        mi3.p(dest, 2, this.getFileDescriptor(), flags, false);
        mi3.c(dest, 3, this.isStream());
        mi3.c(dest, 4, this.isDirectory());
        mi3.n(dest, 5, this.getTimestamp());
        mi3.c(dest, 6, this.isComplete());
        mi3.b(dest, dataPosition);
    }
    public ParcelFileDescriptorHolder(ParcelFileDescriptor fileDescriptor, boolean isStream, boolean isDirectory, long timestamp, boolean isComplete) {
        this.fileDescriptor = fileDescriptor;
        this.isStream = isStream;
        this.isDirectory = isDirectory;
        this.timestamp = timestamp;
        this.isComplete = isComplete;
    }
}
