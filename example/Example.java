import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import javax.validation.Constraint;
import javax.validation.Payload;
import javax.validation.constraints.NotNull;

import com.elbevan.valid.ConstructorValidator;
import com.elbevan.valid.Validations;
import com.elbevan.valid.ValidationsBuilder;

/**
 * The library's example: a standard and a custom constraint on a record's constructor parameters.
 */
public class Example {

    /**
     * A custom constraint, which a function checks: the number must be even.
     */
    @Constraint(validatedBy = {})
    @Retention(RetentionPolicy.RUNTIME)
    @interface Even {
        // Bean Validation requires every constraint annotation to declare message, groups and
        // payload. Only message is shown in the output.
        String message() default "must be even";
        Class<?>[] groups() default {};
        Class<? extends Payload>[] payload() default {};
    }

    /**
     * The record whose constructor parameters are checked.
     */
    record Pair(@NotNull String name, @Even Integer count) {
    }

    /**
     * Sets up the custom constraint, then prints the violations for good and for bad values.
     */
    public static void main(String[] args) throws Exception {
        // Setup replaces the validator Validations holds, so Even is enforced only once this runs.
        // For example, 2 % 2 is 0 and passes, while 3 % 2 is 1 and fails; -3 % 2 is -1, so it
        // fails too.
        Validations.setup(new ValidationsBuilder()
            .addConstraintValidator(Even.class, Integer.class, count -> count % 2 == 0));
        // A record's canonical constructor takes its component types in declaration order.
        var validator = new ConstructorValidator(Pair.class, Pair.class.getDeclaredConstructor(String.class, Integer.class));

        // The first pair breaks nothing. The second breaks @NotNull on name and @Even on count.
        for (Object[] params : new Object[][] {{"socks", 2}, {null, 3}}) {
            var violations = validator.checkParams(params);
            System.out.println(Arrays.toString(params) + (violations.isEmpty() ? ": no violations" : ":"));
            for (var violation : violations) {
                System.out.println("  " + violation.getPropertyPath() + " " + violation.getMessage());
            }
        }
    }
}
