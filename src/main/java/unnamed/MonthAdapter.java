/*
 * Fills a RecyclerView with one TextView per position. Each shows the number position +
 * calendar.p2().l().r, and DateLabels.yearDescription builds its content description from that
 * number. The item count comes from calendar.p2().m(). An item gets currentYearStyle when its
 * number equals CalendarClock.today().get(1), and yearStyle otherwise, both from calendar.q2().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.DayViewHolder> {

    public final com.google.android.material.datepicker.c calendar;

    public MonthAdapter(com.google.android.material.datepicker.c calendar){
        this.calendar = calendar;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        TextView textView = (TextView) layoutInflater.inflate(LayoutIds.yearItem, parent, false);
        return new DayViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        bindDay(holder, position);
    }

    /**
     * The inverse of toAdapterPosition, using the same offset. Example: with an offset of 100, the
     * value 105 maps back to position 5.
     */
    public int toOffsetPosition(int position){
        return position - calendar.p2().l().r;
    }

    public int toAdapterPosition(int position) {
        return position + calendar.p2().l().r;
    }

    public void bindDay(DayViewHolder holder, int position) {
        int day = toAdapterPosition(position);
        // Formats with the default locale, so the digits follow that locale.
        holder.textView.setText(String.format(Locale.getDefault(), "%d", day));

        holder.textView.setContentDescription(DateLabels.yearDescription(holder.textView.getContext(), day));

        CalendarStyles calendarStyle = calendar.q2();

        ItemStyle style;
        if(CalendarClock.today().get(1) == day){
            style = calendarStyle.currentYearStyle;
        }else{
            style = calendarStyle.yearStyle;
        }

        calendar.s2();
        style.styleItem(holder.textView);
    }

    @Override
    public int getItemCount() {
        return calendar.p2().m();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public DayViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }


    }

}
