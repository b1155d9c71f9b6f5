/*
 * Builds the drawing styles for the material calendar from the Context's theme. The calendar style
 * attribute is resolved, its styleable array is read once, and the entries for day, range and year
 * become DayStyle objects plus a Paint for the range color. All fields are set in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.datepicker.MaterialCalendar;

import me.obranor.jshook.R;

public final class CalendarStyle {
    public final DayStyle dayStyle;
    public final DayStyle invalidDayStyle;
    public final Paint rangePaint;
    public final DayStyle rangeStyle;
    public final DayStyle selectedDayStyle;
    public final DayStyle todayStyle;
    public final DayStyle yearSelectedStyle;
    public final DayStyle yearStyle;

    public CalendarStyle(Context context) {
        super();
        // The data of the resolved theme value serves as the style resource whose attributes are
        // read.
        TypedArray array = context.obtainStyledAttributes(ThemeResolver.resolve(R.attr.materialCalendarStyle, context, MaterialCalendar.class.getCanonicalName()).data, StyleableArrays.materialCalendar);
        // An entry that is not set yields resource id 0, which is passed to DayStyle.create
        // unchanged.
        this.dayStyle = DayStyle.create(context, array.getResourceId(4, 0));
        this.invalidDayStyle = DayStyle.create(context, array.getResourceId(2, 0));
        this.selectedDayStyle = DayStyle.create(context, array.getResourceId(3, 0));
        this.todayStyle = DayStyle.create(context, array.getResourceId(5, 0));
        // The range color is read here because the array is recycled before the Paint could
        // otherwise read it.
        ColorStateList rangeColor = ColorResolver.resolve(context, array, 7);
        this.rangeStyle = DayStyle.create(context, array.getResourceId(9, 0));
        this.yearSelectedStyle = DayStyle.create(context, array.getResourceId(8, 0));
        this.yearStyle = DayStyle.create(context, array.getResourceId(10, 0));
        Paint paint = new Paint();
        this.rangePaint = paint;
        paint.setColor(rangeColor.getDefaultColor());
        // Recycling must come after every read; reading from the array afterwards is not allowed.
        array.recycle();
    }
}
