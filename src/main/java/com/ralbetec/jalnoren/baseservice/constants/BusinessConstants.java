/*
 * Declares an empty public class that holds no constants or methods.
 */
package com.ralbetec.jalnoren.baseservice.constants;

public class BusinessConstants {

}
