package com.elbevan.valid;

import java.lang.reflect.Constructor;
import java.util.Set;

import javax.validation.ConstraintViolation;

/**
 * Easy access (Hibernate) validation for all parameters to a constructor.
 * Meant to be cached and reused.
 */
public record ConstructorValidator(Class<?> classType, Constructor<?> constructorToValidate) {

    /**
     * Get a set of all constraint violations for all constructor parameters.
     */
    public Set<? extends ConstraintViolation<?>> checkParams(Object... allConstructorParams) {
        // Checks the stored constructor only; the parameter values must be given in the
        // constructor's declared order.
        return Validations.checkParams(constructorToValidate, allConstructorParams);
    }

    /**
     * Validates all constructor parameters, failing if there are any constraint violations.
     */
    public void validateParams(Object... allConstructorParams) {
        // Same parameters and order as checkParams, but fails instead of returning the violations.
        Validations.validateParams(constructorToValidate, allConstructorParams);
    }
}
