// Stand-in for the platform's com.simple.mybatis library, which no registry serves: marks the interfaces
// that PayBootApplication registers as MyBatis mappers.
package com.simple.mybatis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MyBatisJpaMapper {
}
