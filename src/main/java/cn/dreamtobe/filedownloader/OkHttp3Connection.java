package cn.dreamtobe.filedownloader;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp-backed connection. The request is built from the builder on first need and, like the
 * response, is kept until ending() clears both.
 */
public class OkHttp3Connection implements FileDownloadConnection {
    final OkHttpClient client;
    private final Request.Builder requestBuilder;
    private Request request;
    private Response response;

    /**
     * Creates connections that all share one OkHttpClient, built on the first create(String) call.
     */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        private OkHttpClient client;
        private OkHttpClient.Builder builder;

        public Creator() {
        }

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        /**
         * Changes to this builder reach the client only if made before the first connection is
         * created. After that, this returns a fresh builder the shared client never sees.
         */
        public OkHttpClient.Builder customize() {
            if (this.builder == null) {
                this.builder = new OkHttpClient.Builder();
            }
            return this.builder;
        }

        @Override // com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCreator
        public FileDownloadConnection create(String url) throws IOException {
            if (this.client == null) {
                synchronized (Creator.class) {
                    if (this.client == null) {
                        OkHttpClient.Builder builder = this.builder;
                        this.client = builder != null ? builder.build() : new OkHttpClient();
                        // Dropping the builder means later calls to customize() cannot alter the
                        // client already built.
                        this.builder = null;
                    }
                }
            }
            return new OkHttp3Connection(url, this.client);
        }
    }

    OkHttp3Connection(Request.Builder requestBuilder, OkHttpClient client) {
        this.requestBuilder = requestBuilder;
        this.client = client;
    }

    public OkHttp3Connection(String url, OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public void addHeader(String name, String value) {
        this.requestBuilder.addHeader(name, value);
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public Map<String, List<String>> getRequestHeaderFields() {
        // Builds the request once, so headers added later are not seen until ending() resets it.
        // Returns the request headers, not the response ones.
        if (this.request == null) {
            this.request = this.requestBuilder.build();
        }
        return this.request.headers().toMultimap();
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public void execute() throws IOException {
        if (this.request == null) {
            this.request = this.requestBuilder.build();
        }
        // Blocks the calling thread until the response headers arrive or the call fails.
        this.response = this.client.newCall(this.request).execute();
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public int getResponseCode() throws IOException {
        Response response = this.response;
        if (response != null) {
            return response.code();
        }
        // Unlike getInputStream(), this fails with IllegalStateException rather than IOException
        // when execute() has not run.
        throw new IllegalStateException("Please invoke #execute first!");
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public Map<String, List<String>> getResponseHeaderFields() {
        Response response = this.response;
        if (response == null) {
            // Null, not an exception, before execute() has run.
            return null;
        }
        return response.headers().toMultimap();
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public InputStream getInputStream() throws IOException {
        Response response = this.response;
        if (response == null) {
            throw new IOException("Please invoke #execute first!");
        }
        ResponseBody body = response.body();
        if (body != null) {
            return body.byteStream();
        }
        throw new IOException("No body found on response!");
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public boolean setRequestMethod(String method) throws ProtocolException {
        // With a null body, OkHttp rejects methods that require one, such as POST, with
        // IllegalArgumentException.
        this.requestBuilder.method(method, null);
        return true;
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public void ending() {
        // The next execute() rebuilds the request from the builder, which still holds every header
        // added so far.
        this.request = null;
        this.response = null;
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public String getResponseHeaderField(String name) {
        Response response = this.response;
        if (response == null) {
            return null;
        }
        return response.header(name);
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public boolean dispatchAddResumeOffset(String url, long length) {
        // Always false, whatever the URL and length.
        return false;
    }
}
