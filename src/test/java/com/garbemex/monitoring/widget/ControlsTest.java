/*
 * Builds each custom control directly in a plain AppCompatActivity, from attribute sets made with
 * Robolectric.buildAttributeSet, and drives it as a host screen would. Drawing is observed through
 * Canvas subclasses that record drawText, drawCircle or drawArc calls instead of pixels. Touches
 * are synthesised MotionEvents, and animations are stepped by runAnimation to their final
 * Transformation. The static helpers drawnTexts, touch, arrowDegrees, runAnimation and swipe are
 * shared by the tests, and arrowDegrees depends on runAnimation.
 */
package com.garbemex.monitoring.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garbemex.common.widget.electricview.ElectricView;
import com.garbemex.common.widget.expand.ExpandView;
import com.garbemex.common.widget.thermometerview.ThermometerView;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.common.view.DropdownListView;
import com.garbemex.monitoring.main.common.view.ExpandParentItemView;
import com.garbemex.monitoring.main.common.view.InputItemView;
import com.garbemex.monitoring.main.common.view.MySpinner;
import com.garbemex.monitoring.main.slide.about.AboutActivity;
import com.garbemex.monitoring.main.slide.enterprise.view.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom controls built with XML attributes and driven as a host screen would.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly set-up
     * activity.
     */
    final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * The texts a view draws.
     */
    static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<>();
        // Only drawText(String, float, float, Paint) is overridden, so the list holds, in draw
        // order, the texts drawn through that overload. The 200×200 bitmap only backs the canvas.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void alarmBadgeShowsTheCountAndCapsAt99() {
        // Attribute values are given as strings. A count of 150 is above 99, so the badge draws
        // "99+". The repeat count of 2 reaches the animation checked below.
        AlarmImageView badge = new AlarmImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.alarmNumber, "150").addAttribute(R.attr.repeatCount, "2").build());
        // The badge is laid out to 100×100 so that it has a size to draw in.
        badge.layout(0, 0, 100, 100);
        assertEquals(Arrays.asList("99+"), drawnTexts(badge));

        badge.setAlarmNumber(7);
        assertEquals(Arrays.asList("7"), drawnTexts(badge));
        assertEquals(2, badge.getAnimation().getRepeatCount());

        badge.setAlarmNumber(0);
        // With a count of 0 the badge draws no text at all.
        assertTrue(drawnTexts(badge).isEmpty());
    }

    @Test
    public void redPointDrawsItsDotOnlyWhenShown() {
        RedPointImageView image = new RedPointImageView(activity, Robolectric.buildAttributeSet().build());
        final List<Float> circle = new ArrayList<>();
        // Records the x, y and radius of each drawCircle call in one flat list.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                circle.addAll(Arrays.asList(x, y, radius));
            }
        };
        image.layout(0, 0, 100, 100);
        image.draw(canvas);
        assertTrue(circle.isEmpty());

        image.setRedPointVisibility(View.VISIBLE);
        // The first draw recorded nothing, so this draw adds the only three values. At mdpi 1dp is
        // 1px, so the centre sits at x = 100 − 8 − 4 = 88 and y = 8 + 4 = 12.
        image.draw(canvas);
        // A dot 8dp wide (radius 4px at mdpi), inset 8dp from the top right corner.
        assertEquals(Arrays.asList(88f, 12f, 4f), circle);
    }

    @Test
    public void sizeChangeViewReportsTheKeyboardOpeningFromAShrink() {
        LayoutSizeChangeView view = new LayoutSizeChangeView(activity, Robolectric.buildAttributeSet().build());
        final List<String> reports = new ArrayList<>();
        view.setOnKeyboardOpenChangeListener(new LayoutSizeChangeView.OnKeyboardOpenChangeListener() {
            @Override
            public void onKeyboardOpenChanged(boolean open, int remainHeight) {
                reports.add(open + " " + remainHeight);
            }
        });
        // The first layout reports the keyboard as closed, with a remaining height of 800.
        view.layout(0, 0, 300, 800);
        // Shrinking from 800 to 500 is reported as the keyboard opening, with 500 left.
        view.layout(0, 0, 300, 500);
        // Laying out at the same size again reports nothing, which is why only three reports are
        // expected.
        view.layout(0, 0, 300, 500);
        view.layout(0, 0, 300, 800);
        assertEquals(Arrays.asList("false 800", "true 500", "false 800"), reports);
    }

    @Test
    public void alarmLevelTakesTheLevelsColoursAndText() {
        AlarmLevelLayout level = new AlarmLevelLayout(activity);
        // Level 0 takes the alarm ring colours and the alarm text from resources.
        level.setAlarmLevel(0);
        assertEquals(ContextCompat.getColor(activity, R.color.alarm_color_outer), level.ringView.outerColor);
        assertEquals(ContextCompat.getColor(activity, R.color.alarm_color_inner), level.ringView.innerColor);
        assertEquals(activity.getString(R.string.alarm), level.alarmLevelText.getText().toString());
        // Level 3 takes the good outer colour and the text "N/A".
        level.setAlarmLevel(3);
        assertEquals(ContextCompat.getColor(activity, R.color.good_color_outer), level.ringView.outerColor);
        assertEquals("N/A", level.alarmLevelText.getText().toString());
    }

    @Test
    public void electricViewShowsItsFourPartsAndTotal() {
        ElectricView electric = new ElectricView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.elc_tip_value, "1.5").addAttribute(R.attr.elc_peak_value, "2")
                .addAttribute(R.attr.elc_flat_value, "3").addAttribute(R.attr.elc_valley_value, "4")
                .addAttribute(R.attr.elc_title_text, "Energy").addAttribute(R.attr.elc_unit_text, "kWh").build());
        final List<Float> sweeps = new ArrayList<>();
        electric.layout(0, 0, 300, 300);
        // Records each arc's sweep in draw order. Each share is cut to whole degrees: 1.5/10.5×360
        // = 51.4 gives 51, 68.6 gives 68 and 102.9 gives 102. The valley takes the rest, 360 − 221
        // = 139.
        electric.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                sweeps.add(sweep);
            }
        });
        // 1.5, 2, 3 and 4 of 10.5: whole degrees, the valley closing the ring.
        assertEquals(Arrays.asList(51f, 68f, 102f, 139f), sweeps);
        // The total is the sum 1.5 + 2 + 3 + 4 = 10.5, drawn before the title and the unit.
        assertEquals(Arrays.asList("10.5", "Energy", "kWh"), drawnTexts(electric));
    }

    @Test
    public void thermometerShowsItsScaleAndClampedValue() {
        ThermometerView thermometer = new ThermometerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.t_content_start, "0").addAttribute(R.attr.t_content_end, "40")
                .addAttribute(R.attr.t_scale_long_num, "2").addAttribute(R.attr.t_unit, "C").build());
        // 55 lies above the scale's end of 40, so the value text reads 40.0C.
        thermometer.setTemperature(55);
        thermometer.layout(0, 0, 200, 200);
        // The value text comes first, then the scale labels from 0 in steps of (40 − 0) / 2 = 20.
        assertEquals(Arrays.asList("40.0C", "0.0C", "20.0C", "40.0C"), drawnTexts(thermometer));

        // Without t_unit, both the value and the scale labels have no suffix.
        ThermometerView noUnit = new ThermometerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.t_content_start, "0").addAttribute(R.attr.t_content_end, "40")
                .addAttribute(R.attr.t_scale_long_num, "2").build());
        noUnit.setTemperature(20);
        noUnit.layout(0, 0, 200, 200);
        assertEquals(Arrays.asList("20.0", "0.0", "20.0", "40.0"), drawnTexts(noUnit));
    }

    @Test
    public void chartLegendStartsCentredOnNewLabelsAndForgetsClearedOnes() {
        LineChartLabelView legend = new LineChartLabelView(activity);
        final List<Integer> toggled = new ArrayList<>();
        legend.setOnLabelCheckChangeListener(new LineChartLabelView.OnLabelCheckChangeListener() {
            @Override
            public boolean onLabelCheckChanged(int index, boolean checked) {
                // Records each index passed in. ArrayList.add always returns true, and that
                // becomes the listener's return value.
                return toggled.add(index);
            }
        });
        legend.setLabels(Arrays.asList("A-phase cable temperature", "Leakage current", "A-phase current"),
                Arrays.asList(Color.RED, Color.GREEN, Color.BLUE));
        // The width is exactly 100. A height spec of 0 is UNSPECIFIED with size 0, which leaves
        // the height to the view.
        legend.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        legend.layout(0, 0, 100, legend.getMeasuredHeight());
        // dragged sideways, then given a label that fits
        touch(legend, MotionEvent.ACTION_DOWN, 80);
        touch(legend, MotionEvent.ACTION_MOVE, 20);
        touch(legend, MotionEvent.ACTION_UP, 20);
        assertTrue(legend.getScrollX() > 0);
        // Giving new labels that fit resets the scroll to 0.
        legend.setLabels(Collections.singletonList("A"), Collections.singletonList(Color.RED));
        assertEquals(0, legend.getScrollX());

        // Drawing fills labelBounds, so the label's centre can be read next.
        drawnTexts(legend);
        int x = legend.labelBounds.get(0).centerX();
        legend.clearLabels();
        // After clearLabels, a tap where the label used to be must not reach the listener.
        touch(legend, MotionEvent.ACTION_DOWN, x);
        touch(legend, MotionEvent.ACTION_UP, x);
        assertTrue(toggled.isEmpty());
    }

    static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Touches at the view's vertical centre, with equal down and event times.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void itemViewShowsItsTitleFromXml() {
        ItemView item = new ItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Contract capacity").addAttribute(R.attr.showDivider, "true").build());
        item.setValue("630 kVA");
        assertEquals("Contract capacity", item.nameView.getText().toString());
        assertEquals("630 kVA", item.valueView.getText().toString());
        assertEquals(View.GONE, item.indicatorView.getVisibility());
        assertEquals(View.VISIBLE, item.dividerView.getVisibility());
    }

    @Test
    public void inputItemShowsItsTitleFromXmlAndKeepsItsEditableFlag() {
        InputItemView input = new InputItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Meter reading").addAttribute(R.attr.editable, "false").build());
        assertEquals("Meter reading", input.titleView.getText().toString());
        assertFalse(input.contentEdit.isEnabled());
        // 12.7 is shown as "12", which drops the fraction rather than rounding it.
        input.setContent(12.7);
        assertEquals("12", input.getContent());
        // With a null attribute set the field is editable.
        assertTrue(new InputItemView(activity, null).contentEdit.isEnabled());
    }

    @Test
    public void expandParentItemTurnsItsArrowAndShowsItsDividerOnTap() {
        ExpandParentItemView item = new ExpandParentItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Breaker").addAttribute(R.attr.showDivider, "true")
                .addAttribute(R.attr.defaultExpanded, "true").build());
        ExpandParentItemView collapsed = new ExpandParentItemView(activity, null);
        LinearLayout host = new LinearLayout(activity);
        host.addView(item);
        host.addView(collapsed);
        // Both items are attached to the activity's window before they are clicked.
        activity.setContentView(host);
        final int[] clicks = {0};
        item.setOnClickListener(new ExpandParentItemView.ExpandClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        assertEquals("Breaker", item.titleView.getText().toString());
        assertEquals(View.VISIBLE, item.dividerView.getVisibility());

        // Starting expanded, the up arrow turns to point down on collapsing and back up on expanding.
        item.performClick();
        // Idling runs any work the click posted before the state is read.
        shadowOf(getMainLooper()).idle();
        assertFalse(item.expanded);
        assertEquals(View.INVISIBLE, item.dividerView.getVisibility());
        assertEquals(180, arrowDegrees(item.indicatorView));
        item.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(item.expanded);
        assertEquals(View.VISIBLE, item.dividerView.getVisibility());
        assertEquals(0, arrowDegrees(item.indicatorView));
        // The listener runs once for each click, on top of the toggling.
        assertEquals(2, clicks[0]);

        // Starting collapsed, the down arrow turns to point up on expanding.
        collapsed.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(collapsed.expanded);
        // Starting collapsed, the first tap turns the arrow by 180 degrees.
        assertEquals(180, arrowDegrees(collapsed.indicatorView));
    }

    /**
     * The angle the view's rotation leaves it at, in whole degrees from 0 to 180.
     */
    static int arrowDegrees(View view) {
        float[] values = new float[9];
        runAnimation(view).getMatrix().getValues(values);
        // atan2(skewY, scaleX) gives the rotation, and abs folds it into 0 to 180. A half turn
        // leaves scaleX at −1 and skewY near ±0, so atan2 returns ±π and the result is 180.
        return Math.round(Math.abs((float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]))));
    }

    @Test
    public void spinnerReportsAReselection() {
        MySpinner spinner = new MySpinner(activity, null);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("A", "B")));
        final List<Integer> picks = new ArrayList<>();
        spinner.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                picks.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setSelection(1);
        // Selecting the same position a second time is still reported, so the listener hears both
        // calls.
        spinner.setSelection(1);
        assertEquals(Arrays.asList(1, 1), picks);
    }

    @Test
    public void dropdownListShowsThePickedItem() {
        DropdownListView dropdown = new DropdownListView(activity, null);
        activity.setContentView(dropdown);
        // Idling runs the dropdown's posted setup before its items and adapter are set.
        shadowOf(getMainLooper()).idle();
        dropdown.items = Arrays.asList("Meter 1", "Meter 2");
        dropdown.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, dropdown.items));
        final int[] selected = {-1};
        dropdown.setOnSelectedItemChange(new DropdownListView.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                selected[0] = position;
            }
        });
        dropdown.performClick();
        assertTrue(dropdown.popupWindow.isShowing());
        ListView list = (ListView) dropdown.popupWindow.getContentView();
        // Clicks position 1 with no row view, and the listener gets that position.
        list.performItemClick(null, 1, 1);
        assertEquals(1, selected[0]);
        assertEquals("Meter 2", dropdown.currentItemView.getText().toString());
        assertFalse(dropdown.popupWindow.isShowing());

        // given its adapter right after it is made, before its posted setup has run
        DropdownListView early = new DropdownListView(activity, null);
        // The adapter is set before the dropdown is attached and before its posted setup runs. The
        // popup must still hold both items afterwards.
        early.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, dropdown.items));
        activity.setContentView(early);
        shadowOf(getMainLooper()).idle();
        early.performClick();
        assertEquals(2, ((ListView) early.popupWindow.getContentView()).getAdapter().getCount());
    }

    @Test
    public void expandViewCollapsesAndExpandsWithItsAnimations() {
        FrameLayout host = new FrameLayout(activity);
        // The expandable content comes from view_item, the animations are fade_in and fade_out,
        // and the view starts expanded.
        ExpandView expand = new ExpandView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.expand_layout_id, "@layout/view_item")
                .addAttribute(R.attr.expand_anim_id, "@anim/fade_in")
                .addAttribute(R.attr.collapse_anim_id, "@anim/fade_out")
                .addAttribute(R.attr.default_expand, "true").build());
        host.addView(expand);
        activity.setContentView(host);
        // Idling lets any work posted while attaching finish before the child is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, expand.getVisibility());
        assertNotNull(expand.getChildAt(0));

        expand.collapse();
        // Stepping the collapse animation to its end leaves the view GONE and not expanded.
        runAnimation(expand);
        assertFalse(expand.expanded);
        assertEquals(View.GONE, expand.getVisibility());

        // shown before its animation runs: a GONE view does not draw, so its animation would not run
        expand.expand();
        assertEquals(View.VISIBLE, expand.getVisibility());
        runAnimation(expand);
        assertEquals(View.VISIBLE, expand.getVisibility());
    }

    /**
     * Runs the view's animation from its first frame to its end, as drawing the screen would, and
     * returns its last transformation.
     */
    static Transformation runAnimation(View view) {
        Animation animation = view.getAnimation();
        long start = AnimationUtils.currentAnimationTimeMillis();
        // This first call at start marks the animation's first frame. The second call,
        // computeDurationHint later, then lands at its end, which covers any start offset and
        // repeats.
        animation.getTransformation(start, new Transformation());
        Transformation end = new Transformation();
        animation.getTransformation(start + animation.computeDurationHint(), end);
        return end;
    }

    @Test
    public void swipeFromTheLeftEdgeClosesTheScreenWhileEnabled() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        // While the gesture is disabled, the same swipe must leave the screen open.
        about.setGestureEnabled(false);
        swipe(about);
        assertFalse(about.isFinishing());

        about.setGestureEnabled(true);
        swipe(about);
        assertTrue(about.isFinishing());
    }

    static void swipe(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        long t = SystemClock.uptimeMillis();
        // The press starts 2 px from the left edge at y 300.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each add 6% of the decor width and reach 60% at 200 ms. With
            // a width of 320 the last move is at x 194.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 2 + width * 0.6f * i / 10, 300, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 2 + width * 0.6f, 300, 0));
        // A second of idling lets any posted or delayed closing work run before isFinishing is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
