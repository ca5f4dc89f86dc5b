/*
 * Holds one week as two date strings. It compares and hashes by both, prints as "start ~ end" and
 * travels between components as a Parcelable, writing and reading the start before the end.
 */
package core.app.monitor.report.week.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A week from Monday to Sunday, both dates as yyyy-MM-dd; shown as "start ~ end".
 */
public class WeekBean implements Parcelable {

    public final String startDate;
    public final String endDate;

    public WeekBean(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    @Override
    public boolean equals(Object o) {
        // Both dates must be non-null, because equals and hashCode call methods on them.
        return o instanceof WeekBean && startDate.equals(((WeekBean) o).startDate) && endDate.equals(((WeekBean) o).endDate);
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes with a factor of 31, so weeks that are equal by equals
        // also hash equal.
        return startDate.hashCode() * 31 + endDate.hashCode();
    }

    @Override
    public String toString() {
        return startDate + " ~ " + endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    public static final Creator<WeekBean> CREATOR = new Creator<WeekBean>() {
        @Override
        public WeekBean createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read becomes the start,
            // matching the order writeToParcel wrote them.
            return new WeekBean(source.readString(), source.readString());
        }

        @Override
        public WeekBean[] newArray(int size) {
            return new WeekBean[size];
        }
    };
}
