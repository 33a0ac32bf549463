/*
 * Robolectric tests drive the form screen the way a user would, by tapping views or the button
 * whose caption matches, and then check the field texts, result text, colours and toasts. Field
 * edits are followed across screens. The test takes the intent the form started for a result,
 * builds a KB activity from a copy of it, and feeds KB's result code and intent back through
 * receiveResult. File tests pick a row in the dialog that Save or Read opens, confirm it, and
 * check the file in external storage or the fields that were filled.
 */
package c17.b17.a17.gc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GCActivityTest {

    /**
     * All twelve input fields in form order; the save and read tests match their index against the
     * lines of a file.
     */
    static final int[] FIELDS = {R.id.ed1_id, R.id.ed2_id, R.id.ed3_id, R.id.ed4_id, R.id.ed5_id,
            R.id.ed6_id, R.id.ed7_id, R.id.ed8_id, R.id.ed9_id, R.id.ed10_id, R.id.ed11_id,
            R.id.ed12_id};

    /**
     * setup() runs the activity through create, start and resume, so its views exist and are laid
     * out before a test touches them.
     */
    static GCActivity start() {
        return Robolectric.buildActivity(GCActivity.class).setup().get();
    }

    /** Taps the button whose caption is the given text, as a user would. */
    static void click(Activity activity, String caption) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, caption,
                View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitively on text containing the caption. Asserting
        // exactly one hit keeps a caption that occurs in two views from clicking the wrong one.
        assertEquals(caption, 1, found.size());
        assertTrue(found.get(0).performClick());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void startShowsTheFormAndTheManifestJoinsItsScreens() {
        GCActivity gc = start();
        for (int id : FIELDS) {
            EditText field = gc.findViewById(id);
            // An input type of 0 with no focus means the field takes no typing in place, so the
            // only way to change it is the KB round trip tested next.
            assertEquals(0, field.getInputType());
            assertFalse(field.isFocusable());
        }
        assertEquals("Ex's", text(gc, R.id.btn3_id));
        assertTrue(gc.findViewById(R.id.txt14_id).isShown());
        assertEquals(Win2.class.getName(), gc.getPackageManager()
                .resolveActivity(new Intent(".Win2"), 0).activityInfo.name);
        assertEquals(KB.class.getName(), gc.getPackageManager()
                .resolveActivity(new Intent(".KB"), 0).activityInfo.name);
    }

    @Test
    public void eachFieldIsEditedThroughKB() {
        GCActivity gc = start();
        for (int id : FIELDS) {
            set(gc, id, "old");
            assertTrue(gc.findViewById(id).performClick());
            // This pops the started-for-result record, so each loop pass sees the intent sent by
            // its own click.
            ShadowActivity.IntentForResult sent = shadowOf(gc).getNextStartedActivityForResult();
            KB kb = Robolectric.buildActivity(KB.class, new Intent(sent.intent)).setup().get();
            EditText term = kb.findViewById(R.id.kb_ed_id);
            assertEquals("old", term.getText().toString());
            term.setText("new " + id);
            assertTrue(kb.findViewById(R.id.kb_btn_id).performClick());
            assertTrue(kb.isFinishing());
            // Passing KB's result back with the sent intent lets the form match it to the request
            // it made and write "return" into the field that was tapped.
            shadowOf(gc).receiveResult(sent.intent, shadowOf(kb).getResultCode(),
                    shadowOf(kb).getResultIntent());
        }
        for (int id : FIELDS)
            assertEquals("new " + id, text(gc, id));
    }

    @Test
    public void backingOutOfKBLeavesTheField() {
        GCActivity gc = start();
        set(gc, R.id.ed6_id, "x^2");
        gc.findViewById(R.id.ed6_id).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(gc).getNextStartedActivityForResult();
        KB kb = Robolectric.buildActivity(KB.class, new Intent(sent.intent)).setup().get();
        ((EditText) kb.findViewById(R.id.kb_ed_id)).setText("x^3");
        // Back without OK leaves the result code at RESULT_CANCELED, and the form must then keep
        // the old "x^2".
        kb.onBackPressed();
        shadowOf(gc).receiveResult(sent.intent, shadowOf(kb).getResultCode(),
                shadowOf(kb).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(kb).getResultCode());
        assertEquals("x^2", text(gc, R.id.ed6_id));
    }

    static int background(Activity activity, int id) {
        // The cast assumes the result view's background is a plain colour drawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void calculateShowsEachFunctionInItsColours() {
        GCActivity gc = start();
        set(gc, R.id.ed5_id, "x*t");
        set(gc, R.id.ed6_id, "x^2/(x-3)");
        set(gc, R.id.ed7_id, "x+1");
        set(gc, R.id.ed8_id, "sqrt(x)");
        set(gc, R.id.ed9_id, "-0.5");
        set(gc, R.id.ed12_id, "5");

        click(gc, "f2(x) =");
        // With x = 5 from the last field, f2 = x^2/(x-3) gives 25/2 = 12.5.
        assertEquals("f2(5) = 12.5", text(gc, R.id.txt14_id));
        assertEquals(Color.RED, background(gc, R.id.txt14_id));
        assertEquals(Color.WHITE, ((TextView) gc.findViewById(R.id.txt14_id)).getCurrentTextColor());
        click(gc, "f1(x) =");
        // f1 = x*t takes t from the ninth field, -0.5, so 5 * -0.5 = -2.5.
        assertEquals("f1(5;t0) = -2.5", text(gc, R.id.txt14_id));
        assertEquals(Color.BLUE, background(gc, R.id.txt14_id));
        set(gc, R.id.ed9_id, "1/2");
        // The t field is read as a term, so "1/2" gives t = 0.5 and f1 = 2.5.
        click(gc, "f1(x) =");
        assertEquals("f1(5;t0) = 2.5", text(gc, R.id.txt14_id));
        click(gc, "f4(x) =");
        assertEquals("f4(5) = " + Math.sqrt(5), text(gc, R.id.txt14_id));
        assertEquals(0xFFFFBB00, background(gc, R.id.txt14_id));
        assertEquals(Color.BLACK, ((TextView) gc.findViewById(R.id.txt14_id)).getCurrentTextColor());

        set(gc, R.id.ed12_id, "");
        // With the x field empty, x is taken as 1, so f3 = x+1 gives 2.0.
        click(gc, "f3(x) =");
        assertEquals("f3(1) = 2.0", text(gc, R.id.txt14_id));
        assertEquals(Color.GREEN, background(gc, R.id.txt14_id));

        set(gc, R.id.ed6_id, "");
        // An empty f2 term leaves the previous result shown.
        click(gc, "f2(x) =");
        assertEquals("f3(1) = 2.0", text(gc, R.id.txt14_id));
    }

    @Test
    public void examplesStepThroughTheSetsAndStartAgain() {
        GCActivity gc = start();
        // There are 21 example sets, and the button caption counts them. The 22nd tap wraps to set
        // 1, which also clears f1 and sets the t step to 1.
        for (int n = 1; n <= 21; n++) {
            assertTrue(gc.findViewById(R.id.btn3_id).performClick());
            assertEquals(Integer.toString(n), text(gc, R.id.btn3_id));
            if (n == 5)
                assertEquals("x^2/(x-3)", text(gc, R.id.ed6_id));
            if (n == 13)
                assertEquals("1/(x-t)", text(gc, R.id.ed5_id));
        }
        assertEquals("e^x+0.3", text(gc, R.id.ed6_id));
        assertTrue(gc.findViewById(R.id.btn3_id).performClick());
        assertEquals("1", text(gc, R.id.btn3_id));
        assertEquals("(2*x-4)/(x+3)", text(gc, R.id.ed6_id));
        assertEquals("", text(gc, R.id.ed5_id));
        assertEquals("1", text(gc, R.id.ed11_id));
    }

    /** Taps a button's caption, picks a row of the file dialog it opens and confirms. */
    static void pickFile(GCActivity gc, String caption, int row) {
        click(gc, caption);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveWritesThePlotFieldsAsLines() throws Exception {
        GCActivity gc = start();
        // Thirteen taps load set 13, whose f1 is 1/(x-t) and whose f2 to f4 are empty.
        for (int n = 0; n < 13; n++)
            assertTrue(gc.findViewById(R.id.btn3_id).performClick());
        set(gc, R.id.ed12_id, "7");
        // Row 3 names fkt_03.txt. The expected text has eleven lines, the first eleven fields with
        // empty terms kept as empty lines, so the x typed into the last field is not written.
        pickFile(gc, "Save", 3);
        assertEquals("Done writing to SD", ShadowToast.getTextOfLatestToast());
        File f = new File(Environment.getExternalStorageDirectory(), "fkt_03.txt");
        assertEquals("-5\n5\n-4\n4\n1/(x-t)\n\n\n\n-2\n2\n0.5\n",
                new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void readFillsTheFieldsOrSaysTheFileIsMissing() throws Exception {
        // The file holds eleven lines for the first eleven fields, so after reading, the last
        // field must keep the 9 typed before.
        Files.write(new File(Environment.getExternalStorageDirectory(), "fkt_05.txt").toPath(),
                "-1\n1\n-2\n2\nx*t\nx^2\nx^3\nx^4\n0\n3\n1\n".getBytes(StandardCharsets.UTF_8));
        GCActivity gc = start();
        set(gc, R.id.ed12_id, "9");
        pickFile(gc, "Read", 5);
        assertEquals("Done reading from SD", ShadowToast.getTextOfLatestToast());
        String[] expected = {"-1", "1", "-2", "2", "x*t", "x^2", "x^3", "x^4", "0", "3", "1", "9"};
        for (int i = 0; i < FIELDS.length; i++)
            assertEquals(expected[i], text(gc, FIELDS[i]));

        // No fkt_09.txt exists. The toast reports it and every field keeps what the first read put
        // there.
        pickFile(gc, "Read", 9);
        assertEquals("No such file", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < FIELDS.length; i++)
            assertEquals(expected[i], text(gc, FIELDS[i]));
    }
}
