/*
 * Tests constructor-parameter checks on small records through a ConstructorValidator built per
 * record from its sole constructor. Both Order(1) tests run first, while the validator from a
 * plain builder is in place, so only the standard NotNull and Size annotations apply. The later
 * tests each call Validations.setup, which replaces the static validator shared by every test.
 * Each therefore installs the complete mapping it relies on instead of depending on what an
 * earlier test set up.
 */
package com.elbevan.valid;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.ConstraintViolationException;
import javax.validation.Payload;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.cfg.defs.SizeDef;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Checks constructor parameters as a caller does: standard constraints first, before any setup.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ValidationsTest {

    /**
     * Lists no validator class, so the check for this annotation comes only from what a
     * ValidationsBuilder registers before setup.
     */
    @Constraint(validatedBy = {})
    @Retention(RetentionPolicy.RUNTIME)
    @interface Checked {
        String message() default "failed check";
        Class<?>[] groups() default {};
        Class<? extends Payload>[] payload() default {};
    }

    public static class LowerCaseValidator implements ConstraintValidator<Checked, String> {
        @Override
        public boolean isValid(String value, ConstraintValidatorContext context) {
            return value.equals(value.toLowerCase());
        }
    }

    record Account(@NotNull String name, @Size(max = 3) String code) {
    }

    record Word(@Checked String word) {
    }

    record Count(@Checked Integer count) {
    }

    record Both(@Checked String word, @Checked Integer count) {
    }

    private static ConstructorValidator validator(Class<?> recordType) {
        // A record declaring no other constructor has just its canonical one, so index 0 picks the
        // constructor whose parameters carry the annotations.
        return new ConstructorValidator(recordType, recordType.getDeclaredConstructors()[0]);
    }

    @Test
    @Order(1)
    void checkParamsReportsEachBrokenParameter() {
        assertEquals(0, validator(Account.class).checkParams("ann", "abc").size());
        // A null name breaks NotNull, and "abcd" has four characters against a maximum of three,
        // giving two violations.
        assertEquals(2, validator(Account.class).checkParams(null, "abcd").size());
    }

    @Test
    @Order(1)
    void validateParamsThrowsOnViolations() {
        var account = validator(Account.class);
        assertDoesNotThrow(() -> account.validateParams("ann", "abc"));
        var thrown = assertThrows(ConstraintViolationException.class, () -> account.validateParams("ann", "abcd"));
        assertEquals(1, thrown.getConstraintViolations().size());
    }

    @Test
    void constraintMappingIsEnforcedAfterSetup() {
        var builder = new ValidationsBuilder();
        // The mapping adds a minimum size of 2 to the first constructor parameter, so below "a" of
        // length 1 yields one violation while "abc" still fits Size max 3.
        builder.constraintMapping().type(Account.class).constructor(String.class, String.class)
            .parameter(0).constraint(new SizeDef().min(2));
        Validations.setup(builder);
        assertEquals(1, validator(Account.class).checkParams("a", "abc").size());
    }

    @Test
    void annotationMappedToValidatorClassIsEnforced() {
        Validations.setup(new ValidationsBuilder().addConstraintValidator(Checked.class, LowerCaseValidator.class));
        assertEquals(0, validator(Word.class).checkParams("ann").size());
        // "Ann" differs from its lower-case form "ann", so the validator class rejects it.
        assertEquals(1, validator(Word.class).checkParams("Ann").size());
    }

    @Test
    void annotationMappedToFunctionIsEnforced() {
        Validations.setup(new ValidationsBuilder().addConstraintValidator(Checked.class, Integer.class, n -> n > 0));
        assertEquals(0, validator(Count.class).checkParams(1).size());
        assertEquals(1, validator(Count.class).checkParams(0).size());
    }

    @Test
    void validatorClassAndFunctionForOneAnnotationAreBothEnforced() {
        Validations.setup(new ValidationsBuilder()
            .addConstraintValidator(Checked.class, LowerCaseValidator.class)
            .addConstraintValidator(Checked.class, Integer.class, n -> n > 0));
        // The class validator covers the String parameter and the function covers the Integer one,
        // so below "Ann" and 0 each produce a violation.
        assertEquals(0, validator(Both.class).checkParams("ann", 1).size());
        assertEquals(2, validator(Both.class).checkParams("Ann", 0).size());
    }
}
