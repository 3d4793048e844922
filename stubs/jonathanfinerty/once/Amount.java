/*
 * Stand-in for jonathanfinerty.once.Amount (the "once" library, not served by the registry here):
 * a count condition for Once.todayBeenDone.
 */
package jonathanfinerty.once;

public final class Amount {

    private final int moreThan;

    private Amount(int moreThan) {
        this.moreThan = moreThan;
    }

    public static Amount moreThan(int count) {
        return new Amount(count);
    }

    boolean matches(int count) {
        return count > moreThan;
    }
}
