package com.ralbetec.jalnoren.bbnetwork.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit API method whose responses InterfaceCache keeps (AnnotatedRequestInterceptor).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ManagedRequestAnnotation {
}
