/*
 * Bean Validation constraint for a String time: its Validator accepts a blank value only when
 * nullable is set, and otherwise requires the text to parse strictly with pattern.
 */
package com.cyvedex.validation.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

/**
 * A String parameter holding a time in the pattern; blank passes when nullable.
 */
@Documented
@Constraint(validatedBy = DateTime.Validator.class)
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DateTime {
    String pattern() default "yyyy-MM-dd HH:mm:ss";

    boolean nullable() default false;

    String message() default "错误的时间";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<DateTime, String> {
        /**
         * The annotation instance, kept so that isValid can read pattern and nullable.
         */
        private DateTime dateTime;

        @Override
        public void initialize(DateTime dateTime) {
            this.dateTime = dateTime;
        }

        @Override
        public boolean isValid(String value, ConstraintValidatorContext context) {
            if (value == null || value.isBlank()) {
                return dateTime.nullable();
            }
            // A new formatter is made on each call, since SimpleDateFormat holds state between
            // parses.
            SimpleDateFormat format = new SimpleDateFormat(dateTime.pattern());
            // Non-lenient, so an out-of-range field such as minute 61 fails instead of rolling
            // into the next hour.
            format.setLenient(false);
            try {
                format.parse(value);
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
    }
}
