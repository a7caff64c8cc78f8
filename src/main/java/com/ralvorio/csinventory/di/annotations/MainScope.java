/*
 * Runtime-retained scope; a binding marked with it is shared within its component.
 */
package com.ralvorio.csinventory.di.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MainScope {

}
