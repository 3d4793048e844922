package com.ralbetec.jalnoren.verify.base.listener;

/**
 * Business hooks the host app hands to the verify library.
 */
public interface IVerifyBusiness {
}
