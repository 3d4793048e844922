package retrofit2;

/**
 * Hands out a builder cloned from a Retrofit, with its base url, client, converters and call
 * adapters.
 */
public class RetrofitByCloned {
    public static Retrofit.Builder getBuilder(Retrofit retrofit) {
        return retrofit.newBuilder();
    }
}
