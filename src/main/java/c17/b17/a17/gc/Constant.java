/*
 * Reads a numeric literal from the front of the shared input and keeps its value; a trailing '!'
 * turns it into the factorial of the literal's whole part.
 */
package c17.b17.a17.gc;

public class Constant extends Node {
    double result = 0.;
    int n = 1;
    String str = "";


    int i;

    public Constant() {
        while ("0123456789.!".indexOf(top()) > -1)
            str += deltop();
        // If the input does not start with a digit, dot or '!', nothing is consumed and the value
        // stays 0.
        if (str.length() > 0) {
            if ('!' == str.charAt(str.length() - 1)) {
                //factorial
                str = str.substring(0, str.length() - 1);
                // A decimal is cut to its whole part, as in "(2.5)!".
                n = (int) Double.parseDouble(str);
                result = 1.;
                // For example, "4!" multiplies 1 * 2 * 3 * 4 and gives 24.
                for (i = 1; i <= n; i++)
                    result *= i;
            } else {
                result = Double.parseDouble(str);
            }
        }
    }


    @Override
    double value_of_math_expr(double _x, double _t) {
        return result;
    }

}
