/*
 * Robolectric tests of the plot screen. Each loads fields on a fresh form, taps Draw, builds Win2
 * from the intent sent for a result, and lays its last content child out at a fixed 1000 by 700
 * pixels. They read the recorded canvas calls back as line colours and text labels. The labels
 * come in the order x max, x min, y max, y min. Touch tests send two-finger down and up events to
 * zoom or shift the range, and the back test returns the moved range to the form through
 * receiveResult.
 */
package c17.b17.a17.gc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class Win2Test {

    /**
     * A fixed plot size gives fixed pixel-to-value scales, so the expected coordinates and range
     * shifts in the tests can be computed.
     */
    static final int W = 1000, H = 700;

    /**
     * JUnit makes a new test instance for each test method, so each test starts from a freshly set
     * up form.
     */
    GCActivity gc = GCActivityTest.start();
    ShadowActivity.IntentForResult sent;
    Win2 win2;
    View plot;

    /** Loads example sets until the given one, then draws. */
    void drawExample(int clicks) {
        for (int n = 0; n < clicks; n++)
            gc.findViewById(R.id.btn3_id).performClick();
        draw();
    }

    /** Taps Draw and builds Win2 from the intent the form sends. */
    void draw() {
        GCActivityTest.click(gc, "Draw");
        sent = shadowOf(gc).getNextStartedActivityForResult();
        assertEquals(".Win2", sent.intent.getAction());
        win2 = Robolectric.buildActivity(Win2.class, new Intent(sent.intent)).setup().get();
        ViewGroup content = win2.findViewById(android.R.id.content);
        // The plot view is taken to be the last child added to the content frame.
        plot = content.getChildAt(content.getChildCount() - 1);
        plot.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        plot.layout(0, 0, W, H);
    }

    /** Draws the plot on a fresh canvas and returns what it drew. */
    ShadowCanvas render() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
        plot.draw(canvas);
        return shadowOf(canvas);
    }

    static Set<Integer> curveColours(ShadowCanvas drawn) {
        Set<Integer> colours = new HashSet<>();
        // Light grey lines are skipped, so the set holds only the colours of the curves
        // themselves.
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++)
            if (drawn.getDrawnLine(i).paint.getColor() != Color.LTGRAY)
                colours.add(drawn.getDrawnLine(i).paint.getColor());
        return colours;
    }

    static List<String> labels(ShadowCanvas drawn) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++)
            labels.add(drawn.getDrawnTextEvent(i).text);
        return labels;
    }

    @Test
    public void drawPlotsTheSeriesAndItsFunction() {
        drawExample(19);
        ShadowCanvas drawn = render();
        Set<Integer> colours = curveColours(drawn);
        assertEquals(Set.of(Color.BLUE, Color.RED), colours);
        // More than 2000 segments are needed for two curves across 1000 columns, which requires
        // about one segment per pixel or finer.
        assertTrue(drawn.getLinePaintHistoryCount() > 2 * W);
        // Set 19 spans x from -6 to 6 and y from -1.2 to 1.2.
        assertEquals(List.of("6.0", "-6.0", "1.2", "-1.2"), labels(drawn));
        // the series stays on sin(x): near x = pi/2 both curves lie at the top of the range
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(i);
            // x = pi/2 maps to column W*(pi/2+6)/12, about 631. Its row is H*(1.2-1)/2.4, about
            // 58.3, where sin reaches 1. The red curve gets a wider tolerance than the blue one.
            if (Math.abs(line.startX - W * (Math.PI / 2 + 6) / 12) < 1)
                assertEquals(H * (1.2 - 1) / 2.4, line.startY, line.paint.getColor() == Color.RED ? 8 : 2);
        }
    }

    @Test
    public void drawPlotsAFamilyOverT() {
        // Set 13 plots 1/(x-t) for t from -2 to 2.
        drawExample(13);
        // t from -2 to 2 in steps of 0.5: nine curves, one colour each
        assertEquals(9, curveColours(render()).size());
        // t fields take terms; a step of 0 draws the curve for tmin alone
        GCActivityTest.set(gc, R.id.ed9_id, "-4/2");
        GCActivityTest.set(gc, R.id.ed10_id, "2*1");
        draw();
        assertEquals(9, curveColours(render()).size());
        GCActivityTest.set(gc, R.id.ed11_id, "0");
        draw();
        assertEquals(Set.of(Color.BLUE), curveColours(render()));
    }

    @Test
    public void curvesWhollyOutsideTheRangeDrawNothing() {
        // The pairs are y min and y max. sin stays within -1..1, which lies below 2..4 and above
        // -4..-2, and -1-x^2 is at most -1, below 0..4.
        for (String[] set : new String[][]{{"2", "4", "sin(x)"}, {"-4", "-2", "sin(x)"}, {"0", "4", "-1-x^2"}}) {
            GCActivityTest.set(gc, R.id.ed3_id, set[0]);
            GCActivityTest.set(gc, R.id.ed4_id, set[1]);
            GCActivityTest.set(gc, R.id.ed5_id, "(" + set[2] + ")*t");
            GCActivityTest.set(gc, R.id.ed6_id, set[2]);
            draw();
            assertEquals(Set.of(), curveColours(render()));
        }
    }

    @Test
    public void emptyRangeAndTFieldsFallBackToTheDefaults() {
        GCActivityTest.set(gc, R.id.ed5_id, "x+t");
        GCActivityTest.set(gc, R.id.ed6_id, "x^2");
        draw();
        ShadowCanvas drawn = render();
        // Empty fields give x from -5 to 5 and y from -20 to 20.
        assertEquals(List.of("5.0", "-5.0", "20.0", "-20.0"), labels(drawn));
        assertEquals(Set.of(Color.BLUE, Color.RED), curveColours(drawn));
    }

    static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties()};
        // The second pointer needs its own id, 1, for the two fingers to be told apart.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(),
                new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // The index bits name pointer 1 as the one going down or up, and the pointer count is 2.
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void gesture(float[] from, float[] to) {
        plot.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, from[0], from[1], from[2], from[3]));
        // Clearing after the down event makes the next check depend on the up event alone.
        shadowOf(plot).clearWasInvalidated();
        plot.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, to[0], to[1], to[2], to[3]));
        assertTrue(shadowOf(plot).wasInvalidated());
    }

    @Test
    public void pinchOutwardsNarrowsTheRangeAndRedraws() {
        GCActivityTest.set(gc, R.id.ed6_id, "x");
        draw();
        render();
        // The finger gap doubles and its centre stays at the plot centre (500, 350), so both spans
        // halve around the middle: x ±5 becomes ±2.5 and y ±20 becomes ±10.
        gesture(new float[]{400, 250, 600, 450}, new float[]{300, 150, 700, 550});
        assertEquals(List.of("2.5", "-2.5", "10.0", "-10.0"), labels(render()));
    }

    @Test
    public void moveOfBothFingersShiftsTheRange() {
        GCActivityTest.set(gc, R.id.ed6_id, "x");
        draw();
        render();
        // Both fingers move 50 px right. At 1000 px for 10 units that is 0.5, and the x range
        // shifts the other way to -5.5..4.5 while y stays the same.
        gesture(new float[]{100, 200, 300, 500}, new float[]{150, 200, 350, 500});
        assertEquals(List.of("4.5", "-5.5", "20.0", "-20.0"), labels(render()));
    }

    @Test
    public void backPutsTheRoundedRangeIntoTheForm() {
        drawExample(13);
        render();
        // Both fingers move 50 px down. Set 13's y range -4..4 puts 8 units on 700 px, so the
        // range moves up by about 0.571.
        gesture(new float[]{100, 200, 300, 500}, new float[]{100, 250, 300, 550});
        win2.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(win2).getResultCode());
        shadowOf(gc).receiveResult(sent.intent, shadowOf(win2).getResultCode(),
                shadowOf(win2).getResultIntent());
        assertEquals("-5.0", GCActivityTest.text(gc, R.id.ed1_id));
        assertEquals("5.0", GCActivityTest.text(gc, R.id.ed2_id));
        // -4 + 0.571 and 4 + 0.571 come back rounded to three decimals as -3.429 and 4.571.
        assertEquals("-3.429", GCActivityTest.text(gc, R.id.ed3_id));
        assertEquals("4.571", GCActivityTest.text(gc, R.id.ed4_id));
        assertEquals("1/(x-t)", GCActivityTest.text(gc, R.id.ed5_id));
        // The t fields come back unchanged, not reformatted as -2.0.
        assertEquals("-2", GCActivityTest.text(gc, R.id.ed9_id));
        assertEquals("0.5", GCActivityTest.text(gc, R.id.ed11_id));
    }
}
