/*
 * Base of the parse tree: all nodes read and consume one static input string, so Term's String
 * constructor must set the text before parsing starts.
 */
package c17.b17.a17.gc;

public abstract class Node {
    static String str_of_math_expr;

    public Node() {
    }

    public Node(String _str_of_math_expr) {
        str_of_math_expr = _str_of_math_expr;
    }

    /**
     * A space marks the end of input because none of the parser branches match it.
     */
    char top() {
        if (str_of_math_expr.length() > 0)
            return str_of_math_expr.charAt(0);
        else return ' ';
    }

    char deltop() {
        char c = top();
        //'+str.substring(0..' schneidet das erste Zeichen von 'str' ab
        if (str_of_math_expr.length() > 0)
            str_of_math_expr = str_of_math_expr.substring(1);

        return c;
    }

    abstract double value_of_math_expr(double _x, double _t);
}
