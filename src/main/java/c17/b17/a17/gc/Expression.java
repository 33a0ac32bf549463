/*
 * Parses one operand: a parenthesised Term with an optional '!' after it, a letter-led Function,
 * or a numeric Constant.
 */
package c17.b17.a17.gc;

public class Expression extends Node {
    Node sub = null;
    boolean factorial = false;


    public Expression() {
        if (top() == '(') {
            deltop();
            sub = new Term();
            // Consumes the character after the inner Term, which is expected to be the closing
            // parenthesis.
            deltop();
            if (top() == '!') {
                //factorial
                deltop();
                factorial = true;
            }
        } else {
            if (Character.isLetter(top()))
                sub = new Function();
            else
                sub = new Constant();

        }
    }

    double factorial(int _n) {
        int i;
        double result = 1;
        for (i = 1; i <= _n; i++)
            result *= i;
        return result;
    }

    @Override double value_of_math_expr(double _x, double _t) {
        // The inner value is truncated toward zero before the factorial, so (3.7)! gives 3! = 6.
        if (factorial)
            return factorial((int) sub.value_of_math_expr(_x, _t));
        else
            return sub.value_of_math_expr(_x, _t);
    }

}
