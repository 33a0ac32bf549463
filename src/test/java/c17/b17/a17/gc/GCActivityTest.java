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

    static final int[] FIELDS = {R.id.ed1_id, R.id.ed2_id, R.id.ed3_id, R.id.ed4_id, R.id.ed5_id,
            R.id.ed6_id, R.id.ed7_id, R.id.ed8_id, R.id.ed9_id, R.id.ed10_id, R.id.ed11_id,
            R.id.ed12_id};

    static GCActivity start() {
        return Robolectric.buildActivity(GCActivity.class).setup().get();
    }

    /** Taps the button whose caption is the given text, as a user would. */
    static void click(Activity activity, String caption) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, caption,
                View.FIND_VIEWS_WITH_TEXT);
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
            ShadowActivity.IntentForResult sent = shadowOf(gc).getNextStartedActivityForResult();
            KB kb = Robolectric.buildActivity(KB.class, new Intent(sent.intent)).setup().get();
            EditText term = kb.findViewById(R.id.kb_ed_id);
            assertEquals("old", term.getText().toString());
            term.setText("new " + id);
            assertTrue(kb.findViewById(R.id.kb_btn_id).performClick());
            assertTrue(kb.isFinishing());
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
        kb.onBackPressed();
        shadowOf(gc).receiveResult(sent.intent, shadowOf(kb).getResultCode(),
                shadowOf(kb).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(kb).getResultCode());
        assertEquals("x^2", text(gc, R.id.ed6_id));
    }
}
