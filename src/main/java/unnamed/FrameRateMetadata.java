/*
 * Immutable parcelable metadata entry holding a capture frame rate and an SVC temporal layer
 * count. Both values travel through a Parcel in a fixed order: the float first, then the int.
 * equals, hashCode and toString all use the same two fields. applyTo has an empty body, so this
 * entry adds nothing to a sink.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FrameRateMetadata implements ParcelableMetadata {
    public static final Parcelable.Creator<FrameRateMetadata> CREATOR = new FrameRateMetadataCreator();
    public final float captureFrameRate;
    public final int temporalLayerCount;

    /**
     * Reads the float and then the int, mirroring writeToParcel. Swapping the order would misread
     * both fields.
     */
    public FrameRateMetadata(Parcel parcel, FrameRateMetadataAccessor accessor) {
        this.captureFrameRate = parcel.readFloat();
        this.temporalLayerCount = parcel.readInt();
    }

    public FrameRateMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public final void applyTo(MetadataSink sink) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || FrameRateMetadata.class != o.getClass()) {
            return false;
        }
        FrameRateMetadata other = (FrameRateMetadata) o;
        if (this.captureFrameRate != other.captureFrameRate || this.temporalLayerCount != other.temporalLayerCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 17/31 scheme, since 527 is 17 × 31. The float's hash plus 527 is
        // multiplied by 31, and then the layer count is added.
        return ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31) + this.temporalLayerCount;
    }

    @Override
    public final String toString() {
        float f = this.captureFrameRate;
        int i = this.temporalLayerCount;
        StringBuilder sb = new StringBuilder();
        // The result looks like "smta: captureFrameRate=30.0, svcTemporalLayerCount=2".
        sb.append("smta: captureFrameRate=");
        sb.append(f);
        sb.append(", svcTemporalLayerCount=");
        sb.append(i);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order must stay float then int to match the Parcel constructor.
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.temporalLayerCount);
    }
}
