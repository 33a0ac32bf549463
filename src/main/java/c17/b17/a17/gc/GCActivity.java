/*
 * Runs a plotting form with twelve text fields: a view range, up to four function terms, a
 * parameter range tmin/tmax/dt and a sample x. Nothing is typed into the fields directly. Each
 * key_send_* handler starts the ".KB" screen with the field's current text and a request code from
 * 1 to 12, and onActivityResult writes the returned "return" string back into the field that code
 * names. btn_draw sends every value except x to ".Win2" under request code 0 and takes back a new
 * x/y range. The btn_calc_* handlers evaluate one term at x through Term, btn_examples steps
 * through built-in example sets, and key_save/key_read store or restore the eleven plot fields as
 * lines of a text file picked from items.
 */
package c17.b17.a17.gc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GCActivity extends Activity
  {
    /**
     * Holds the last result label built by a btn_calc_* handler and is overwritten on every
     * calculation. btn_examples declares its own local of the same name and does not touch this
     * field.
     */
    String txt = "";    
    /**
     * File name picked in the save or read dialog. Both dialogs write to it, so it holds the most
     * recent pick from either one, and save() and read() use whatever it holds when OK is pressed.
     */
    String         fn = "";    
    /**
     * The ten names offered in both file dialogs. The tapped row index selects the entry, so row 3
     * gives "fkt_03.txt".
     */
    final String[] items = {"fkt_00.txt", "fkt_01.txt", "fkt_02.txt", "fkt_03.txt", "fkt_04.txt", "fkt_05.txt", "fkt_06.txt", "fkt_07.txt", "fkt_08.txt", "fkt_09.txt"};
	 
    /**
     * Builds the form and turns off direct typing in all twelve fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
		  
		  // Both window changes come before setContentView so they apply to the window before any
		  // content is attached; this one hides the status bar.
		  getWindow().setFlags
		              (
			            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
		  		        );     
		  // requestWindowFeature only works before content is added; Android throws if it is
		  // called after setContentView, so this order must stay.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout has to be inflated before the findViewById calls below, or they would return
        // null. With InputType.TYPE_NULL, tapping a field does not open the soft
        // keyboard, and the fields change only through the KB round trip, the examples, file
        // reading or the Win2 result.
        setContentView(R.layout.activity_gc);             
                
        ((EditText) findViewById(R.id.ed1_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed2_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed3_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed4_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed5_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed6_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed7_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed8_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed9_id)).setInputType  (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed10_id)).setInputType (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed11_id)).setInputType (InputType.TYPE_NULL);
        ((EditText) findViewById(R.id.ed12_id)).setInputType (InputType.TYPE_NULL);   
      } 

    /**
     * Click handler that puts the eleven plot fields as raw, unparsed strings into an intent for
     * ".Win2" and waits for its answer under request code 0. The sample x in ed12_id is not sent.
     */
    public void btn_draw(View view)
      {
        // Alle Eingaben gehen an Win2; zurueck kommt der neue Bereich
        EditText ed_xmin  = (EditText) findViewById(R.id.ed1_id);
        EditText ed_xmax  = (EditText) findViewById(R.id.ed2_id);
        EditText ed_ymin  = (EditText) findViewById(R.id.ed3_id);
        EditText ed_ymax  = (EditText) findViewById(R.id.ed4_id);
        EditText ed_f1    = (EditText) findViewById(R.id.ed5_id);
        EditText ed_f2    = (EditText) findViewById(R.id.ed6_id);
        EditText ed_f3    = (EditText) findViewById(R.id.ed7_id);
        EditText ed_f4    = (EditText) findViewById(R.id.ed8_id);
        EditText ed_tmin  = (EditText) findViewById(R.id.ed9_id);
        EditText ed_tmax  = (EditText) findViewById(R.id.ed10_id);
        EditText ed_dt    = (EditText) findViewById(R.id.ed11_id);
        
        // The target screen is chosen only by this action string; no component class is named.
        Intent it1 = new Intent (".Win2");
            
        // Each value is taken exactly as it is displayed. An empty field is sent as an empty
        // string, and no number or term check happens here.
        String str_xmin = ed_xmin.getText().toString();
        String str_xmax = ed_xmax.getText().toString();
        String str_ymin = ed_ymin.getText().toString();
        String str_ymax = ed_ymax.getText().toString();    
        String str_f1   = ed_f1.getText().toString();
        String str_f2   = ed_f2.getText().toString();
        String str_f3   = ed_f3.getText().toString();
        String str_f4   = ed_f4.getText().toString();
        String str_tmin = ed_tmin.getText().toString();
        String str_tmax = ed_tmax.getText().toString();
        String str_dt   = ed_dt.getText().toString();
        
        // The receiver looks these values up by key, so every key string here must match the one
        // it reads.
        it1.putExtra("xmin",        str_xmin);   
        it1.putExtra("xmax",        str_xmax);   
        it1.putExtra("ymin",        str_ymin);
        it1.putExtra("ymax",        str_ymax);    
        it1.putExtra("f1_of_x",     str_f1);
        it1.putExtra("f2_of_x",     str_f2);
        it1.putExtra("f3_of_x",     str_f3);
        it1.putExtra("f4_of_x",     str_f4);
        it1.putExtra("tmin",        str_tmin);
        it1.putExtra("tmax",        str_tmax);
        it1.putExtra("dt",          str_dt);

        // Request code 0 tags this call so that onActivityResult copies r_xmin to r_ymax back into
        // the four range fields.
        startActivityForResult(it1,0);    
      } 
              
    /**
     * Every key_send_* handler follows the same pattern: it passes the field's text as "Term" and
     * tags the call with a code unique to that field. For f1 the code is 1, and a RESULT_OK answer
     * goes back into ed5_id.
     */
    public void key_send_f1_of_x(View view)
      {
        // KB wird mit dem aktuellen Term gestartet; der Request-Code
        // bestimmt, welches Feld das Ergebnis erhaelt.
        EditText t_in = (EditText) findViewById(R.id.ed5_id);
          
        Intent i = new Intent(".KB");
        i.putExtra("Term", t_in.getText().toString());
        startActivityForResult(i, 1);
      }
      
    /**
     * The same round trip for f2: code 2, answered into ed6_id.
     */
    public void key_send_f2_of_x(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed6_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 2);
      }  
      
    /**
     * The same round trip for f3: code 3, answered into ed7_id.
     */
    public void key_send_f3_of_x(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed7_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 3);
      }  
      
    /**
     * The same round trip for f4: code 4, answered into ed8_id.
     */
    public void key_send_f4_of_x(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed8_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 4);
      }  
    
    /**
     * Code 5 edits ed12_id, the sample x that only the btn_calc_* handlers read.
     */
    public void key_send_x(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed12_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 5);
      }
      
    /**
     * Code 6 edits xmin in ed1_id; codes 7 to 9 below cover xmax, ymin and ymax in the same field
     * order.
     */
    public void key_send_xmin(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed1_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 6);
      }   
    
    public void key_send_xmax(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed2_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 7);
      }  
    
    public void key_send_ymin(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed3_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 8);
      }  
    
    public void key_send_ymax(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed4_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 9);
      }  
    
    /**
     * Code 10 edits ed9_id, which btn_calc_f1_of_x also reads as its t value.
     */
    public void key_send_t0(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed9_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 10);
      }  
    
    public void key_send_t1(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed10_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 11);
      }  
    
    /**
     * Code 12 edits the step dt in ed11_id, the last field btn_draw sends.
     */
    public void key_send_dt(View view)
      {
        EditText t_in = (EditText) findViewById(R.id.ed11_id);
          
        Intent i = new Intent(".KB"); 
        i.putExtra("Term", t_in.getText().toString());  
        startActivityForResult(i, 12);
      }  
       
    /**
     * Routes each answer by request code. A result other than RESULT_OK, for example when the user
     * backs out, leaves every field unchanged. Code 0 reads four range extras and codes 1 to 12
     * read the single "return" extra. For example, key_send_ymax starts KB with code 9, so case 9
     * writes the returned text into ed4_id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
      {
        switch(requestCode) 
          { 
            case 0:  
                    if (resultCode == RESULT_OK)  
                      {  
                        // Rueckgabe von Win2 
                        EditText ed_xmin  = (EditText) findViewById(R.id.ed1_id);
                        EditText ed_xmax  = (EditText) findViewById(R.id.ed2_id);
                        EditText ed_ymin  = (EditText) findViewById(R.id.ed3_id);
                        EditText ed_ymax  = (EditText) findViewById(R.id.ed4_id);  
                              
                        // Only the range is replaced; the function terms and the t fields keep
                        // their values after drawing.
                        ed_xmin.setText(data.getStringExtra("r_xmin"));
                        ed_xmax.setText(data.getStringExtra("r_xmax"));
                        ed_ymin.setText(data.getStringExtra("r_ymin"));
                        ed_ymax.setText(data.getStringExtra("r_ymax"));  
                      }  
                    break;   
             case 1:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term f1(x) 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed5_id);
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
             case 2:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term f2(x) 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed6_id);
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
             case 3:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term f3(x) 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed7_id);
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
             case 4:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term f4(x) 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed8_id);
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
             case 5:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term x 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed12_id);
                        // The returned x goes to ed12_id, which feeds the btn_calc_* handlers and
                        // is never sent to Win2.
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
             case 6:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term xmin 
                        EditText ed_xmin;
                        
                        ed_xmin = (EditText) findViewById(R.id.ed1_id);
                        ed_xmin.setText( data.getStringExtra("return") );
                      }
                    break;
             case 7:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term xmax 
                        EditText ed_xmax;
                        
                        ed_xmax = (EditText) findViewById(R.id.ed2_id);
                        ed_xmax.setText( data.getStringExtra("return") );
                      }
                    break;
             case 8:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term ymin 
                        EditText ed_ymin;
                        
                        ed_ymin = (EditText) findViewById(R.id.ed3_id);
                        ed_ymin.setText( data.getStringExtra("return") );
                      }
                    break;
             case 9:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term ymax 
                        EditText ed_ymax;
                        
                        ed_ymax = (EditText) findViewById(R.id.ed4_id);
                        ed_ymax.setText( data.getStringExtra("return") );
                      }
                    break;
             case 10:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term t0 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed9_id);
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
             case 11:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term t1 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed10_id);
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
             case 12:  
                    if (resultCode == RESULT_OK) 
                      {   
                        // Rueckgabe von Eingabe Term dt 
                        EditText t_in;
                        
                        t_in = (EditText) findViewById(R.id.ed11_id);
                        t_in.setText( data.getStringExtra("return") );
                      }
                    break;
            }
      }

      /**
       * Evaluates f1 at the x in ed12_id, using ed9_id (tmin) as the parameter, and shows the
       * result white on blue in txt14_id. Nothing happens when the f1 field is empty. Only f1 gets
       * a t other than 1.0, which fits the examples that put t into f1.
       */
      public void btn_calc_f1_of_x(View view)
      {
        EditText ed_f1 = (EditText) findViewById(R.id.ed5_id);
        EditText ed_x  = (EditText) findViewById(R.id.ed12_id);
        EditText ed_t0 = (EditText) findViewById(R.id.ed9_id);
        
        TextView v_fx = (TextView) findViewById(R.id.txt14_id);
        
        String str_f = ed_f1.getText().toString();
        String str_x = ed_x.getText().toString();
        String str_t0 = ed_t0.getText().toString();
        
        if(!str_f.isEmpty() )
          {
            Term tf = new Term( str_f );
            
            // An empty x field is replaced by the term "1", so the label then reads "f1(1;t0) =
            // ..." and shows that text, not the evaluated number.
            if ( str_x.isEmpty() == true ) str_x = "1"; 

            // x is parsed as a term, so it may be an expression rather than a plain number. It is
            // evaluated with 1.0 for both arguments, so its value does not depend on any other
            // field.
            Term tx = new Term ( str_x ); 

            double x = 1.0, y = 0.0;
            double t0 = 1.0;
                   
            // t0 stays 1.0 when ed9_id is empty. Otherwise it is a term like x, such as "-0.2" or
            // "1/2".
            if ( str_t0.isEmpty() == false )
			         t0 = new Term( str_t0 ).value_of_math_expr( 1.0, 1.0 );

            x = tx.value_of_math_expr( 1.0, 1.0 );
            
            // The first argument carries x and the second the parameter t, the same order used for
            // every function term here.
            y = tf.value_of_math_expr( x, t0 ); 
            
            v_fx.setTextColor( Color.WHITE );
            v_fx.setBackgroundColor( Color.BLUE );
            // Double.toString gives full precision and switches to E notation for very small or
            // very large values, for example 0.00001 becomes "1.0E-5".
            txt = "f1(" + str_x + ";t0) = " + Double.toString(y);
            v_fx.setText(txt);
          }
      }	
      
      /**
       * Same steps as btn_calc_f1_of_x but for ed6_id. Here t is fixed at 1.0 and ed9_id is not
       * read, so the label has no t part; it is shown white on red.
       */
      public void btn_calc_f2_of_x(View view)
      {
        EditText ed_f = (EditText) findViewById(R.id.ed6_id);
        EditText ed_x  = (EditText) findViewById(R.id.ed12_id);
        
        TextView v_fx = (TextView) findViewById(R.id.txt14_id);
        
        String str_f = ed_f.getText().toString();
        String str_x = ed_x.getText().toString();
        
        if(!str_f.isEmpty() )
          {
            Term tf = new Term( str_f );
            
            if ( str_x.isEmpty() == true ) str_x = "1"; 

            Term tx = new Term ( str_x ); 

            double x = 1.0, y = 0.0;
                   
             x = tx.value_of_math_expr( 1.0, 1.0 );
            
            y = tf.value_of_math_expr( x, 1.0 ); 
            
            v_fx.setTextColor( Color.WHITE );
            v_fx.setBackgroundColor( Color.RED );
            txt = "f2(" + str_x + ") = " + Double.toString(y);
            v_fx.setText(txt);
          }
      }
    
      /**
       * Same steps for f3 in ed7_id with t fixed at 1.0, shown black on green.
       */
      public void btn_calc_f3_of_x(View view)
      {
        EditText ed_f = (EditText) findViewById(R.id.ed7_id);
        EditText ed_x  = (EditText) findViewById(R.id.ed12_id);
        
        TextView v_fx = (TextView) findViewById(R.id.txt14_id);
        
        String str_f = ed_f.getText().toString();
        String str_x = ed_x.getText().toString();
        
        if(!str_f.isEmpty() )
          {
            Term tf = new Term( str_f );
            
            if ( str_x.isEmpty() == true ) str_x = "1"; 

            Term tx = new Term ( str_x ); 

            double x = 1.0, y = 0.0;
                   
             x = tx.value_of_math_expr( 1.0, 1.0 );
            
            y = tf.value_of_math_expr( x, 1.0 ); 
            
            v_fx.setTextColor( Color.BLACK );
            v_fx.setBackgroundColor( Color.GREEN );
            txt = "f3(" + str_x + ") = " + Double.toString(y);
            v_fx.setText(txt);
          }
      }
    
      /**
       * Same steps for f4 in ed8_id with t fixed at 1.0, shown black on orange.
       */
      public void btn_calc_f4_of_x(View view)
      {
        EditText ed_f = (EditText) findViewById(R.id.ed8_id);
        EditText ed_x  = (EditText) findViewById(R.id.ed12_id);
        
        TextView v_fx = (TextView) findViewById(R.id.txt14_id);
        
        String str_f = ed_f.getText().toString();
        String str_x = ed_x.getText().toString();
        
        if(!str_f.isEmpty() )
          {
            Term tf = new Term( str_f );
            
            if ( str_x.isEmpty() == true ) str_x = "1"; 

            Term tx = new Term ( str_x ); 

            double x = 1.0, y = 0.0;
                   
            x = tx.value_of_math_expr( 1.0, 1.0 );
            
            y = tf.value_of_math_expr( x, 1.0 ); 
            
            v_fx.setTextColor( Color.BLACK );
            // The leading FF is the alpha byte; without it the colour would be fully transparent.
            v_fx.setBackgroundColor( 0xFFFFBB00 );   // orange
            txt = "f4(" + str_x + ") = " + Double.toString(y);
            v_fx.setText(txt);
          }
      }
    
      /**
       * Steps through 21 built-in example sets and uses the caption of btn3_id as the position
       * counter. Each tap loads the set for the current caption and sets the caption to the next
       * number. Captions "Ex's" and "21" both load the first set, so the set after "20" starts the
       * cycle again. A caption not listed here changes nothing.
       */
      public void btn_examples(View view)
      {
        EditText ed_xmin  = (EditText) findViewById(R.id.ed1_id);
        EditText ed_xmax  = (EditText) findViewById(R.id.ed2_id);
        EditText ed_ymin  = (EditText) findViewById(R.id.ed3_id);
        EditText ed_ymax  = (EditText) findViewById(R.id.ed4_id);
        EditText ed_f1    = (EditText) findViewById(R.id.ed5_id);
        EditText ed_f2    = (EditText) findViewById(R.id.ed6_id);
        EditText ed_f3    = (EditText) findViewById(R.id.ed7_id);
        EditText ed_f4    = (EditText) findViewById(R.id.ed8_id);
        EditText ed_tmin  = (EditText) findViewById(R.id.ed9_id);
        EditText ed_tmax  = (EditText) findViewById(R.id.ed10_id);
        EditText ed_dt    = (EditText) findViewById(R.id.ed11_id);
        
        Button myB = (Button) findViewById(R.id.btn3_id);  
        
        // The caption is read once into this local, which hides the txt field. Every later test
        // compares against this old value, so only one block runs per tap even though each block
        // changes the caption. For example, with caption "1" the block writes "2", but the "2"
        // test still sees "1" and is skipped.
        String txt = myB.getText().toString();
     
        // The first set also resets tmin, tmax and dt to 1. The sets for captions "1" to "11"
        // leave those fields alone, while the sets for "12" to "20" change them.
        if ( txt.equals("Ex's") || txt.equals("21") )
          {
            myB.setText("1"); 
            ed_xmin.setText("-50");
 		        ed_xmax.setText("50");
 		        ed_ymin.setText("-4");
            ed_ymax.setText("8");
 			      ed_f1.setText("");
 			      ed_f2.setText("(2*x-4)/(x+3)");
 		        ed_f3.setText("2");
 			      ed_f4.setText("");
			      ed_tmin.setText("1");
 		        ed_tmax.setText("1");
 		        ed_dt.setText("1");

          } 
                   
        // In the sets for captions "Ex's" to "11", f2 is a rational function and f3 is its
        // polynomial part from long division. For example, x^2/(x-3) = x+3 + 9/(x-3), so f3 holds
        // x+3. f1 and f4 are cleared.
        if ( txt.equals("1") ) 
          {
            myB.setText("2"); 
 		        ed_xmin.setText("-30");
 		        ed_xmax.setText("30");
 		        ed_ymin.setText("-3");
            ed_ymax.setText("1.5"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(4-x)/(x+1)");
 		        ed_f3.setText("-1");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("2") ) 
          {
            myB.setText("3");
 		        ed_xmin.setText("-100");
 		        ed_xmax.setText("100");
 		        ed_ymin.setText("-0.4");
            ed_ymax.setText("3");
 			      ed_f1.setText("");
 			      ed_f2.setText("(x^2+4*x+4)/(x^2-4*x+4)");
 		        ed_f3.setText("1");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("3") ) 
          {
            myB.setText("4");
 		        ed_xmin.setText("-14");
 		        ed_xmax.setText("10");
 		        ed_ymin.setText("-90");
            ed_ymax.setText("75"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(2*x^2-4*x+2)/(x^2+4*x+3)");
 		        ed_f3.setText("2");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("4") ) 
          {
            myB.setText("5");
 		        ed_xmin.setText("-35");
 		        ed_xmax.setText("30");
 		        ed_ymin.setText("-75");
            ed_ymax.setText("50"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("x^2/(x-3)");
 		        ed_f3.setText("x+3");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("5") ) 
          {
            myB.setText("6");
 		        ed_xmin.setText("-17");
 		        ed_xmax.setText("30");
 		        ed_ymin.setText("-27");
            ed_ymax.setText("17"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(-x^2+1)/(x+2)");
 		        ed_f3.setText("-x+2");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("6") ) 
          {
            myB.setText("7");
 		        ed_xmin.setText("-7");
 		        ed_xmax.setText("9");
 		        ed_ymin.setText("-8");
            ed_ymax.setText("7"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(x^2-2*x-3)/(2*x-2)");
 		        ed_f3.setText("x/2-1/2");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("7") ) 
          {
            myB.setText("8");
 		        ed_xmin.setText("-22");
 		        ed_xmax.setText("22");
 		        ed_ymin.setText("-25");
            ed_ymax.setText("17"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(x^3-2*x^2+x)/(x^2+2*x+1)");
 		        ed_f3.setText("x-4");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("8") ) 
          {
            myB.setText("9");
 		        ed_xmin.setText("-2.5");
 		        ed_xmax.setText("2.5");
 		        ed_ymin.setText("-3");
            ed_ymax.setText("3"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(x^4+1)/(4*x)");
 		        ed_f3.setText("x^3/4");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("9") ) 
          {
            myB.setText("10");
 		        ed_xmin.setText("-5");
 		        ed_xmax.setText("5");
 		        ed_ymin.setText("-11");
            ed_ymax.setText("4"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(-x^4+4)/(2*x^2)");
 		        ed_f3.setText("-x^2/2");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("10") ) 
          {
            myB.setText("11");
 		        ed_xmin.setText("-10");
 		        ed_xmax.setText("10");
 		        ed_ymin.setText("-5");
            ed_ymax.setText("5"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(x^4-3*x^2-4)/(3*x^2)");
 		        ed_f3.setText("x^2/3-1");
 			      ed_f4.setText("");
          }
 		  
 		    if ( txt.equals("11") ) 
          {
            myB.setText("12");
 		        ed_xmin.setText("-4");
 		        ed_xmax.setText("4");
 		        ed_ymin.setText("-3.5");
            ed_ymax.setText("5"); 
 			      ed_f1.setText("");
 			      ed_f2.setText("(x^4-5*x^2+4)/(2*x^2+2)");
 		        ed_f3.setText("x^2/2-3");
 			      ed_f4.setText("");
          }
 		  
 		    // The sets for captions "12" to "17" put a term in t into f1, clear f2 to f4, and fill
 		    // tmin, tmax and dt. Here 1/(x-t) runs with t from -2 to 2 in steps of 0.5.
 		    if ( txt.equals("12") ) 
          {
            myB.setText("13");
 		        ed_xmin.setText("-5"); 
 		        ed_xmax.setText("5");
 		        ed_ymin.setText("-4");
            ed_ymax.setText("4");
 			      ed_f1.setText("1/(x-t)");
 			      ed_f2.setText("");
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("-2");
 		        ed_tmax.setText("2");
 		        ed_dt.setText("0.5");
          }
 		  
 		    if ( txt.equals("13") ) 
          {
            myB.setText("14");
 		        ed_xmin.setText("-2.5"); 
 		        ed_xmax.setText("2.5");
 		        ed_ymin.setText("-13.5");
            ed_ymax.setText("13.5");
 			      ed_f1.setText("1/(x^2-t)");
 			      ed_f2.setText("");
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("-0.2");
 		        ed_tmax.setText("5");
 		        ed_dt.setText("1");
          }
 		  
 		    if ( txt.equals("14") ) 
          {
            myB.setText("15");
 		        ed_xmin.setText("-5"); 
 		        ed_xmax.setText("5");
 		        ed_ymin.setText("-10");
            ed_ymax.setText("10");
 			      ed_f1.setText("(x-t)/x");
 			      ed_f2.setText("");
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("1");
 		        ed_tmax.setText("10");
 		        ed_dt.setText("1");
          }
 		  
 		    if ( txt.equals("15") ) 
          {
            myB.setText("16"); 
 		        ed_xmin.setText("-6");
 		        ed_xmax.setText("6");
 		        ed_ymin.setText("-45");
            ed_ymax.setText("45");
 			      ed_f1.setText("(x+t)/(x^2-2*t*x+t^2)");
 			      ed_f2.setText("");
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("-3.5");
 		        ed_tmax.setText("3.5");
 		        ed_dt.setText("2.3");
          }
 		  
 		    if ( txt.equals("16") ) 
          {
            myB.setText("17"); 
 		        ed_xmin.setText("-5");
 		        ed_xmax.setText("5");
 		        ed_ymin.setText("-45");
            ed_ymax.setText("45");
 			      ed_f1.setText("(x^2+2*t*x+t^2)/(t*x-t^2)");
 			      ed_f2.setText("");
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("-2");
 		        ed_tmax.setText("2");
 		        ed_dt.setText("1.2");
          }
 		  
 		    if ( txt.equals("17") ) 
          {
            myB.setText("18"); 
 		        ed_xmin.setText("-6");
 		        ed_xmax.setText("6");
 		        ed_ymin.setText("-22");
            ed_ymax.setText("22");
 			      ed_f1.setText("(x^2-t^2+1)/(x-t)");
 			      ed_f2.setText("");
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("-3.5");
 		        ed_tmax.setText("3.5");
 		        ed_dt.setText("2.3");
          }
 		  
 		    // The sets for captions "18" to "20" put a truncated power series written with
 		    // factorials into f1, and the function it approximates, plus a small constant, into
 		    // f2. These are sin, then cos, then e^x.
 		    if ( txt.equals("18") ) 
          {
            myB.setText("19"); 
 		        ed_xmin.setText("-6");
 		        ed_xmax.setText("6");
 		        ed_ymin.setText("-1.2");
            ed_ymax.setText("1.2"); 
 			      ed_f1.setText("x-x^3/3!+x^5/5!-x^7/7!+x^9/9!-x^11/11!+x^13/13!-x^15/15!+x^17/17!-x^19/19!"); 
 			      ed_f2.setText("sin(x)+0.02");
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("1");
 		        ed_tmax.setText("1");
 		        ed_dt.setText("1");
          }
 		  
 		    if ( txt.equals("19") ) 
          {
            myB.setText("20"); 
 		        ed_xmin.setText("-6");
 		        ed_xmax.setText("6");
 		        ed_ymin.setText("-1.2");
            ed_ymax.setText("1.2");
 			      ed_f1.setText("1-x^2/2!+x^4/4!-x^6/6!+x^8/8!-x^10/10!+x^12/12!-x^14/14!+x^16/16!-x^18/18!");
 			      ed_f2.setText("cos(x)+0.02"); 
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("1");
 		        ed_tmax.setText("1");
 		        ed_dt.setText("1");
          }
 		  
 		    if ( txt.equals("20") ) 
          {
            myB.setText("21"); 
 		        ed_xmin.setText("-5");
 		        ed_xmax.setText("5");
 		        ed_ymin.setText("-2");
            ed_ymax.setText("50");
 			      ed_f1.setText("1+x+x^2/2!+x^3/3!+x^4/4!+x^5/5!+x^6/6!+x^7/7!+x^8/8!+x^9/9!+x^10/10!+x^11/11!+x^12/12!");
 			      ed_f2.setText("e^x+0.3"); 
 		        ed_f3.setText("");
 			      ed_f4.setText("");
 			      ed_tmin.setText("1");
 		        ed_tmax.setText("1");
 		        ed_dt.setText("1");
          }
      }
           
      /**
       * Shows a single-choice list of items with no row preselected (-1). Tapping a row only
       * records its name in fn. save() runs only when OK is pressed, and CANCEL just closes the
       * dialog.
       */
      public void key_save(View view)
      {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
 		    b.setTitle("Select Function:") 
 		     .setSingleChoiceItems
 		          (
 				        items, -1, new DialogInterface.OnClickListener() {  			
 						  public void onClick(DialogInterface dialogInterface,int item) { 							   
 							   // item is the index of the tapped row, so it always lies inside
 							   // items.
 							   fn = items[item];
 							}
 				        }
 		    ) 
 		     .setPositiveButton("OK, RETURN", new DialogInterface.OnClickListener() {   
 			    public void onClick(DialogInterface dialog, int id) {
                save(); 
 				    }
 		    })  
 		     .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
 		      public void onClick(DialogInterface dialog, int id) {
 			              dialog.cancel();
 			    } 
 		    });
 		    b.create().show();
      }  
      
      /**
       * The same dialog as key_save, but OK calls read(). Because fn is shared, a name chosen in
       * an earlier save dialog is still used if no row is tapped here.
       */
      public void key_read(View view)
      {  
        AlertDialog.Builder b = new AlertDialog.Builder(this);
 		    b.setTitle("Select Function:") 
 		     .setSingleChoiceItems
 		          (
 				        items, -1, new DialogInterface.OnClickListener() {  			
 						  public void onClick(DialogInterface dialogInterface,int item) { 							   
 							   fn = items[item];
 							}
 				        }
 		    ) 
 		     .setPositiveButton("OK, RETURN", new DialogInterface.OnClickListener() {   
 			    public void onClick(DialogInterface dialog, int id) {
            read(); 
 				    }
 		    })  
 		     .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
 		      public void onClick(DialogInterface dialog, int id) {
 			            dialog.cancel();
 			    } 
 		   }); 
 		    b.create().show();
      }  
      
      /**
       * Writes the eleven plot fields, one per line and each ending in '\n', to the file named by
       * fn directly under the external storage directory; the sample x is not stored. The line
       * order is xmin, xmax, ymin, ymax, f1 to f4, tmin, tmax, dt. read() expects exactly this
       * order, so the two methods must change together.
       */
      public void save()
      {
        EditText ed_xmin  = (EditText) findViewById(R.id.ed1_id);
        EditText ed_xmax  = (EditText) findViewById(R.id.ed2_id);
        EditText ed_ymin  = (EditText) findViewById(R.id.ed3_id);
        EditText ed_ymax  = (EditText) findViewById(R.id.ed4_id);
        EditText ed_f1    = (EditText) findViewById(R.id.ed5_id);
        EditText ed_f2    = (EditText) findViewById(R.id.ed6_id);
        EditText ed_f3    = (EditText) findViewById(R.id.ed7_id);
        EditText ed_f4    = (EditText) findViewById(R.id.ed8_id);
        EditText ed_tmin  = (EditText) findViewById(R.id.ed9_id);
        EditText ed_tmax  = (EditText) findViewById(R.id.ed10_id);
        EditText ed_dt    = (EditText) findViewById(R.id.ed11_id);

 		    File f;
 		    FileOutputStream fos;
 		    OutputStreamWriter w;

 		    try { 
 			  f = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fn );

 	      if ( !f.exists() ) { f.createNewFile(); }     // Create a new file, if one doesn't exist
			
 			  // A FileOutputStream opened without append mode truncates an existing file, so each
 			  // save replaces the old contents.
 			  fos  = new FileOutputStream(f);
 			  // The writer encodes with the platform default charset, the same one the
 			  // InputStreamReader in read() decodes with.
 			  w = new OutputStreamWriter(fos);

			  // Ein Feld pro Zeile
 		    w.append(ed_xmin.getText().toString());
 		    w.append('\n');
 		    w.append(ed_xmax.getText().toString());
 		    w.append('\n');
 		    w.append(ed_ymin.getText().toString());
 		    w.append('\n');
 		    w.append(ed_ymax.getText().toString());
                
 		    w.append('\n');
 		    w.append(ed_f1.getText().toString());
 		    w.append('\n');
 		    w.append(ed_f2.getText().toString());
 		    w.append('\n');
 		    w.append(ed_f3.getText().toString());
 		    w.append('\n');
 		    w.append(ed_f4.getText().toString());
                
 		    w.append('\n');
 		    w.append(ed_tmin.getText().toString());
 		    w.append('\n');
 		    w.append(ed_tmax.getText().toString());
 		    w.append('\n');
 		    w.append(ed_dt.getText().toString());
 		    w.append('\n');
				
 		    // Closing the writer flushes its buffered characters into fos. Without this step the
 		    // file could be left empty or cut short.
 		    w.close();
 		    fos.close();
 		    Toast.makeText(getBaseContext(),"Done writing to SD",Toast.LENGTH_SHORT).show(); 
 			  } 
 			  catch(Exception e)
 			  {
 			  // Any exception from creating, opening or writing the file ends the save and shows
 			  // the exception's message as a short toast.
 			  Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_SHORT).show();		
 			  }	
      }
      
      /**
       * Fills the same eleven fields from the file named by fn, one line per field, in the order
       * save() writes them. A field whose line is missing keeps its current text, so a file with
       * only four lines changes just the range fields. Lines are copied as they are, with no check
       * that they hold valid numbers or terms.
       */
      public void read()
      {
        EditText ed_xmin  = (EditText) findViewById(R.id.ed1_id);
        EditText ed_xmax  = (EditText) findViewById(R.id.ed2_id);
        EditText ed_ymin  = (EditText) findViewById(R.id.ed3_id);
        EditText ed_ymax  = (EditText) findViewById(R.id.ed4_id);
        EditText ed_f1    = (EditText) findViewById(R.id.ed5_id);
        EditText ed_f2    = (EditText) findViewById(R.id.ed6_id);
        EditText ed_f3    = (EditText) findViewById(R.id.ed7_id);
        EditText ed_f4    = (EditText) findViewById(R.id.ed8_id);
        EditText ed_tmin  = (EditText) findViewById(R.id.ed9_id);
        EditText ed_tmax  = (EditText) findViewById(R.id.ed10_id);
        EditText ed_dt    = (EditText) findViewById(R.id.ed11_id);

 		    File f;
 		    FileInputStream fis;
 		    BufferedReader r;
 		    String aDataRow;

 		    try
 			  { 
    	 		f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fn );

          // When the file does not exist, a toast says so and no field changes.
          if( f.exists() )
            {
 			        fis = new FileInputStream(f); 
 			        r = new BufferedReader(new InputStreamReader(fis)); 

 			        // Read lines into the edit fields, one field per line
              aDataRow = r.readLine();
              // readLine drops the line ending and returns null at end of file. The null test on
              // each line is what lets a short file fill only the leading fields.
              if ( aDataRow != null ) ed_xmin.setText(aDataRow);

              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_xmax.setText(aDataRow);    

              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_ymin.setText(aDataRow);

 			        aDataRow = r.readLine();
 	   			    if ( aDataRow != null ) ed_ymax.setText(aDataRow);

              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_f1.setText(aDataRow);

              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_f2.setText(aDataRow);      
      
              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_f3.setText(aDataRow);
      
              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_f4.setText(aDataRow);

              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_tmin.setText(aDataRow);

              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_tmax.setText(aDataRow);

              aDataRow = r.readLine();
              if ( aDataRow != null ) ed_dt.setText(aDataRow);     

 			        // Closing the BufferedReader also closes the InputStreamReader and the
 			        // FileInputStream beneath it.
 			        r.close();
 	   			    Toast.makeText(getBaseContext(),"Done reading from SD",Toast.LENGTH_SHORT).show();
            } 
          else
            {
 			       Toast.makeText(getBaseContext(),"No such file",Toast.LENGTH_SHORT).show(); 
            }
 	      } 
 	      catch(Exception e)
 	      {
 	        // Any read failure shows the exception's message. Fields already filled before the
 	        // failure keep their new text.
 	        Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_SHORT).show();  		
 		    } 	
      } 
      
      
  }
