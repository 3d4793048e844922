/*
 * Empty final class with no members.
 */
package com.ralbetec.jalnoren.ad.self.view;

public final class SelfAdViewHelper {
}
