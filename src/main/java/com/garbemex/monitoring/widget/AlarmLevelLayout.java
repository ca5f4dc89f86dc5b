/*
 * Compound view built from an inflated layout: a RingView plus a title and a subtitle text view,
 * all recoloured together by alarm level. Construction inflates the layout and caches the three
 * children. setAlarmLevel then maps a level code to a ring colour pair, a text colour and a title.
 */
package com.garbemex.monitoring.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbemex.monitoring.R;

public class AlarmLevelLayout extends RelativeLayout {

    public Context context;
    public RingView ringView;
    public TextView alarmLevelText, subtitleText;

    public AlarmLevelLayout(Context context) {
        this(context,null);
    }

    public AlarmLevelLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AlarmLevelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * 加载布局
     * @param context
     */
    public final void inflateLayout(Context context){
        // The context is kept because setAlarmLevel resolves text colours through it.
        this.context = context;
        // Inflates into this layout and looks up its child views, however the layout is created.
        LayoutInflater.from(context).inflate(R.layout.view_alarm_level, this, true);
        // These casts need view_alarm_level to contain a RingView with id view_ring and TextViews
        // with the two text ids.
        ringView = (RingView) findViewById(R.id.view_ring);
        alarmLevelText = (TextView) findViewById(R.id.tv_alarm_level);
        subtitleText = (TextView) findViewById(R.id.tv_alarm_level_subtitle);
    }

    public void setAlarmLevel(int alarmLevel){
        // Levels map as follows: 0 gives alarm colours, 1 warning colours, and 2 good colours. 3
        // uses good colours with a literal "N/A" title, and any other value falls to default.
        switch (alarmLevel){
            case 0:
                // The ring takes colour resource ids and resolves them itself. The text views get
                // resolved colours through ContextCompat.
                ringView.setColors(R.color.alarm_color_outer, R.color.alarm_color_inner);
                alarmLevelText.setTextColor(ContextCompat.getColor(context, R.color.alarm_color_outer));
                alarmLevelText.setText(R.string.alarm);
                subtitleText.setTextColor(ContextCompat.getColor(context, R.color.alarm_color_outer));
                break;
            case 1:
                ringView.setColors(R.color.waring_color_outer, R.color.waring_color_inner);
                alarmLevelText.setTextColor(ContextCompat.getColor(context,R.color.waring_color_outer));
                alarmLevelText.setText(R.string.warning);
                subtitleText.setTextColor(ContextCompat.getColor(context, R.color.waring_color_outer));
                break;
            case 2:
                ringView.setColors(R.color.good_color_outer, R.color.good_color_inner);
                alarmLevelText.setTextColor(ContextCompat.getColor(context,R.color.good_color_outer));
                alarmLevelText.setText(R.string.good);
                subtitleText.setTextColor(ContextCompat.getColor(context, R.color.good_color_outer));
                break;
            case 3:
                ringView.setColors(R.color.good_color_outer, R.color.good_color_inner);
                alarmLevelText.setTextColor(ContextCompat.getColor(context,R.color.good_color_outer));
                alarmLevelText.setText("N/A");
                subtitleText.setTextColor(ContextCompat.getColor(context, R.color.good_color_outer));
                break;
            default:
                // The ring and title here use the good styling, but the subtitle takes the alarm
                // outer colour.
                ringView.setColors(R.color.good_color_outer, R.color.good_color_inner);
                alarmLevelText.setTextColor(ContextCompat.getColor(context,R.color.good_color_outer));
                alarmLevelText.setText(R.string.good);
                subtitleText.setTextColor(ContextCompat.getColor(context, R.color.alarm_color_outer));
                break;
        }
    }
}
