package com.elbevan.valid;

import java.lang.annotation.Annotation;

import org.hibernate.validator.cfg.context.ConstraintDefinitionContext;

/**
 * Maps an annotation to a function that validates values of one type.
 *
 * @param annotationClass    The annotation the function is for.
 * @param typeToValidate     The type the annotation points to.
 * @param validationFunction The function to call for the given type.
 */
record ConstraintMapToFunction<A extends Annotation, T>(
    Class<A> annotationClass,
    Class<T> typeToValidate,
    ConstraintDefinitionContext.ValidationCallable<T> validationFunction) implements ConstraintMapper<A> {

    /**
     * Makes the function validate values of the type for the annotation on the given context.
     */
    @Override
    public ConstraintDefinitionContext<A> addConstraint(ConstraintDefinitionContext<A> constraintCtx) {
        // The function applies only to values of typeToValidate. A value of another type needs its
        // own mapping for this annotation. The context is returned for chaining.
        return constraintCtx.validateType(typeToValidate).with(validationFunction);
    }
}
