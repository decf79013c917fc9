/*
 * Runs POST requests on a private thread pool and records each submitted Future per Context, so
 * one screen's requests can be cancelled together. Each AsyncPost overload wraps its body in an
 * ExtUriRequest and hands it to execute. Execute wraps an HttpRequestTask in a FutureTask whose
 * cancel also cancels the task's OkHttp call. The Futures are held through WeakReferences in a
 * WeakHashMap keyed by Context, so finished tasks and discarded contexts can be collected without
 * explicit removal. The headers actually sent with a request are the params argument passed
 * through execute; the list kept by setHeader is held separately and returned by getHeader.
 */
package com.alvaza.base.http;

import okhttp3.OkHttpClient;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步网络请求
 */
public class AsyncHttpClient {
    /**
     * Replaced as a whole by either setHeader overload; getHeader returns this same list, not a
     * copy.
     */
    private ArrayList<NameValuePair> headers;
    private ThreadPoolExecutor executor;
    private OkHttpClient httpClient;
    /**
     * Only execute adds to it, and only for a non-null context; cancelRequests removes one entry
     * and shutdown clears all of them.
     */
    private final Map<Context, List<WeakReference<Future<?>>>> requestsByContext;
    /**
     * With 10 core threads, a maximum of 15 and a queue of 8, a burst of busy tasks fills 10
     * threads, then queues 8, then grows to 15 threads; the 24th concurrent task is rejected and
     * executor.execute throws.
     */
    private final int corePoolSize = 10;
    private final int maxPoolSize = 15;
    /**
     * Passed with TimeUnit.SECONDS, so threads beyond the ten core ones stay idle for 5000 seconds
     * before they end.
     */
    private final int keepAliveTime = 5000;
    private final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(8);
    private final AtomicInteger threadCounter = new AtomicInteger();
    /**
     * The counter starts at 0, so the first thread's name ends in "thread:0" and each new thread
     * gets the next number.
     */
    private ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "com.alvaza.base.http.AsyncHttpClient thread:"
                    + threadCounter.getAndIncrement());
        }
    };

    public AsyncHttpClient() {
        headers = new ArrayList<NameValuePair>();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);
        requestsByContext = new WeakHashMap<>();
        // Every request from this instance shares one OkHttpClient with 20-second connect, read
        // and write timeouts.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * params is passed on to execute, which uses it as the request's headers, not as form fields.
     */
    public void AsyncPost(Context context, String url,
                          AsyncHttpResponseHandler responseHandler,
                          ArrayList<NameValuePair> params, NameValuePair... pairs) {
        ExtUriRequest r = new ExtUriRequest(url, pairs);
        execute(context, params, r, responseHandler);
    }

    public void AsyncPost(Context context, String url,
                          AsyncHttpResponseHandler responseHandler,
                          ArrayList<NameValuePair> params, HashMap<String, String> data) {
        ExtUriRequest r = new ExtUriRequest(url, data);
        execute(context, params, r, responseHandler);
    }

    public void AsyncPost(Context context, String url,
                          AsyncHttpResponseHandler responseHandler,
                          ArrayList<NameValuePair> params, ArrayList<NameValuePair> data) {
        ExtUriRequest r = new ExtUriRequest(url, data);
        execute(context, params, r, responseHandler);
    }

    /**
     * The list is cleared first, so a call with null or no pairs leaves it empty.
     */
    public void setHeader(NameValuePair... headers) {
        this.headers.clear();
        if (headers != null) {
            for (NameValuePair p : headers)
                this.headers.add(p);
        }
    }

    public void setHeader(ArrayList<NameValuePair> headers) {
        this.headers.clear();
        if (headers != null) {
            for (int i = 0, len = headers.size(); i < len; i++) {
                this.headers.add(headers.get(i));
            }
        }

    }

    /*
     * 注意context与调用接口的上下文应当是一致，否则无法关闭
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        if (context == null)
            return;
        try {
            List<WeakReference<Future<?>>> requestList = requestsByContext.get(context);
            if (requestList != null) {
                for (WeakReference<Future<?>> requestRef : requestList) {

                    // A null referent means the Future was already collected, so it is skipped.
                    Future<?> request = requestRef.get();
                    if (request != null) {
                        if (request instanceof HttpRequestTask) {
                            HttpRequestTask httpRequestTask = (HttpRequestTask) request;
                            if (httpRequestTask != null) {
                                httpRequestTask.cancel();
                                executor.remove(httpRequestTask);
                            }
                        }
                        // Cancelling through the Future stops a queued task from starting and
                        // cancels a running one's OkHttp call. A running task is interrupted only
                        // when mayInterruptIfRunning is true.
                        request.cancel(mayInterruptIfRunning);
                    }
                }
            }
            // The context's list is dropped after the loop, so a later cancel for the same context
            // finds nothing until new requests are recorded.
            requestsByContext.remove(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消所有异步请求
     */
    public void shutdown() {
        // Every recorded request is cancelled with interruption allowed and the map is emptied;
        // the executor and OkHttpClient remain usable, so later posts still run.
        Set<Map.Entry<Context, List<WeakReference<Future<?>>>>> allRequests = requestsByContext
                .entrySet();
        try {
            for (Map.Entry<Context, List<WeakReference<Future<?>>>> entry : allRequests) {

                List<WeakReference<Future<?>>> requestList = entry.getValue();
                for (WeakReference<Future<?>> requestRef : requestList) {
                    Future<?> request = requestRef.get();
                    if (request != null) {
                        if (request instanceof HttpRequestTask) {
                            HttpRequestTask httpRequestTask = (HttpRequestTask) request;
                            if (httpRequestTask != null) {
                                httpRequestTask.cancel();
                                executor.remove(httpRequestTask);
                            }
                        }
                        request.cancel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestsByContext.clear();
    }

    public ArrayList<NameValuePair> getHeader() {
        return this.headers;
    }

    public OkHttpClient getRdHttpClient() {
        return this.httpClient;
    }

    /**
     * 提交请求
     *
     * @param params  请求头部
     */
    private void execute(Context context,
                         ArrayList<NameValuePair> params,
                         ExtUriRequest data,
                         AsyncHttpResponseHandler handler) {

        // The task is submitted before it is recorded. With a null context it runs untracked.
        // Cancelling its Future also cancels the task's OkHttp call.
        final HttpRequestTask task = new HttpRequestTask(httpClient, params, data, handler);
        // Cancelling through this Future calls task.cancel before the normal FutureTask state
        // change; the task's result is always null.
        FutureTask<?> request = new FutureTask<Object>(task, null) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                task.cancel();
                return super.cancel(mayInterruptIfRunning);
            }
        };
        // When all threads and queue slots are busy this throws RejectedExecutionException, and
        // the request is then never recorded.
        executor.execute(request);
        if (context != null) {
            // Add request to request map
            List<WeakReference<Future<?>>> requestList = requestsByContext.get(context);
            // The first request for a context creates its list; later ones append, so the list
            // grows by one entry per request until the context is cancelled or collected.
            if (requestList == null) {
                requestList = new LinkedList<WeakReference<Future<?>>>();
                requestsByContext.put(context, requestList);
            }
            requestList.add(new WeakReference<Future<?>>(request));
        }
    }

    public void AsyncPostJson(Context context, String url,
                              ArrayList<NameValuePair> params,
                              AsyncHttpResponseHandler responseHandler,
                              String json) {
        ExtUriRequest r = new ExtUriRequest(url, json);
        execute(context, params, r, responseHandler);

    }

    /**
     * 发送一般请求
     *
     * @param params  表单参数
     * @param headers 请求头部
     */
    public void sendRequest(Context context, String url,
                            ArrayList<NameValuePair> params, String data, ArrayList<NameValuePair> headers,
                            AsyncHttpResponseHandler handler) {
        // setFormData attaches params to the request alongside the string data; the separate
        // headers list is what reaches execute.
        ExtUriRequest r = new ExtUriRequest(url, data);
        r.setFormData(params);
        execute(context, headers, r, handler);

    }

}
