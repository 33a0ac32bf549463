/*
 * Parses a named function or variable: a run of letters is read, lowercased and mapped to a code
 * in n, and each listed name except x then parses an argument Expression. Evaluation switches on
 * that code and applies the matching Math routine to the argument's value. x returns the passed x,
 * t returns the passed t, and pi and e return their constants.
 */
package c17.b17.a17.gc;

public class Function extends Node {
    String fct = "";
    Node expr = null;
    int n = 0;

    public Function() {
        // Letters are read greedily, so "sinx" is read as one unknown name; an argument must begin
        // with a non-letter such as '('.
        while (Character.isLetter(top()))
            fct += deltop();
        //Buchstabenumwandlung in Kleinbuchstaben
        fct = fct.toLowerCase();

        // An unmatched name leaves n at 0 and parses no argument, so it evaluates like x.
        if (fct.equals("x")) {
            n = 0;
        } else if (fct.equals("sin")) {
            n = 1;
            expr = new Expression();
        } else if (fct.equals("cos")) {
            n = 2;
            expr = new Expression();
        } else if (fct.equals("tan")) {
            n = 3;
            expr = new Expression();
        } else if (fct.equals("asin")) {
            n = 4;
            expr = new Expression();
        } else if (fct.equals("acos")) {
            n = 5;
            expr = new Expression();
        } else if (fct.equals("atan")) {
            n = 6;
            expr = new Expression();
        } else if (fct.equals("exp")) {
            n = 7;
            expr = new Expression();
        } else if (fct.equals("ln")) {
            n = 8;
            expr = new Expression();
        } else if (fct.equals("sqrt")) {
            n = 9;
            expr = new Expression();
        } else if (fct.equals("pi")) {
            // pi, t and e still parse an argument that evaluation ignores. Before an operator,
            // that argument is an empty Constant that consumes nothing, but digits right after the
            // name, as in "pi2", are taken as the argument.
            n = 10;
            expr = new Expression();
        } else if (fct.equals("t")) {
            n = 11;
            expr = new Expression();
        } else if (fct.equals("abs")) {
            n = 12;
            expr = new Expression();
        } else if (fct.equals("log")) {
            n = 13;
            expr = new Expression();
        } else if (fct.equals("e")) {
            n = 14;
            expr = new Expression();
        } else if (fct.equals("cosh")) {
            n = 15;
            expr = new Expression();
        } else if (fct.equals("sinh")) {
            n = 16;
            expr = new Expression();
        } else if (fct.equals("tanh")) {
            n = 17;
            expr = new Expression();
        } else if (fct.equals("acosh")) {
            n = 18;
            expr = new Expression();
        } else if (fct.equals("asinh")) {
            n = 19;
            expr = new Expression();
        } else if (fct.equals("atanh")) {
            n = 20;
            expr = new Expression();
        }
    }

    @Override double value_of_math_expr(double _x, double _t) {
        // Each case except x, pi, t and e first evaluates its argument with the same x and t, so
        // nested calls such as sin(cos(x)) recurse down the tree.
        if (n == 0)
            _x = _x;
        else if (n == 1)
            _x = Math.sin(expr.value_of_math_expr(_x, _t));
        else if (n == 2)
            _x = Math.cos(expr.value_of_math_expr(_x, _t));
        else if (n == 3)
            _x = Math.tan(expr.value_of_math_expr(_x, _t));
        else if (n == 4)
            _x = Math.asin(expr.value_of_math_expr(_x, _t));
        else if (n == 5)
            _x = Math.acos(expr.value_of_math_expr(_x, _t));
        else if (n == 6)
            _x = Math.atan(expr.value_of_math_expr(_x, _t));
        else if (n == 7)
            _x = Math.exp(expr.value_of_math_expr(_x, _t));
        else if (n == 8)
            _x = Math.log(expr.value_of_math_expr(_x, _t));
        else if (n == 9)
            _x = Math.sqrt(expr.value_of_math_expr(_x, _t));
        else if (n == 10)
            _x = Math.PI;
        else if (n == 11)
            _x = _t;
        else if (n == 12)
            _x = Math.abs(expr.value_of_math_expr(_x, _t));        // Betrag
        else if (n == 13)
            _x = Math.log10(expr.value_of_math_expr(_x, _t));
        else if (n == 14)
            _x = Math.E;
        else if (n == 15)
            _x = Math.cosh(expr.value_of_math_expr(_x, _t));
        else if (n == 16)
            _x = Math.sinh(expr.value_of_math_expr(_x, _t));
        else if (n == 17)
            _x = (1 - 2 / (Math.exp(2 * expr.value_of_math_expr(_x, _t)) + 1));
        else if (n == 18) {
            double x = expr.value_of_math_expr(_x, _t);
            // acosh is computed as ln(x + sqrt(x*x - 1)): x = 1 gives 0, and for x below 1 the
            // square root yields NaN.
            _x = Math.log(Math.sqrt(x * x - 1) + x);
        } else if (n == 19) {
            double x = expr.value_of_math_expr(_x, _t);
            // asinh is computed as ln(x + sqrt(x*x + 1)), which gives 0 at x = 0.
            _x = Math.log(Math.sqrt(x * x + 1) + x);
        } else if (n == 20) {
            double x = expr.value_of_math_expr(_x, _t);
            // atanh is computed as half of ln((1+x)/(1-x)): x = 0.5 gives ln(3)/2, about 0.549,
            // and at x = 1 the quotient is infinite.
            _x = Math.log((1 + x) / (1 - x)) / 2;
        } else
            _x = 0;
        return _x;
    }
}
