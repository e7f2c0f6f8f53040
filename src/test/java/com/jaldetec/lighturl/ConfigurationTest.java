/*
 * Each test starts its own ExampleServer with one init-param pair and checks how that setting
 * changes requests or start-up. try-with-resources stops the server even when an assertion fails.
 * The tests that expect start-up to fail share assertStartFails, which compares the start-up
 * exception against a message prefix. The two nested classes are the beans whose effects the
 * struts-own-beans.xml test checks: the alias /user/people and letter-only ids.
 */
package com.jaldetec.lighturl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldetec.lighturl.config.ActionNameUnknownHandler;
import com.jaldetec.lighturl.config.EntityPrimaryKeyIdentifier;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The example started with other settings, given as filter init-params.
 */
public class ConfigurationTest {

    @Test
    public void viewActionHandleFalseLeavesViewOnlyUnderItsName() throws Exception {
        try (ExampleServer server = new ExampleServer("lighturl.config.view.action.handle", "false").start()) {
            // With the setting off, a numeric last segment no longer reaches View, and the class
            // answers only at its derived name "view".
            assertEquals(404, server.get("/user/42").getResponseCode());
            assertEquals("User", server.body("/user/view"));
        }
    }

    @Test
    public void entityPackageGivesViewsOnlyToNamespacesNamingAnEntity() throws Exception {
        try (ExampleServer server = new ExampleServer("lighturl.entity.package", "com.jaldetec.lighturl.example.entity").start()) {
            // The Goods entity gives the goods namespace its view, and the namespace user names no
            // entity, so /user/42 gives 404.
            assertEquals("{\"id\":\"42\",\"name\":\"goods 42\"}", server.body("/goods/42"));
            assertEquals(404, server.get("/user/42").getResponseCode());
        }
    }

    @Test
    public void webappsOwnAliasHandlerAndIdentifierAreUsed() throws Exception {
        try (ExampleServer server = new ExampleServer(
                "config", "struts-default.xml,struts-plugin.xml,struts.xml,struts-own-beans.xml").start()) {
            // The alias "people" comes from PeopleAliasHandler.
            assertEquals("Users: [alice, bob]", server.body("/user/people"));
            // LetterIdIdentifier accepts "abc" as an id, and the next line shows that digits are
            // then refused.
            assertEquals("User abc", server.body("/user/abc"));
            assertEquals(404, server.get("/user/42").getResponseCode());
        }
    }

    @Test
    public void resultCodeConfigThatCannotBeBuiltStopsTheConfiguration() throws Exception {
        try (ExampleServer server = new ExampleServer("lighturl.result.code.configs", "com.example.NoSuchResultCodeConfig").start()) {
            // The server starts anyway; the bad class name surfaces at the first request as a 500
            // whose body carries the message.
            HttpURLConnection connection = server.get("/user");
            assertEquals(500, connection.getResponseCode());
            assertTrue(ExampleServer.body(connection).contains("Unable to instantiate ResultCodeConfig: com.example.NoSuchResultCodeConfig"));
        }
    }

    @Test
    public void unknownParentPackageStopsTheConfiguration() throws Exception {
        assertStartFails("com.jaldetec.lighturl.fixture.parent", "Unable to locate parent package [no-such-package]");
    }

    @Test
    public void duplicateTemplatesStopTheConfiguration() throws Exception {
        assertStartFails("com.jaldetec.lighturl.fixture.template", "Find duplicated annotation config definition");
    }

    private static void assertStartFails(String actionPackage, String message) throws Exception {
        // The constructor does not start the server, so start is called inside the block, and
        // close still runs when start throws.
        try (ExampleServer server = new ExampleServer("lighturl.action.packages", actionPackage)) {
            server.start();
            // Runs only if start succeeds; fail throws an AssertionError, which is an Error and
            // not an Exception, so the catch below cannot swallow it.
            fail("started");
        } catch (Exception e) {
            // The actual message is passed as the assertion text, so a mismatch shows what
            // start-up reported.
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }

    /**
     * Adds "people" for UserListAction.
     */
    public static class PeopleAliasHandler implements ActionNameUnknownHandler {
        public List<String> buildAlias(Class<?> actionClass, String namespace) {
            // Matches on the simple name only, so a class of that name in any package gets the
            // alias, and namespace is ignored.
            return actionClass.getSimpleName().equals("UserListAction")
                    ? Collections.singletonList("people") : Collections.<String>emptyList();
        }
    }

    /**
     * Takes ids of letters only.
     */
    public static class LetterIdIdentifier implements EntityPrimaryKeyIdentifier {
        public boolean isID(String parameterKey) {
            // "abc" passes, while "42" and "Abc" do not.
            return parameterKey.matches("[a-z]+");
        }
    }
}
