/*
 * Empty interface declaring no methods, so implementing it adds no obligations.
 */
package com.ralbetec.jalnoren.baseservice.plugins.account;

public interface IAccountThird {
}
