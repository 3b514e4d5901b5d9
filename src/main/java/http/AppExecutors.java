/*
 * Creates an HttpCall for each request, bound to this client's 15-second connect and read
 * timeouts; the enqueue work of all calls shares one cached thread pool.
 */
package http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 客户端：为请求创建调用，调用在后台线程执行
 */
public class AppExecutors {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public int connectTimeout = 15000;
    public int readTimeout = 15000;

    public HttpCall execute(HttpRequest request) {
        return new HttpCall(this, request);
    }
}
