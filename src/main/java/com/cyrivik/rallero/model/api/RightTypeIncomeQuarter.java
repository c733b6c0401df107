package com.cyrivik.rallero.model.api;

/**
 * Holds quarter right type income details
 */
public class RightTypeIncomeQuarter {

    /**
     * The name of the quarter
     */
    public String quarter;

    /**
     * The amount of money received during the quarter
     */
    public double income;
}
