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
public class a implements FileDownloadConnection {
    final OkHttpClient if__2;
    private final Request.Builder for_;
    private Request new_;
    private Response try_;

    /**
     * Creates connections that all share one OkHttpClient, built on the first create(String) call.
     */
    public static class a_2 implements FileDownloadHelper.ConnectionCreator {
        private OkHttpClient if__2;
        private OkHttpClient.Builder for_;

        public a_2() {
        }

        public a_2(OkHttpClient.Builder builder) {
            this.for_ = builder;
        }

        /**
         * Changes to this builder reach the client only if made before the first connection is
         * created. After that, this returns a fresh builder the shared client never sees.
         */
        public OkHttpClient.Builder for_() {
            if (this.for_ == null) {
                this.for_ = new OkHttpClient.Builder();
            }
            return this.for_;
        }

        @Override // com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCreator
        public FileDownloadConnection create(String url) throws IOException {
            if (this.if__2 == null) {
                synchronized (a_2.class) {
                    if (this.if__2 == null) {
                        OkHttpClient.Builder builder = this.for_;
                        this.if__2 = builder != null ? builder.build() : new OkHttpClient();
                        // Dropping the builder means later calls to for_() cannot alter the client
                        // already built.
                        this.for_ = null;
                    }
                }
            }
            return new a(url, this.if__2);
        }
    }

    a(Request.Builder requestBuilder, OkHttpClient client) {
        this.for_ = requestBuilder;
        this.if__2 = client;
    }

    public a(String url, OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public void addHeader(String name, String value) {
        this.for_.addHeader(name, value);
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public Map<String, List<String>> getRequestHeaderFields() {
        // Builds the request once, so headers added later are not seen until ending() resets it.
        // Returns the request headers, not the response ones.
        if (this.new_ == null) {
            this.new_ = this.for_.build();
        }
        return this.new_.headers().toMultimap();
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public void execute() throws IOException {
        if (this.new_ == null) {
            this.new_ = this.for_.build();
        }
        // Blocks the calling thread until the response headers arrive or the call fails.
        this.try_ = this.if__2.newCall(this.new_).execute();
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public int getResponseCode() throws IOException {
        Response response = this.try_;
        if (response != null) {
            return response.code();
        }
        // Unlike getInputStream(), this fails with IllegalStateException rather than IOException
        // when execute() has not run.
        throw new IllegalStateException("Please invoke #execute first!");
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public Map<String, List<String>> getResponseHeaderFields() {
        Response response = this.try_;
        if (response == null) {
            // Null, not an exception, before execute() has run.
            return null;
        }
        return response.headers().toMultimap();
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public InputStream getInputStream() throws IOException {
        Response response = this.try_;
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
        this.for_.method(method, null);
        return true;
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public void ending() {
        // The next execute() rebuilds the request from the builder, which still holds every header
        // added so far.
        this.new_ = null;
        this.try_ = null;
    }

    @Override // com.liulishuo.filedownloader.connection.FileDownloadConnection
    public String getResponseHeaderField(String name) {
        Response response = this.try_;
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
