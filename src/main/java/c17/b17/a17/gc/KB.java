package c17.b17.a17.gc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The editing screen behind action ".KB": shows the text it gets as "Term" for typing, and OK
 * answers RESULT_OK with the edited text as "return". Back answers nothing, so the caller's field
 * keeps its text.
 */
public class KB extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kb);
        ((EditText) findViewById(R.id.kb_ed_id)).setText(getIntent().getStringExtra("Term"));
    }

    public void key_ok(View view) {
        Intent iback = new Intent();
        iback.putExtra("return", ((EditText) findViewById(R.id.kb_ed_id)).getText().toString());
        setResult(Activity.RESULT_OK, iback);
        finish();
    }
}
