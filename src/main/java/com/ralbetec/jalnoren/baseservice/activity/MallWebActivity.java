/*
 * Empty subclass that gives CommonMallWebActivity's behaviour a separate activity class.
 */
package com.ralbetec.jalnoren.baseservice.activity;

public class MallWebActivity extends CommonMallWebActivity {

}
