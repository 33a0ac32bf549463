/*
 * Parses a sum chain of Factors separated by '+' or '-'. A link reached by '-' negates its own
 * Factor before adding the rest, so 5-2+1 is evaluated as 5 + (-2 + 1) = 4.
 */
package c17.b17.a17.gc;

public class Summand extends Node {
    Factor factor = null;
    boolean negative = false;
    Summand sum = null;

    public Summand() {
        factor = new Factor();
        if (top() == '+') {
            deltop();
            sum = new Summand();
        } else if (top() == '-') {
            deltop();
            sum = new Summand();
            sum.negative = true;
        }
    }

    @Override double value_of_math_expr(double _x, double _t) {
        double y = factor.value_of_math_expr(_x, _t);

        if (negative)
            y = -y;
        if (sum != null)
            y = y + sum.value_of_math_expr(_x, _t);
        return y;
    }

}
