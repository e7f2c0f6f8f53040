package com.jaldetec.lighturl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldetec.lighturl.config.ActionNameUnknownHandler;
import com.jaldetec.lighturl.config.EntityPrimaryKeyIdentifier;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The example started with other settings, given as filter init-params.
 */
public class ConfigurationTest {

    @Test
    public void viewActionHandleFalseLeavesViewOnlyUnderItsName() throws Exception {
        ExampleServer server = new ExampleServer("lighturl.config.view.action.handle", "false").start();
        try {
            assertEquals(404, server.get("/user/42").getResponseCode());
            assertEquals("User", server.body("/user/view"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void entityPackageGivesViewsOnlyToNamespacesNamingAnEntity() throws Exception {
        ExampleServer server = new ExampleServer("lighturl.entity.package", "com.jaldetec.lighturl.example.entity").start();
        try {
            assertEquals("{\"id\":\"42\",\"name\":\"goods 42\"}", server.body("/goods/42"));
            assertEquals(404, server.get("/user/42").getResponseCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void webappsOwnAliasHandlerAndIdentifierAreUsed() throws Exception {
        ExampleServer server = new ExampleServer(
                "config", "struts-default.xml,struts-plugin.xml,struts.xml,struts-own-beans.xml").start();
        try {
            assertEquals("Users: [alice, bob]", server.body("/user/people"));
            assertEquals("User abc", server.body("/user/abc"));
            assertEquals(404, server.get("/user/42").getResponseCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void resultCodeConfigThatCannotBeBuiltStopsTheConfiguration() throws Exception {
        ExampleServer server = new ExampleServer("lighturl.result.code.configs", "com.example.NoSuchResultCodeConfig").start();
        try {
            assertEquals(500, server.get("/user").getResponseCode());
            assertTrue(server.body("/user").contains("Unable to instantiate ResultCodeConfig: com.example.NoSuchResultCodeConfig"));
        } finally {
            server.stop();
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
        ExampleServer server = new ExampleServer("lighturl.action.packages", actionPackage);
        try {
            server.start();
            fail("started");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        } finally {
            server.stop();
        }
    }

    /**
     * Adds "people" for UserListAction.
     */
    public static class PeopleAliasHandler implements ActionNameUnknownHandler {
        public List<String> buildAlias(Class<?> actionClass, String methodName) {
            return actionClass.getSimpleName().equals("UserListAction")
                    ? Collections.singletonList("people") : Collections.<String>emptyList();
        }
    }

    /**
     * Takes ids of letters only.
     */
    public static class LetterIdIdentifier implements EntityPrimaryKeyIdentifier {
        public boolean isID(String parameterKey) {
            return parameterKey.matches("[a-z]+");
        }
    }
}
