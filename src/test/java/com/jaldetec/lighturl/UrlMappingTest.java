/*
 * Checks each way a URL reaches an action through real requests to one ExampleServer, which the
 * class rule starts once for the whole class. Requests do not follow redirects, so the redirect
 * tests read the 302 and its Location header. The last test hangs a java.util.logging handler on
 * the interceptor's logger to capture what it records.
 */
package com.jaldetec.lighturl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldetec.lighturl.interceptor.LightURLDeterminationInterceptor;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The URL rules, each through a request to the running example.
 */
public class UrlMappingTest {

    @ClassRule
    public static final ExampleServer server = new ExampleServer();

    @Test
    public void scannedClassAnswersAtSubPackageAndClassName() throws Exception {
        // The sub-package user gives the namespace, and UserListAction gives the name user-list.
        assertEquals("Users: [alice, bob]", server.body("/user/user-list"));
    }

    @Test
    public void indexActionAnswersAtItsNamespace() throws Exception {
        // IndexAction answers at its namespace itself, with no name segment.
        assertEquals("User home (FreeMarker)", server.body("/user"));
    }

    @Test
    public void fullPathAnnotationRunsItsMethod() throws Exception {
        HttpURLConnection connection = server.get("/old-users");
        // HomeAction.moved returns "r:/user/user-list", so the response is a redirect and not a
        // page.
        assertEquals(302, connection.getResponseCode());
        assertTrue(connection.getHeaderField("Location").endsWith("/user/user-list"));
    }

    @Test
    public void antPathAnnotationTakesEveryMatchingUrl() throws Exception {
        assertEquals("file /files", server.body("/files"));
        assertEquals("file /files/a/b/c", server.body("/files/a/b/c"));
    }

    @Test
    public void templatePlaceholdersReachTheAction() throws Exception {
        // The segment 7 fills the ${id} placeholder and reaches the action through setId.
        assertEquals("editing user 7", server.body("/users/7/edit"));
    }

    @Test
    public void actionsAnnotationMapsEachOfItsUrls() throws Exception {
        assertEquals("Users: [alice, bob]", server.body("/hi"));
        assertEquals("Users: [alice, bob]", server.body("/hello"));
    }

    @Test
    public void viewTakesOnlyANumericLastSegmentAsId() throws Exception {
        assertEquals("User 42", server.body("/user/42"));
        // A last segment that is not numeric is not taken as an id, so nothing answers.
        assertEquals(404, server.get("/user/abc").getResponseCode());
    }

    @Test
    public void bangRunsTheNamedMethod() throws Exception {
        // "!count" runs count(), whose page shows getCount.
        assertEquals("2 users", server.body("/user/user-list!count"));
    }

    @Test
    public void unmappedUrlFallsBackToTheDefaultMapper() throws Exception {
        // No LightURL rule matches, so the action defined in struts.xml answers.
        assertEquals("Hello from struts.xml", server.body("/legacy/hello.action"));
    }

    @Test
    public void fileExtensionNotAllowedGoesToTheContainer() throws Exception {
        // /files/** would take it, were it handed to Struts
        assertEquals("a static file", server.body("/files/notes.txt"));
    }

    @Test
    public void parentPackageAnnotationPicksTheParent() throws Exception {
        HttpURLConnection connection = server.get("/member/account");
        // AccountAction returns "login", which only its parent package maps, to a redirect.
        assertEquals(302, connection.getResponseCode());
        assertTrue(connection.getHeaderField("Location").endsWith("/about"));
    }

    @Test
    public void interceptorLogsTheInvokedActionClass() throws Exception {
        final List<String> messages = new ArrayList<String>();
        Logger logger = Logger.getLogger(LightURLDeterminationInterceptor.class.getName());
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler sits on a logger that outlives the request, so the finally block removes it
        // even when the request fails.
        logger.addHandler(handler);
        try {
            server.body("/user");
        } finally {
            logger.removeHandler(handler);
        }
        // The first captured record must be this one, so the interceptor logs before anything else
        // on that logger for /user.
        assertEquals("Trying to invoke action class: [class com.jaldetec.lighturl.example.action.user.IndexAction]"
                     + " for requestURI: /user", messages.get(0));
    }
}
