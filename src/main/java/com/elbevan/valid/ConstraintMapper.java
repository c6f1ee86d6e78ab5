package com.elbevan.valid;

import java.lang.annotation.Annotation;

import org.hibernate.validator.cfg.context.ConstraintDefinitionContext;

/**
 * Internal construct for mapping a constraint to a class or function.
 */
interface ConstraintMapper<A extends Annotation> {
    /**
     * Called once per mapper during build(), with the definition context for the mapper's
     * annotation; the returned context is not used there.
     */
    ConstraintDefinitionContext<A> addConstraint(ConstraintDefinitionContext<A> constraintCtx);
}
