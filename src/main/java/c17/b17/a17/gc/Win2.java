/*
 * Full-screen Android screen that plots up to four formulas over a range passed in by Intent
 * extras. onCreate reads the range, formula texts and t settings, and fills blank fields with
 * defaults. Each redraw of the inner view scales the current range to the canvas, draws the first
 * formula as a family of curves over t and the other three as single curves, then draws the axes
 * on top. A two-finger gesture rescales and shifts the range between touch-down and lift, and the
 * back key returns the rounded range as the result.
 */
package c17.b17.a17.gc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.text.DecimalFormat;

public class Win2 extends Activity implements View.OnTouchListener {
    /**
     * Canvas of the current redraw, stored by MyView before any drawing method runs; the drawing
     * methods read this field instead of taking a parameter.
     */
    Canvas cv;
    /**
     * Canvas size in pixels from the last redraw, used by new_min_max to turn finger travel into
     * plot units.
     */
    int screen_h, screen_w;

    Paint paint = new Paint();

    /**
     * Parameter range and step for the family of curves drawn from the first formula, set once in
     * onCreate.
     */
    double tmin, tmax, dt;
    /**
     * Pixels per plot unit on each axis, recomputed on every redraw from the canvas size and the
     * current bounds.
     */
    double xStreckfaktor, yStreckfaktor;

    boolean two_finger = false;
    /**
     * Set when a second finger touches and cleared on the next lift, so one pinch rescales the
     * range only once.
     */
    boolean is_touching = false;

    double xmin, xmax, ymin, ymax;

    /**
     * Start (0) and end (1) positions of the first and second pointer of a pinch.
     */
    Point f1A0 = new Point(0, 0);
    Point f1A1 = new Point(0, 0);
    Point f2B0 = new Point(0, 0);
    Point f2B1 = new Point(0, 0);

    String str_f1, str_f2, str_f3, str_f4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag and the no-title feature are set before setContentView, as Android
        // requires for window features.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Titel ausblenden
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Layout-file
        setContentView(R.layout.main2);
        // The drawing view is added on top of the main2 layout and receives the touches.
        MyView view = new MyView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(view, params);
        view.setOnTouchListener(this);

        // Extras are read by position: 0 to 3 are the range, 4 to 7 the formulas, and 8 to 10
        // tmin, tmax and dt.
        String[] trans = new String[]{getIntent().getStringExtra("xmin"),
                getIntent().getStringExtra("xmax"),
                getIntent().getStringExtra("ymin"),
                getIntent().getStringExtra("ymax"),

                getIntent().getStringExtra("f1_of_x"),
                getIntent().getStringExtra("f2_of_x"),
                getIntent().getStringExtra("f3_of_x"),
                getIntent().getStringExtra("f4_of_x"),

                getIntent().getStringExtra("tmin"),
                getIntent().getStringExtra("tmax"),
                getIntent().getStringExtra("dt")};
        // Blank fields fall back to x from -5 to 5, y from -20 to 20, and a single t of 1 with
        // step 1. Blank formulas stay empty and are skipped when drawing.
        if (trans[0].isEmpty()) trans[0] = "-5";
        if (trans[1].isEmpty()) trans[1] = "5";
        if (trans[2].isEmpty()) trans[2] = "-20";
        if (trans[3].isEmpty()) trans[3] = "20";
        if (trans[8].isEmpty()) trans[8] = "1";
        if (trans[9].isEmpty()) trans[9] = "1";
        if (trans[10].isEmpty()) trans[10] = "1";

        str_f1 = trans[4];
        str_f2 = trans[5];
        str_f3 = trans[6];
        str_f4 = trans[7];

        xmax = Double.valueOf(trans[1]);
        xmin = Double.valueOf(trans[0]);
        ymax = Double.valueOf(trans[3]);
        ymin = Double.valueOf(trans[2]);
        // The t fields may hold terms, as the form's keyboard allows.
        tmin = new Term(trans[8]).value_of_math_expr(1.0, 1.0);
        tmax = new Term(trans[9]).value_of_math_expr(1.0, 1.0);
        dt = new Term(trans[10]).value_of_math_expr(1.0, 1.0);
    }

    // *** onTouch *** onTouch *** onTouch *** onTouch *** onTouch *** //
    // *** onTouch *** onTouch *** onTouch *** onTouch *** onTouch *** //

    @Override
    // (h) Gesten-Controller
    public boolean onTouch(View v, MotionEvent me) {
        // Masking removes the pointer index so that pointer-down and pointer-up events match their
        // base action codes.
        int action = me.getAction() & MotionEvent.ACTION_MASK;
        //Zweiter Finger berührt den Touchscreen
        if (me.getPointerCount() == 2 && action == MotionEvent.ACTION_POINTER_DOWN) {
            // The pinch starts only when the second finger lands, and the positions of both
            // pointers are stored as the start points.
            f1A0.x = (int) MotionEventCompat.getX(me, 0);
            f1A0.y = (int) MotionEventCompat.getY(me, 0);
            f2B0.x = (int) MotionEventCompat.getX(me, 1);
            f2B0.y = (int) MotionEventCompat.getY(me, 1);

            two_finger = true;
            is_touching = true;

            v.invalidate();
        }
        //Wieder Aktiv, Finger verlässt Touchscreen
        else if (is_touching && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
            // On the first lift after the pinch started, the current positions of both pointers
            // become the end points.
            f1A1.x = (int) MotionEventCompat.getX(me, 0);
            f1A1.y = (int) MotionEventCompat.getY(me, 0);
            f2B1.x = (int) MotionEventCompat.getX(me, 1);
            f2B1.y = (int) MotionEventCompat.getY(me, 1);

            // Berechnet die neuen Grenzen des Koordinatensystems
            new_min_max(f1A0, f2B0, f1A1, f2B1);
            two_finger = true;
            is_touching = false;
            v.invalidate();
        }
        // Every event is reported as handled, so the view keeps receiving the rest of the gesture.
        return true;
    }

    // *** Skalierungsfunktionen ***  //
    // *** Skalierungsfunktionen ***  //
    // *** Skalierungsfunktionen ***  //
    // *** Skalierungsfunktionen ***  //

    public double fct_lambda(Point _f1A0, Point _f2B0, Point _f1A1, Point _f2B1) {
        // o Zentralitäts-Skalierung
        double lambda;
        // Ratio of the finger spread along x before and after the gesture: spreading from 100 to
        // 200 px gives 0.5, which halves the x bounds and zooms in.
        double delta_first  = Math.abs(_f1A0.x - _f2B0.x);
        double delta_second = Math.abs(_f1A1.x - _f2B1.x);

        // If either spread is under 50 px, as when the fingers sit one above the other, the x
        // scale stays 1 and only y zooms.
        if ((delta_first<50) || (delta_second<50) ) 	// o Sicherung gegen Division durch 0 ...
            lambda =1 ;									// .. für paar pixel Toleranz
		else
		    lambda = delta_first / delta_second;

        return lambda;
    }

    public double fct_mue(Point _f1A0, Point _f2B0, Point _f1A1, Point _f2B1) {
        // o Zentralitäts-Skalierung
        double mue;
        // Same rule as fct_lambda, applied to the vertical spread, giving the scale for the y
        // bounds.
        double delta_first  = Math.abs(_f1A0.y - _f2B0.y);
        double delta_second = Math.abs(_f1A1.y - _f2B1.y);

        if ((delta_first<50) || (delta_second<50) ) 	// o Sicherung gegen Division durch 0 ...
            mue = 1;									// .. für paar pixel Toleranz
		else
		    mue = delta_first / delta_second;

        return mue;
    }

    public double fct_shift_x(Point _f1A0, Point _f2B0, Point _f1A1, Point _f2B1) {
        // Mean movement of the two fingers along x in pixels: if both move 100 px right, the
        // result is 100.
        return 0.5 * (_f1A1.x + _f2B1.x - _f1A0.x - _f2B0.x);
    }

    public double fct_shift_y(Point _f1A0, Point _f2B0, Point _f1A1, Point _f2B1) {
        // Mean vertical movement in pixels, positive when the fingers move down the screen.
        return 0.5 * (_f1A1.y + _f2B1.y - _f1A0.y - _f2B0.y);
    }

    // *** (h) Neues Koordinatensystem ... nur in Variable gespeichert
    //     (h) REINE x,y->Koordinaten-Transformation
    public void new_min_max(Point _f1A0, Point _f2B0, Point _f1A1, Point _f2B1) {
        // The old bounds are copied first so that all four new bounds use the same old span.
        double xi = xmin;
        double xa = xmax;
        double yi = ymin;
        double ya = ymax;

        // Bounds scale about 0 rather than about the fingers, then shift by the old span times the
        // dragged share of the screen. With -5..5, lambda 1 and a 100 px drag right on a 1000 px
        // width, the bounds become -6..4, so the plot follows the finger.
        xmin = xi * fct_lambda(_f1A0, _f2B0, _f1A1, _f2B1) - (xa - xi) * fct_shift_x(_f1A0, _f2B0, _f1A1, _f2B1) / screen_w;
        xmax = xa * fct_lambda(_f1A0, _f2B0, _f1A1, _f2B1) - (xa - xi) * fct_shift_x(_f1A0, _f2B0, _f1A1, _f2B1) / screen_w;
        // y adds the shift because screen y grows downward: a 100 px drag down on a 1000 px tall
        // canvas with -20..20 gives -16..24.
        ymin = yi * fct_mue(_f1A0, _f2B0, _f1A1, _f2B1) + (ya - yi) * fct_shift_y(_f1A0, _f2B0, _f1A1, _f2B1) / screen_h;
        ymax = ya * fct_mue(_f1A0, _f2B0, _f1A1, _f2B1) + (ya - yi) * fct_shift_y(_f1A0, _f2B0, _f1A1, _f2B1) / screen_h;
    }

    // *** skaliert x-y Koordinaten und gibt sie als Integer, im Rahmen der Display-Dimension aus ***//

    public int xX(double x) {
        // With -5..5 on a 1000 px width the factor is 100, so x = 0 lands at pixel 500.
        return (int) Math.round(xStreckfaktor * (x - xmin));
    }

    public int yY(double y) {
        // Measured down from ymax because canvas y grows downward: with -20..20 on 2000 px, y = 0
        // lands at pixel 1000.
        return (int) Math.round(yStreckfaktor * (ymax - y));
    }

    // *** ZeichneFkt ***//

    public void ZeichneFkt(String _mstr, int idx) {
        // Parsing replaces the shared input text, so this Term is built completely before
        // evaluation and before any other Term is parsed.
        Term fct = new Term(_mstr); // initialisere Term
        boolean draw = true;

        // idx picks the curve colour; values outside 1 to 9 draw black.
        if (idx == 1)
            paint.setColor(Color.BLUE);
        else if (idx == 2)
            paint.setColor(Color.RED);
        else if (idx == 3)
            paint.setColor(Color.GREEN);
        else if (idx == 4)
            paint.setColor(Color.rgb(255, 160, 0));
        else if (idx == 5)
            paint.setColor(Color.rgb(0, 100, 0));
        else if (idx == 6)
            paint.setColor(Color.MAGENTA);
        else if (idx == 7)
            paint.setColor(Color.CYAN);
        else if (idx == 8)
            paint.setColor(Color.YELLOW);
        else if (idx == 9)
            paint.setColor(Color.GRAY);
        else paint.setColor(Color.BLACK);

        // Half a pixel of x per step gives each pixel column two samples: -5..5 on 1000 px gives a
        // step of 0.005.
        double dx = (xmax - xmin) / cv.getWidth() / 2;
        double x = xmin;
        // Single curves are evaluated with t fixed at 1.
        double y = fct.value_of_math_expr(x, 1.0);
        double y1;
        int xvon = xX(x);
        int yvon = yY(y);
        int xbis;
        int ybis;

        x += dx;

        // Each pass draws a segment from the previous sample to this one, then makes this sample
        // the new start.
        while (x <= xmax) {
            y1 = fct.value_of_math_expr(x, 1.0);    // Berechnung des momentanen y-Werts -> y1

            // Out-of-range values are pushed a tenth of the span past the edge so a line to them
            // still reaches it.
            if (y1 < ymin) y1 = ymin - (ymax - ymin) * 0.1;
            if (ymax < y1) y1 = ymax + (ymax - ymin) * 0.1;    // Ausreißer begrenzen

            xbis = xX(x);
            ybis = yY(y1);

            // A segment is skipped when it jumps from below the range to above it or back, as
            // across a pole of tan, or when both ends lie off the same side. With -20..20, samples
            // of 100 and 150 both clamp to 24 and nothing is drawn.
            if ((y < ymin) & (ymax < y1)) draw = false;
            if ((y1 < ymin) & (ymax < y)) draw = false;

            if ((y < ymin) & (y1 < ymin)) draw = false;
            if ((ymax < y1) & (ymax < y)) draw = false;

            if (draw)
                cv.drawLine(xvon, yvon, xbis, ybis, paint);

            x += dx;

            // The flag is reset for the next segment, and the end point and clamped y carry over
            // as the next start.
            draw = true;
            xvon = xbis;
            yvon = ybis;
            y = y1;
        }
    }

    /**
     * Draws one curve per t from tmin to tmax in steps of dt; a dt of 0 or less draws the curve
     * for tmin alone.
     */
    public void ZeichneFktSchar(String _mstr) {
        Term fct = new Term(_mstr); // initialisere Term

        boolean draw = true;
        int idx = 0;
        double tv = tmin;

        double dx, y, x;

        // The loop runs while t stays within tmax: tmin 1, tmax 3 and dt 1 draw the curves for t =
        // 1, 2 and 3.
        while (tv <= tmax) {

            if (idx == 0)
                paint.setColor(Color.BLUE);
            else if (idx == 1)
                paint.setColor(Color.rgb(100, 0, 0));
            else if (idx == 2)
                paint.setColor(Color.GREEN);
            else if (idx == 3)
                paint.setColor(Color.rgb(0, 100, 0));
            else if (idx == 4)
                paint.setColor(Color.rgb(255, 105, 0));
            else if (idx == 5)
                paint.setColor(Color.MAGENTA);
            else if (idx == 6)
                paint.setColor(Color.CYAN);
            else if (idx == 7)
                paint.setColor(Color.YELLOW);
            else if (idx == 8)
                paint.setColor(Color.GRAY);
            else paint.setColor(Color.BLACK);


            // Sampling repeats the single-curve scheme of ZeichneFkt, with the current t passed as
            // the second argument.
            dx = (xmax - xmin) / cv.getWidth() / 2;

            x = xmin;
            y = fct.value_of_math_expr(x, tv);
            double y1;

            int xvon = xX(x);
            int yvon = yY(y);
            int xbis;
            int ybis;

            x += dx;


            while (x <= xmax) {
                y1 = fct.value_of_math_expr(x, tv);    // Berechnung des momentanen y-Werts -> y1

                if (y1 < ymin) y1 = ymin - (ymax - ymin) * 0.1;
                if (ymax < y1) y1 = ymax + (ymax - ymin) * 0.1;    // Ausreißer begrenzen

                xbis = xX(x);
                ybis = yY(y1);

                if ((y < ymin) & (ymax < y1)) draw = false;
                if ((y1 < ymin) & (ymax < y)) draw = false;

                if ((y < ymin) & (y1 < ymin)) draw = false;
                if ((ymax < y1) & (ymax < y)) draw = false;

                if (draw)
                    cv.drawLine(xvon, yvon, xbis, ybis, paint);

                x += dx;

                draw = true;
                xvon = xbis;
                yvon = ybis;
                y = y1;
            }
            tv = tv + dt;
            // Without this stop, a zero or negative step would never carry t past tmax.
            if (dt <= 0) break;
            // Colours cycle through ten slots with black as the tenth, so the eleventh curve is
            // blue again.
            idx = (idx + 1) % 10;
        }
    }

    // *** Koordinatensystem *** //

    void coord_sys() {
        // Axes are drawn at x = 0 and y = 0 in light grey; if 0 lies outside a range, that axis
        // falls off the canvas.
        paint.setStrokeWidth(2);
        paint.setColor(Color.LTGRAY);
        cv.drawLine(xX(xmin), yY(0), xX(xmax), yY(0), paint);    // x-Achse
        cv.drawLine(xX(0), yY(ymin), xX(0), yY(ymax), paint);    // y-Achse

        // Beschriftung der Achsenenden
        DecimalFormat nf = new DecimalFormat("0.0");
        paint.setColor(Color.BLACK);
        paint.setTextSize(25);
        String txt = nf.format(xmax);
        // The xmax label is moved left 12 px per character so it ends inside the right edge, and
        // the ymax label is lowered 20 px so its text sits below the top edge.
        cv.drawText(txt, xX(xmax) - txt.length() * 12, yY(0), paint);
        txt = nf.format(xmin);
        cv.drawText(txt, xX(xmin), yY(0), paint);
        txt = nf.format(ymax);
        cv.drawText(txt, xX(0), yY(ymax) + 20, paint);
        txt = nf.format(ymin);
        cv.drawText(txt, xX(0), yY(ymin), paint);
    }


    /**
     * Drawing surface: every redraw hands its canvas to the activity and repaints the whole plot
     * from the current bounds.
     */
    private class MyView extends View {
        public MyView(Context context) {
            super(context);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            init(canvas);
        }

        private void init(Canvas canvas) {
            // The canvas and scale factors must be set before any drawing method runs, because all
            // of them read these fields.
            cv = canvas;
            cv.drawColor(Color.WHITE);
            screen_w = cv.getWidth();
            screen_h = cv.getHeight();
            xStreckfaktor = cv.getWidth() / (xmax - xmin);
            yStreckfaktor = cv.getHeight() / (ymax - ymin);

            paint.setStrokeWidth(3);

            // The first formula is drawn as a family over t, and formulas 2 to 4 are drawn as
            // single curves in red, green and orange.
            if (!str_f1.isEmpty())
                ZeichneFktSchar(str_f1);
            if (!str_f2.isEmpty())
                ZeichneFkt(str_f2, 2);
            if (!str_f3.isEmpty())
                ZeichneFkt(str_f3, 3);
            if (!str_f4.isEmpty())
                ZeichneFkt(str_f4, 4);

            // Axes come last so they are drawn over the curves.
            coord_sys();
        }
    }

    @Override
    public void onBackPressed() {
        // Bounds are rounded to three decimals, so 1.23456 becomes 1.235, and are then returned as
        // strings under the r_ keys.
        xmin = Math.round(xmin * 1000.0) / 1000.0;
        xmax = Math.round(xmax * 1000.0) / 1000.0;
        ymin = Math.round(ymin * 1000.0) / 1000.0;
        ymax = Math.round(ymax * 1000.0) / 1000.0;
        Intent iback = new Intent();

        iback.putExtra("r_xmin", Double.toString(xmin));
        iback.putExtra("r_xmax", Double.toString(xmax));
        iback.putExtra("r_ymin", Double.toString(ymin));
        iback.putExtra("r_ymax", Double.toString(ymax));

        setResult(Activity.RESULT_OK, iback);
        finish();
    }
}
