/*
 * Recursive-descent evaluator over a shared cursor pos: parseSum handles + and -, parseProduct
 * handles *, / and %, and parseFactor handles unary minus, parentheses, numbers and #name
 * variables read from the SdkContext. The constructor's first evaluation registers this expression
 * with the context under each variable it reads. A later setVariable in the context calls update,
 * which re-evaluates the text and passes the result to the listener.
 */
package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.SdkContext;

// Arithmetic over numbers and #variables of the context (+ - * / %, parentheses); re-evaluated when
// a variable it reads changes.
public class Expression {
    public final SdkContext context;
    public final String name;
    public final String text;
    public final float defaultValue;
    public ExpressionListener listener;
    public float value;

    private int pos;
    /**
     * False until the constructor's first evaluate returns, so only that first pass registers
     * watchers with the context; every later pass skips registration.
     */
    private boolean watched;

    public Expression(SdkContext context, String name, String text, float defaultValue, ExpressionListener listener, boolean dimension) {
        this.context = context;
        this.name = name;
        this.text = text == null ? null : text.trim();
        this.defaultValue = defaultValue;
        this.listener = listener;
        // Runs while watched is still false, so this parse is the one that calls context.watch for
        // each #variable.
        this.value = evaluate();
        this.watched = true;
    }

    public float getValue() {
        return value;
    }

    /**
     * Stores the value and reports it to the listener under this expression's name; update, and
     * through it the context's setVariable, reach the listener this way.
     */
    public void setValue(float value) {
        this.value = value;
        if (listener != null) {
            listener.setX(name, value);
        }
    }

    public void setListener(ExpressionListener listener) {
        this.listener = listener;
    }

    public void update() {
        setValue(evaluate());
    }

    /**
     * Falls back to defaultValue when the text is null or empty, when a parse step throws (missing
     * operand, bad number, unclosed parenthesis), or when characters remain; for example "2 3"
     * stops after the 2 with pos 2 of 3 and returns the default.
     */
    public final float evaluate() {
        if (text == null || text.isEmpty()) {
            return defaultValue;
        }
        try {
            pos = 0;
            float result = parseSum();
            return pos == text.length() ? result : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private float parseSum() {
        float result = parseProduct();
        // Left-associative, so "8 - 2 - 1" folds as (8 - 2) - 1 = 5; each operand is a whole
        // product, so "2 + #a * 3" with a = 4 gives 14.
        while (skipSpaces() && pos < text.length()) {
            char op = text.charAt(pos);
            if (op == '+') {
                pos++;
                result += parseProduct();
            } else if (op == '-') {
                pos++;
                result -= parseProduct();
            } else {
                break;
            }
        }
        return result;
    }

    private float parseProduct() {
        float result = parseFactor();
        while (skipSpaces() && pos < text.length()) {
            char op = text.charAt(pos);
            if (op == '*') {
                pos++;
                result *= parseFactor();
            } else if (op == '/') {
                pos++;
                // Float arithmetic: a zero divisor gives an infinity or NaN instead of throwing,
                // so the result is returned, not the default.
                result /= parseFactor();
            } else if (op == '%') {
                pos++;
                result %= parseFactor();
            } else {
                break;
            }
        }
        return result;
    }

    private float parseFactor() {
        skipSpaces();
        char c = text.charAt(pos);
        // Unary minus recurses, so "--2" gives 2 and "-(1+2)" gives -3.
        if (c == '-') {
            pos++;
            return -parseFactor();
        }
        if (c == '(') {
            pos++;
            float result = parseSum();
            skipSpaces();
            if (text.charAt(pos++) != ')') {
                throw new IllegalArgumentException(text);
            }
            return result;
        }
        // A variable's name starts after the '#'; the scan takes letters, digits, '.' and '_', so
        // "1.5" is one number, and a factor such as "*" yields an empty token whose parse throws.
        int start = c == '#' ? ++pos : pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.' || text.charAt(pos) == '_')) {
            pos++;
        }
        String token = text.substring(start, pos);
        if (c != '#') {
            return Float.parseFloat(token);
        }
        if (!watched) {
            context.watch(token, this);
        }
        // A variable that is missing or not numeric reads as 0.
        return context.getVariable(token);
    }

    /**
     * Skips only the space character; it always returns true so it can lead the loop conditions,
     * moving pos before the bounds check.
     */
    private boolean skipSpaces() {
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
        return true;
    }

    /**
     * Receives each new value, with the expression's name as the field.
     */
    public interface ExpressionListener {
        void setX(String field, float value);
    }
}
