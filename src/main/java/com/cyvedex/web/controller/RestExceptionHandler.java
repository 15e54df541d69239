/*
 * Turns a WegoException or ConstraintViolationException thrown by a controller into an error
 * RestResponse body with code 1.
 */
package com.cyvedex.web.controller;

import com.cyvedex.exception.WegoException;
import com.cyvedex.web.response.RestResponse;

import javax.validation.ConstraintViolationException;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Failed checks and constraints reach the caller as an error RestResponse with their message.
 */
@RestControllerAdvice
public class RestExceptionHandler {

    @ExceptionHandler(WegoException.class)
    public RestResponse handle(WegoException e) {
        return RestResponse.error(e.getMessage());
    }

    @ExceptionHandler(ConstraintViolationException.class)
    public RestResponse handle(ConstraintViolationException e) {
        // Only the first violation the set's iterator yields is reported, so when several checks
        // fail, which message is chosen is not fixed.
        return RestResponse.error(e.getConstraintViolations().iterator().next().getMessage());
    }
}
