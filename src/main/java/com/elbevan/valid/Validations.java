package com.elbevan.valid;

import java.lang.reflect.Constructor;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validator;

/**
 * Static (Hibernate) validation of constructor parameters, with the validator that
 * {@link #setup(ValidationsBuilder)} builds.
 */
public final class Validations {

    /**
     * The validator in use: one from a plain {@link ValidationsBuilder} until setup replaces it.
     */
    private static volatile Validator validator = new ValidationsBuilder().build().getValidator();

    /**
     * Static members only.
     */
    private Validations() {
    }

    /**
     * Builds the given builder and validates with its factory's validator from then on.
     */
    public static void setup(ValidationsBuilder builder) {
        // The old validator is replaced rather than merged, so mappings from an earlier setup are
        // lost. The field is volatile, so later calls in any thread see the new validator.
        validator = builder.build().getValidator();
    }

    /**
     * Get a set of all constraint violations for the constructor's parameters; empty when all hold.
     */
    public static Set<? extends ConstraintViolation<?>> checkParams(Constructor<?> constructor, Object... params) {
        // The field is read once here, so a setup running at the same time affects only later
        // calls.
        return validator.forExecutables().validateConstructorParameters(constructor, params);
    }

    /**
     * Validates the constructor's parameters, throwing a {@link ConstraintViolationException} with
     * the violations if there are any.
     */
    public static void validateParams(Constructor<?> constructor, Object... params) {
        var violations = checkParams(constructor, params);
        if (!violations.isEmpty()) {
            // The exception carries the same set that checkParams returned.
            throw new ConstraintViolationException(violations);
        }
    }
}
