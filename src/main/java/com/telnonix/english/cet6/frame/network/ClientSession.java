/*
 * Runs one HTTP exchange per asynGetResponse call through ServiceFactory's shared OkHttp client.
 * The URI goes through HostMapper, a request with a body goes out as a JSON POST, and one with
 * none goes out as a GET. OkHttp's worker thread reads the reply and parses it with
 * request.createResponse(). The stage callbacks and the final receiver are then posted to the main
 * looper. Every call gets a cookie from a shared counter so that callers can match callbacks to
 * their request. All failures end up in one fail method.
 */
package com.telnonix.english.cet6.frame.network;

import android.os.Handler;
import android.os.Looper;

import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.service.HostMapper;
import com.telnonix.english.cet6.service.ServiceFactory;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends protocol requests in the background. The reply is parsed by the request's own response
 * object off the main thread; the receivers are called on the main thread.
 */
public class ClientSession {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The lazily created singleton, guarded by the synchronized accessor.
     */
    private static ClientSession instance;

    /**
     * The counter is shared by all calls and is atomic because asynGetResponse may be called from
     * any thread. The first request gets cookie 1.
     */
    private final AtomicInteger cookies = new AtomicInteger();

    public static synchronized ClientSession Instace() {
        if (instance == null) {
            instance = new ClientSession();
        }
        return instance;
    }

    /**
     * Sends request to HostMapper.map of its URI. receiver gets the parsed response; every failure
     * goes to netState.onNetError. errorReceiver is not used: callers pass null, and errors reach
     * netState. Either receiver may be null.
     */
    public void asynGetResponse(final BaseHttpRequest request, final IResponseReceiver receiver,
                                Object errorReceiver, final INetStateReceiver netState) {
        // The cookie is taken before anything can fail, so even a URL that cannot be built reports
        // a cookie to onNetError.
        final int cookie = cookies.incrementAndGet();
        Request httpRequest;
        try {
            // An unparsable URL makes Request.Builder.url throw IllegalArgumentException, which
            // the catch below turns into onNetError.
            Request.Builder builder = new Request.Builder().url(HostMapper.map(request.getAbsoluteURI()));
            byte[] body = request.getBody();
            // A null body leaves the builder's default GET. A body of any length is sent as a POST
            // with the JSON media type.
            if (body != null) {
                builder.post(RequestBody.create(JSON, body));
            }
            httpRequest = builder.build();
        } catch (Exception e) {
            // The early return means that a request which could not be built never gets
            // onStartConnect; onNetError is the only callback it receives.
            fail(request, cookie, netState, e);
            return;
        }
        if (netState != null) {
            // Posted rather than called directly, because asynGetResponse may run off the main
            // thread. All posts go to one main looper, so they run in the order they were posted.
            onMain(new Runnable() {
                public void run() {
                    netState.onStartConnect(request, cookie);
                }
            });
        }
        // enqueue returns at once; both callbacks below run on an OkHttp worker thread, never on
        // the main thread.
        ServiceFactory.getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, cookie, netState, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status outside 200 to 299 counts as a failure and is reported through
                    // onNetError, not to receiver.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server does not state a length, so onStartRecv
                    // can be given -1.
                    final int length = (int) response.body().contentLength();
                    if (netState != null) {
                        onMain(new Runnable() {
                            public void run() {
                                netState.onConnected(request, cookie);
                                netState.onStartRecv(request, cookie, length);
                            }
                        });
                    }
                    // The body is read in full on the worker thread, before any parsing is done.
                    String raw = response.body().string();
                    // A new response object is made for each reply, so replies never share parsed
                    // state.
                    final BaseHttpResponse parsed = request.createResponse();
                    // Both a false return and an exception thrown by parse reach the catch block,
                    // so a reply that cannot be parsed looks the same to the caller as a network
                    // error.
                    if (!parsed.parse(raw)) {
                        throw new IOException("reply not usable");
                    }
                    // One runnable carries both calls, so onRecvFinish always runs before
                    // receiver.onResponse. An exception thrown by the receiver happens later on
                    // the main thread and is not caught here.
                    onMain(new Runnable() {
                        public void run() {
                            if (netState != null) {
                                netState.onRecvFinish(request, cookie);
                            }
                            if (receiver != null) {
                                receiver.onResponse(parsed, request, cookie);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(request, cookie, netState, e);
                } finally {
                    // The finally block closes the response on success and on failure alike, which
                    // releases the connection.
                    response.close();
                }
            }
        });
    }

    private static void fail(final BaseHttpRequest request, final int cookie,
                             final INetStateReceiver netState, Exception e) {
        e.printStackTrace();
        // With no netState, a failure leaves only the stack trace. receiver is never called on
        // failure, so that caller gets no signal at all.
        if (netState == null) {
            return;
        }
        // String.valueOf(e) gives the exception's toString, which is the class name plus its
        // message, for example "java.io.IOException: HTTP 404".
        final ErrorResponse error = new ErrorResponse(String.valueOf(e));
        onMain(new Runnable() {
            public void run() {
                netState.onNetError(request, cookie, error);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // A new Handler is created on each call, but all of them post to the main looper's single
        // queue, so runnables run in order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
