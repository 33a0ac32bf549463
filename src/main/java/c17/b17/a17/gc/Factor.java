/*
 * Parses a product chain: an Expression with an optional power, then '*' or '/' and another
 * Factor. A link reached by '/' marks itself as a divisor. Evaluation multiplies down the chain.
 */
package c17.b17.a17.gc;

public class Factor extends Node {
    Node sub = null;
    Node exp = null;
    boolean exp_negative = false;
    boolean divisor = false;
    Factor factor = null;

    public Factor() {
        sub = new Expression();
        // '^' binds to this operand only and its exponent is a single Expression, which may be
        // negated by one '-', so "2^3^2" stops after 3.
        if (top() == '^') {
            deltop();
            if (top() == '-') {
                deltop();
                exp_negative = true;
            }
            exp = new Expression();
        }
        if (top() == '*') {
            deltop();
            factor = new Factor();
        } else if (top() == '/') {
            deltop();
            factor = new Factor();
            this.factor.divisor = true;
        }
    }

    @Override double value_of_math_expr(double _x, double _t) {
        double y = sub.value_of_math_expr(_x, _t);
        // A negated exponent is applied as a negative power, so 2^-1 gives pow(2, -1) = 0.5.
        if (exp != null)
            y = Math.pow(y, exp_negative ? -exp.value_of_math_expr(_x, _t) : exp.value_of_math_expr(_x, _t));
        // A divisor contributes its reciprocal times the rest of the chain, so 8/2*2 becomes 8 *
        // (1/2 * 2) = 8 and 8/2/2 becomes 8 * (1/2 * 1/2) = 2, as left-to-right order requires.
        if (divisor)
            y = 1 / y;
        if (factor != null)
            y = y * factor.value_of_math_expr(_x, _t);
        return y;
    }

}
