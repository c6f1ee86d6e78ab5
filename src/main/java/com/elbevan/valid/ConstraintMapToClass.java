package com.elbevan.valid;

import java.lang.annotation.Annotation;

import javax.validation.ConstraintValidator;

import org.hibernate.validator.cfg.context.ConstraintDefinitionContext;

/**
 * Maps an annotation to a custom {@link ConstraintValidator} class.
 *
 * @param annotationClass The annotation the validator is for.
 * @param validatorClass  The custom {@link ConstraintValidator} implementation.
 */
record ConstraintMapToClass<A extends Annotation>(
    Class<A> annotationClass,
    Class<? extends ConstraintValidator<A, ?>> validatorClass) implements ConstraintMapper<A> {

    /**
     * Registers the validator class for the annotation on the given context.
     */
    @Override
    public ConstraintDefinitionContext<A> addConstraint(ConstraintDefinitionContext<A> constraintCtx) {
        // Only the class is registered, so Hibernate creates the validator itself. The same
        // context is returned so more definitions can be chained onto it.
        return constraintCtx.validatedBy(validatorClass);
    }
}
