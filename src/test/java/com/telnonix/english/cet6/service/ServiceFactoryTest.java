/*
 * Checks that a Retrofit service built for an outside host is redirected by HostMapper to a local
 * HttpServer named in a system property, and that HostMapper.map rewrites other hosts the same
 * way. The server records the request line it receives and answers a fixed JSON body.
 */
package com.telnonix.english.cet6.service;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.telnonix.english.cet6.bean.MainBitmapResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A Retrofit call to a backend host the code names reaches this machine through cet6.backend. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty(HostMapper.PROPERTY);
    }

    @Test
    public void splashAdCallReachesLocalServer() throws Exception {
        // A one-element array lets the handler lambda record a value; it is written on the
        // server's thread and read after the blocking call returns.
        final String[] seen = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            // The smallest body that parses into a MainBitmapResponse with result code 200.
            byte[] body = "{\"result_code\":200,\"info\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(HostMapper.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        // The base URL's host is replaced by the property's value; toBlocking().first() waits for
        // the single RxJava response.
        MainBitmapResponse response = ServiceFactory
                .createService("https://www.exam-portal.example/", ReviewsService.class)
                .getBookReviews("cet6", "android").toBlocking().first();

        assertEquals(200, response.getResult_code());
        // The request keeps the service's method, path and query unchanged; only the scheme, host
        // and port are swapped.
        assertEquals("POST /ad/getscreen?app=cet6&platiform=android", seen[0]);
        // The word audio's dictionary host is mapped by the same setting.
        assertEquals(System.getProperty(HostMapper.PROPERTY) + "/dictvoice?audio=bias&type=1",
                HostMapper.map("https://dict.youdao.com/dictvoice?audio=bias&type=1"));
    }
}
