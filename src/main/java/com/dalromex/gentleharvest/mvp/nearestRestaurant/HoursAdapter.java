/*
 * RecyclerView adapter that shows opening hours, one row per Schedule in list order. Each row is
 * inflated from row_hours and bound by Butter Knife inside the holder. It is filled with a weekday
 * name and an open-to-close range in 12-hour time.
 */
package com.dalromex.gentleharvest.mvp.nearestRestaurant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalromex.gentleharvest.R;
import com.dalromex.gentleharvest.models.Schedule;

import java.util.List;
import java.util.Locale;

/** One row per schedule: day name and opening hours (minutes after midnight, day 0 = Sunday). */
public class HoursAdapter extends RecyclerView.Adapter<HoursAdapter.ViewHolder> {

    /**
     * Indexed directly by getDayOfWeek, so only 0 to 6 are valid; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private List<Schedule> hours;

    public HoursAdapter(List<Schedule> hours) {
        // Keeps the caller's list itself; the adapter calls no notify method, so later changes to
        // that list show only when the caller notifies.
        this.hours = hours;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hours, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(hours.get(position));
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    /**
     * Turns minutes after midnight into clock text. For example, 1290 gives hour 21 and prints
     * "9:30 PM", and 0 prints "12:00 AM". The % 24 wraps 1440 back to hour 0, so it also prints
     * "12:00 AM".
     */
    private static String formatTime(int minutes) {
        int hour = minutes / 60 % 24;
        // Hours 0 and 12 both have hour % 12 == 0, so they print as 12 rather than 0; hour 12 gets
        // PM because it is not below 12.
        return String.format(Locale.US, "%d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minutes % 60, hour < 12 ? "AM" : "PM");
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dayView)
        TextView dayView;

        @BindView(R.id.timeView)
        TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Schedule schedule) {
            dayView.setText(DAYS[schedule.getDayOfWeek()]);
            timeView.setText(formatTime(schedule.getOpen()) + " - " + formatTime(schedule.getClose()));
        }
    }
}
