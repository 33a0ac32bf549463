/*
 * Plain JUnit tests of the expression evaluator: each builds a Term from a string and evaluates it
 * at given x and t, checking precedence, signs, brackets, factorials, constants and named
 * functions. Exact results use a tolerance of 0, and results from floating point functions use
 * 1e-12.
 */
package c17.b17.a17.gc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TermTest {

    static double value(String term, double x, double t) {
        return new Term(term).value_of_math_expr(x, t);
    }

    static double value(String term) {
        // Most cases do not use x or t, so both default to 1.
        return value(term, 1.0, 1.0);
    }

    @Test
    public void signsAndPrecedence() {
        assertEquals(1, value("-2+3"), 0);
        // Same-level operators go left to right: (5-2)+1 = 4 here, and 8/2*2 = 8 on the next line.
        assertEquals(4, value("5-2+1"), 0);
        assertEquals(8, value("8/2*2"), 0);
        // Powers bind tighter than * and /: 2*(3^2) = 18, and 1/(2^3) = 0.125.
        assertEquals(18, value("2*3^2"), 0);
        assertEquals(0.125, value("1/2^3"), 0);
        assertEquals(4, value("+4"), 0);
        assertEquals(0.5, value("2^-1"), 0);
        // With x = 2 the sign belongs to the exponent only: 2^-2 + 1 = 0.25 + 1 = 1.25.
        assertEquals(1.25, value("x^-2+1", 2, 1), 0);
    }

    @Test
    public void parentheses() {
        assertEquals(9, value("(1+2)*3"), 0);
        // (1-3)^2 = 4, times 2 and times (0-1), gives -8.
        assertEquals(-8, value("2*(1-3)^2*(0-1)"), 0);
        assertEquals(0.5, value("1/(x-t)", 4, 2), 0);
    }

    @Test
    public void factorials() {
        assertEquals(6, value("3!"), 0);
        assertEquals(6, value("(3)!"), 0);
        // 13! = 6227020800 is above the int range, so the factorial must be computed without int
        // overflow.
        assertEquals(6227020800.0, value("13!"), 0);
        assertEquals(6227020800.0, value("(13)!"), 0);
        assertEquals(120, value("(2+3)!"), 0);
    }

    @Test
    public void functionsAndNames() {
        assertEquals(6, value("x*t", 2, 3), 0);
        assertEquals(Math.PI, value("pi"), 0);
        assertEquals(Math.E, value("e"), 0);
        assertEquals(Math.exp(2), value("e^x", 2, 1), 1e-12);
        assertEquals(1, value("sin(pi/2)"), 1e-12);
        assertEquals(-1, value("cos(pi)"), 1e-12);
        assertEquals(1, value("tan(pi/4)"), 1e-12);
        assertEquals(Math.PI / 2, value("asin(1)"), 1e-12);
        assertEquals(Math.PI, value("acos(-1)"), 1e-12);
        assertEquals(Math.PI / 4, value("atan(1)"), 1e-12);
        assertEquals(1, value("exp(0)"), 0);
        // ln is the natural log and log is base 10, so ln(e) = 1 and log(100) = 2.
        assertEquals(1, value("ln(e)"), 1e-12);
        assertEquals(2, value("log(100)"), 1e-12);
        assertEquals(4, value("sqrt(16)"), 0);
        assertEquals(3, value("abs(-3)"), 0);
        assertEquals(Math.sinh(1), value("sinh(1)"), 1e-12);
        assertEquals(Math.cosh(1), value("cosh(1)"), 1e-12);
        assertEquals(Math.tanh(0.5), value("tanh(0.5)"), 1e-12);
        assertEquals(1, value("asinh(sinh(1))"), 1e-12);
        assertEquals(2, value("acosh(cosh(2))"), 1e-12);
        assertEquals(0.5, value("atanh(tanh(0.5))"), 1e-12);
        // Function names are matched without regard to case.
        assertEquals(0.5, value("SIN(pi/6)"), 1e-12);
    }
}
