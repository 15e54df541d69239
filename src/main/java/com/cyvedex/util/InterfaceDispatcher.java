/*
 * Collects every bean of a type from the Spring context that the container handed this component.
 */
package com.cyvedex.util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hands a call on to every Spring bean of a type.
 */
@Component
public class InterfaceDispatcher implements ApplicationContextAware {
    /**
     * Static, so instances made by builder() share it; collect fails until Spring has set it.
     */
    private static ApplicationContext context;

    public static InterfaceDispatcher builder() {
        return new InterfaceDispatcher();
    }

    public <T> List<T> collect(Class<T> type) {
        // Copied into a new list that the caller may change.
        return new ArrayList<>(context.getBeansOfType(type).values());
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }
}
