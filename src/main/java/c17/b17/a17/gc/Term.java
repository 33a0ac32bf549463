/*
 * Entry point of the parser: the String constructor sets the shared text, and the no-argument form
 * parses a parenthesised subterm from the current position.
 */
package c17.b17.a17.gc;

public class Term extends Node {
    Summand sum = null;

    public Term() {
        parse();
    }

    public Term(String math_expr) {            // math_expr => globale Variable in Mutter-Klasse
        super(math_expr);
        parse();
    }

    void parse() {
        boolean negativ = false;
        if (top() == '-') {
            deltop();
            negativ = true;
        } else if (top() == '+')
            deltop();
        sum = new Summand();
        // A leading '-' negates only the first summand, so -2^2 gives -(2^2) = -4.
        sum.negative = negativ;
    }

    @Override double value_of_math_expr(double _x, double _t) {
        return sum.value_of_math_expr(_x, _t);
    }
}
