/*
 * Image verification type that adds no members to IVerifyBase.
 */
package com.ralbetec.jalnoren.verify.base.interfaces;

public interface IImageVerify extends IVerifyBase {
}
