/*
 * Timeline item holding a date and a description, plus a label computed on first request and then
 * reused. The label is the time alone for today, "yesterday" with a time for yesterday, and a
 * longer date format otherwise. Equality and hashing use only the date and the description.
 */
package unnamed;

import com.pelledex.gallery.R;

public final class Timepoint implements TimelineItem2 {
    public final long date;
    public final String description;
    /**
     * Null until getTimeAgo computes it or setTimeAgo sets it.
     */
    public String cachedTimeAgo;

    public Timepoint(long date, String description) {
        Intrinsics.checkNotNullParameter(description, "description");
        this.date = date;
        this.description = description;
    }

    @Override
    public int getViewType() {
        return TimelineItem2.VIEW_TYPE_PROVIDER.getViewType();
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTimeAgo(BaseActivity3 activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (this.cachedTimeAgo == null) {
            // If computation fails entirely, the field stays null, so this returns null and the
            // next call tries again.
            this.computeTimeAgo(activity);
        }
        return cachedTimeAgo;
    }

    public final void computeTimeAgo(BaseActivity3 activity) {
        try {
            String value = TimeFormatter.formatDate(date);
            Intrinsics.checkNotNull(value);
            String val1 = activity.getString(R.string.today);
            Intrinsics.checkNotNullExpressionValue(val1, "getString(...)");
            // The formatted date is compared case-insensitively with the localized today and
            // yesterday strings to pick the label style.
            if (StringsKt.compareTo(value, val1, true) == 0) {
                this.cachedTimeAgo = TimeFormatter.formatTime(activity, this.date);
            } else {
                String yesterday = activity.getString(R.string.yesterday);
                Intrinsics.checkNotNullExpressionValue(yesterday, "getString(...)");
                if (StringsKt.compareTo(value, yesterday, true) == 0) {
                    this.cachedTimeAgo = activity.getString(R.string.yesterday) + " " + TimeFormatter.format(this.date, TimeFormatter.Style.IMAGE_TIMELINETIME);
                } else {
                    this.cachedTimeAgo = TimeFormatter.format(this.date, TimeFormatter.Style.IMAGE_TIMELINE1);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException$default(ErrorLogger.instance, e, false, 2, null);

            // After logging, falls back to the plain date format; if that fails too, the label
            // stays unset.
            try {
                this.cachedTimeAgo = TimeFormatter.format(this.date, TimeFormatter.Style.IMAGE_TIMELINE1);
            } catch (Exception e1) {
                ErrorLogger.logException$default(ErrorLogger.instance, e1, false, 2, null);
            }
        }

    }

    public final void setTimeAgo(String mTimeAgo) {
        Intrinsics.checkNotNullParameter(mTimeAgo, "mTimeAgo");
        this.cachedTimeAgo = mTimeAgo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Timepoint)) {
            return false;
        }
        Timepoint timepoint = (Timepoint) other;
        if (this.date != timepoint.date) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, timepoint.description)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, for date 1, Long.hashCode gives 1, so the result is 31 plus the
        // description's hash.
        return Long.hashCode(this.date) * 31 + description.hashCode();
    }

    @Override
    public String toString() {
        return "Timepoint(mDate=" + this.date + ", description=" + this.description + ")";
    }
}
