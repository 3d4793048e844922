package okhttp3;

import com.ralbetec.jalnoren.network.BBNetworkImpl;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.NetworkConfig;

/**
 * Hands out a builder cloned from the app's default network client, so a separate client keeps
 * its interceptors, cookie jar and timeouts. Null when the default client cannot be had.
 */
public class OkHttpClientByCloned {
    public static OkHttpClient.Builder getBuilder() {
        try {
            NetworkConfig config = ClientRegistry.getDefault();
            if (config instanceof BBNetworkImpl) {
                return ((BBNetworkImpl) config).getOkHttpClient().newBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
