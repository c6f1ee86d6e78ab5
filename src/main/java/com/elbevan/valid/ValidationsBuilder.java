package com.elbevan.valid;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.ConstraintValidator;
import javax.validation.Validation;
import javax.validation.ValidatorFactory;

import org.hibernate.validator.HibernateValidator;
import org.hibernate.validator.HibernateValidatorConfiguration;
import org.hibernate.validator.cfg.ConstraintMapping;
import org.hibernate.validator.cfg.context.ConstraintDefinitionContext;

/**
 * For adding custom validators - typically {@code @NonNull @Null}, similar, or custom.
 */
public class ValidationsBuilder {

    /**
     * The configuration and the mapping below share one provider setup, so build() can add this
     * same mapping back to it.
     */
    private final HibernateValidatorConfiguration configuration = Validation.byProvider(HibernateValidator.class)
        .configure();

    /**
     * Exposed through constraintMapping(), so callers can add their own definitions before build()
     * applies the collected ones.
     */
    private final ConstraintMapping constraintMapping = configuration.createConstraintMapping();

    /**
     * Maps the 'nonnull annotation type' to a list of 'custom constraint validator classes' (prob just one).<br/>
     * Typically, we have a class for each nonnull annotation type: {@code ConstraintValidator<T, NonNull>}, etc.<br/>
     */
    private final Map<Class, List<ConstraintMapper>> constraints = new HashMap<>();

    /**
     * For mapping a type/annotation to a custom {@link ConstraintValidator}.
     *
     * @param annotationClass The annotation class to use on a field/param/etc.
     * @param validatorClass  The custom {@link ConstraintValidator} implementation that uses the annotation and points to the type we're validating.
     * @see #addConstraintValidator(Class, Class, ConstraintDefinitionContext.ValidationCallable)
     */
    public <A extends Annotation> ValidationsBuilder addConstraintValidator(
        Class<A> annotationClass,
        Class<? extends ConstraintValidator<A, ?>> validatorClass) {

        // Several validators may share one annotation; each is kept in its own list in the order
        // it was added.
        constraints.computeIfAbsent(annotationClass, annClass -> new ArrayList<>())
            .add(new ConstraintMapToClass<>(annotationClass, validatorClass));

        return this;
    }

    /**
     * For mapping a type/annotation to a function.
     * This function isn't a {@link ConstraintValidator} per se but can be used within one.<br/>
     * {@code A extends Annotation} has no limit - this is a shortcut for supporting any annotation,
     * though we usually use it for our common Null/Length/Range annotations.
     *
     * @param annotationClass     The annotation class used on a field. {@code A extends Annotation} has no limit.
     * @param typeToValidate      The type the annotation points to.
     * @param validationFunction  The function to call for the given type.
     */
    public <A extends Annotation, T> ValidationsBuilder addConstraintValidator(
        Class<A> annotationClass,
        Class<T> typeToValidate,
        ConstraintDefinitionContext.ValidationCallable<T> validationFunction) {

        // The function mappers share the class mappers' per-annotation lists, so both kinds end up
        // on one definition context.
        constraints.computeIfAbsent(annotationClass, annClass -> new ArrayList<>())
            .add(new ConstraintMapToFunction<>(annotationClass, typeToValidate, validationFunction));

        return this;
    }

    /**
     * Gives you the typical ability to map custom constraints to validator classes, etc.<br/>
     * This is the baseline from which {@link Validations} starts its setup.
     */
    public ConstraintMapping constraintMapping() {
        return constraintMapping;
    }

    /**
     * The builder is done. Applies all added constraints to the mapping
     * and constructs a new {@link ValidatorFactory}.
     */
    ValidatorFactory build() {

        // Each annotation gets one constraintDefinition call, and every mapper in its list is
        // applied to that context.
        for (Class annotationClass : constraints.keySet()) {

            var constraintCtx = constraintMapping.constraintDefinition(annotationClass);

            for (var constraint : constraints.get(annotationClass)) {
                constraint.addConstraint(constraintCtx);
            }
        }

        // Calling build() again applies every stored mapper a second time to the same mapping.
        return configuration.addMapping(constraintMapping)
            .buildValidatorFactory();
    }
}
