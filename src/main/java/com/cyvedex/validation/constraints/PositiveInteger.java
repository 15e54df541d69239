/*
 * Bean Validation constraint accepting a blank String or text that parses to an int above zero.
 */
package com.cyvedex.validation.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

/**
 * A String parameter that is blank (the caller then takes defaultValue) or a positive integer.
 */
@Documented
@Constraint(validatedBy = PositiveInteger.Validator.class)
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PositiveInteger {
    int defaultValue() default 1;

    String message() default "非法的正整数";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Stateless; it needs no initialize because it reads nothing from the annotation.
    class Validator implements ConstraintValidator<PositiveInteger, String> {
        @Override
        public boolean isValid(String value, ConstraintValidatorContext context) {
            // Blank is valid here, so null and "  " pass.
            if (value == null || value.isBlank()) {
                return true;
            }
            try {
                // "0" and "-3" fail; "12a", and "3000000000", which is beyond int range, throw
                // NumberFormatException and fail.
                return Integer.parseInt(value) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
