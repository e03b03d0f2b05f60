/*
 * Evaluates boolean expressions made of operand strings with the javaluator library, and
 * subclasses decide what each operand means through evaluateOperand. The static Parameters
 * register three operators and parentheses: unary "-" binds tightest, then "&", then "|". So "a |
 * b & -c" groups as a | (b & (-c)). Literals pass through toValue and operator results through
 * evaluate, and both carry values as the strings "true" and "false", so evaluateOperand must also
 * accept those strings. evaluateToBoolean is the entry point and turns any failure into false.
 */
package com.zenvitec.locker;

import com.fathzer.soft.javaluator.AbstractEvaluator;
import com.fathzer.soft.javaluator.BracketPair;
import com.fathzer.soft.javaluator.Operator;
import com.fathzer.soft.javaluator.Parameters;

import java.util.Iterator;
import java.util.List;

abstract class BooleanExpressionEvaluator extends AbstractEvaluator<String> {
    final static Operator NOT_OPERATOR = new Operator("-", 1, Operator.Associativity.RIGHT, 3);

    final static Operator AND_OPERATOR = new Operator("&", 2, Operator.Associativity.LEFT, 2);

    final static Operator OR_OPERATOR = new Operator("|", 2,
            Operator.Associativity.LEFT, 1);

    private final static Parameters operators;

    static {
        operators = new Parameters();
        operators.add(AND_OPERATOR);
        operators.add(OR_OPERATOR);
        operators.add(NOT_OPERATOR);
        operators.addExpressionBracket(BracketPair.PARENTHESES);
    }

    public BooleanExpressionEvaluator() {
        super(operators);
    }

    /**
     * Each operand is a value already produced by toValue or by an earlier call here. Once the
     * first operand of "|" or "&" decides the result, the second is not passed to evaluateOperand.
     * When a List is given as the evaluation context, each operator result is appended to it in
     * evaluation order.
     */
    @Override
    protected String evaluate(Operator operator, Iterator<String> operands,
                              Object evaluationContext) {
        Boolean result;
        if (operator == OR_OPERATOR) {
            boolean operand1 = evaluateOperand(operands.next());
            if (operand1) {
                result = Boolean.TRUE;
            } else {
                String operand2 = operands.next();
                result = operand1 || evaluateOperand(operand2);
            }
        } else if (operator == AND_OPERATOR) {
            boolean operand1 = evaluateOperand(operands.next());
            if (!operand1) {
                result = Boolean.FALSE;
            } else {
                String operand2 = operands.next();
                result = operand1 && evaluateOperand(operand2);
            }
        } else if (operator == NOT_OPERATOR) {
            boolean operand = evaluateOperand(operands.next());
            result = !operand;
        } else
            throw new IllegalArgumentException();
        String value = result.toString();
        if (evaluationContext != null) {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) evaluationContext;
            list.add(value);
        }
        return value;
    }

    abstract protected Boolean evaluateOperand(String operand);

    @Override
    protected String toValue(String literal, Object evaluationContext) {
        return evaluateOperand(literal).toString();
    }

    /**
     * Any parse or evaluation exception gives false. Otherwise the result is true only when the
     * final string is "true", ignoring case.
     */
    public boolean evaluateToBoolean(String expression) {
        try {
            return Boolean.valueOf(super.evaluate(expression));
        } catch (Exception exception) {
            return false;
        }
    }
}
