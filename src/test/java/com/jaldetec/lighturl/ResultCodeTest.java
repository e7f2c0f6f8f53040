package com.jaldetec.lighturl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The result codes, each through a request to the running example.
 */
public class ResultCodeTest {

    @ClassRule
    public static final ExampleServer server = new ExampleServer();

    @Test
    public void plainCodeFindsItsTemplateByConvention() throws Exception {
        // <action>-<code>.jsp
        assertEquals("Users: [alice, bob]", server.body("/user/user-list"));
        // every jsp name is tried before any ftl: view.jsp comes before success.ftl
        assertEquals("User 42", server.body("/user/42"));
        // <code>.ftl, once no jsp is found
        assertEquals("User home (FreeMarker)", server.body("/user"));
        // again with the last namespace segment as prefix: user-count.jsp
        assertEquals("2 users", server.body("/user/user-list!count"));
        // a struts.xml action's class lies outside the action packages: no template, so no result
        assertEquals(404, server.get("/legacy/hello!input.action").getResponseCode());
    }

    @Test
    public void redirectTakesAbsolutePathsAsGivenAndRelativeOnesUnderTheNamespace() throws Exception {
        assertEquals("/user/user-list", new URL(server.get("/old-users").getHeaderField("Location")).getPath());
        // "r:about" from the root namespace, not from the URL's folder /old
        assertEquals("/about", new URL(server.get("/old/about").getHeaderField("Location")).getPath());
    }

    @Test
    public void chainRunsAnAbsoluteOrARelativeAction() throws Exception {
        assertEquals("Users: [alice, bob]", server.body("/hi"));
        assertEquals("User home (FreeMarker)", server.body("/user/user-list!home"));
        // "/name" chains in the root namespace; "name" from a class directly in the action package too
        assertEquals("{\"text\":\"LightURL example\",\"to\":\"/home\"}", server.body("/back?to=/home"));
        assertEquals("{\"text\":\"LightURL example\",\"to\":\"home\"}", server.body("/back?to=home"));
    }

    @Test
    public void streamWritesTheInputStreamWithItsContentType() throws Exception {
        HttpURLConnection connection = server.get("/files/docs/readme");
        assertEquals("text/plain", connection.getContentType());
        assertEquals("file /files/docs/readme", ExampleServer.body(connection));
    }

    @Test
    public void textWritesTheTextPropertyAsHtml() throws Exception {
        HttpURLConnection connection = server.get("/about");
        assertEquals("text/html", connection.getContentType());
        assertEquals("LightURL example", ExampleServer.body(connection));
    }

    @Test
    public void jsonWritesTheRootObject() throws Exception {
        HttpURLConnection connection = server.get("/goods/42");
        assertTrue(connection.getContentType().startsWith("application/json"));
        assertEquals("{\"id\":\"42\",\"name\":\"goods 42\"}", ExampleServer.body(connection));
        // a later code of the same type keeps none of the earlier code's parameters
        assertEquals("{\"text\":\"LightURL example\"}", server.body("/home"));
    }

    @Test
    public void webappsOwnResultCodeConfigIsAsked() throws Exception {
        assertEquals(410, server.get("/gone").getResponseCode());
    }
}
