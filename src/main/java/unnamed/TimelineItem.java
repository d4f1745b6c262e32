/*
 * One timeline entry: a timestamp, an ItemType status, a list of media items and a cached date
 * label. The label is built on the first getDateLabel call and rebuilt only when updateDateLabel
 * runs again. Parceling writes just the label, timestamp and status ordinal, so an unparceled item
 * starts with no media.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelledex.gallery.R;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimelineItem implements Parcelable {
   public static final TimelineItem.Companion Companion = new TimelineItem.Companion((DefaultConstructorMarker)null);
   public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
      @Override
      public TimelineItem createFromParcel(Parcel source) {
         Intrinsics.checkNotNullParameter(source, "source");
         return new TimelineItem(source, (DefaultConstructorMarker)null);
      }

      @Override
      public TimelineItem[] newArray(int size) {
         return new TimelineItem[size];
      }
   };
   public String dateLabel;
   public ArrayList media;
   public ItemType status;
   public long timestamp;

   public TimelineItem(long timestamp, ItemType mStatus, ArrayList mMedia) {
      Intrinsics.checkNotNullParameter(mStatus, "mStatus");
      Intrinsics.checkNotNullParameter(mMedia, "mMedia");
      // The caller's list is then kept by reference, so photos added through addPhoto also appear
      // in that list.
      this.media = new ArrayList();
      this.timestamp = timestamp;
      this.status = mStatus;
      this.media = mMedia;
   }

   public TimelineItem() {
      // Leaves timestamp 0 and status null; the label is built on first request.
      this.media = new ArrayList();
   }

   public final void addPhoto(MediaItem4 photo) {
      Intrinsics.checkNotNullParameter(photo, "photo");
      this.media.add(photo);
   }

   public final ArrayList getMedia() {
      return this.media;
   }

   public final ItemType getStatus() {
      return this.status;
   }

   public final String getDateLabel(BaseActivity3 activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // A cached label is returned even after the day changes. If both formatting attempts fail,
      // the label stays null and the next call tries again.
      if (this.dateLabel == null) {
         this.updateDateLabel(activity);
      }

      return this.dateLabel;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   // Labels today's and yesterday's items specially, falls back to the full timeline format.
   public final void updateDateLabel(BaseActivity3 activity) {
      try {
         String day = TimeFormatter.formatDay(this.timestamp);
         Intrinsics.checkNotNull(day);
         String today = activity.getString(R.string.today);
         Intrinsics.checkNotNullExpressionValue(today, "getString(...)");
         // Matching ignores case. A day equal to the localized today string shows only the time of
         // day. One equal to yesterday shows that word plus a time. Any other day gets the full
         // IMAGE_TIMELINE1 format.
         if (StringsKt.compareTo(day, today, true) == 0) {
            this.dateLabel = TimeFormatter.formatTimeOfDay(activity, this.timestamp);
         } else {
            String yesterday = activity.getString(R.string.yesterday);
            Intrinsics.checkNotNullExpressionValue(yesterday, "getString(...)");
            if (StringsKt.compareTo(day, yesterday, true) == 0) {
               this.dateLabel = activity.getString(R.string.yesterday) + " " + TimeFormatter.formatTimestamp(this.timestamp, TimeFormatter.Format.IMAGE_TIMELINETIME);
            } else {
               this.dateLabel = TimeFormatter.formatTimestamp(this.timestamp, TimeFormatter.Format.IMAGE_TIMELINE1);
            }
         }
      } catch (Exception e) {
         // Any failure, including a null day from formatDay, is logged and the full format is
         // tried once more. A second failure is logged too and leaves the previous label
         // unchanged.
         ErrorLogger.logError$default(ErrorLogger.INSTANCE, (Throwable)e, false, 2, (Object)null);

         try {
            this.dateLabel = TimeFormatter.formatTimestamp(this.timestamp, TimeFormatter.Format.IMAGE_TIMELINE1);
         } catch (Exception e1) {
            ErrorLogger.logError$default(ErrorLogger.INSTANCE, (Throwable)e1, false, 2, (Object)null);
         }
      }

   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      dest.writeString(this.dateLabel);
      dest.writeLong(this.timestamp);
      ItemType status = this.status;
      // Null is written as -1, so the reading constructor must read the label, timestamp and this
      // int in the same order.
      int ordinal;
      if (status == null) {
         ordinal = -1;
      } else {
         Intrinsics.checkNotNull(status);
         ordinal = status.ordinal();
      }

      dest.writeInt(ordinal);
   }

   public TimelineItem(Parcel parcel) {
      super();
      // Media are not in the parcel, so this list starts empty.
      this.media = new ArrayList();
      this.dateLabel = parcel.readString();
      this.timestamp = parcel.readLong();
      // The int indexes ItemType.values(), so reordering the enum constants changes which status a
      // parceled value maps back to.
      int statusInt = parcel.readInt();
      ItemType status;
      if (statusInt == -1) {
         status = null;
      } else {
         ItemType[] values = ItemType.values();
         status = values[statusInt];
      }

      this.status = status;
   }

   public TimelineItem(Parcel parcel, DefaultConstructorMarker marker) {
      this(parcel);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
