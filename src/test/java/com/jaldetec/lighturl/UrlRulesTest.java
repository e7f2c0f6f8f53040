/*
 * Unit checks, with no server, of UrlMatcher's wildcards and URL kinds, UrlTemplate's matching and
 * DefaultActionUrlBuilder's names.
 */
package com.jaldetec.lighturl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldetec.lighturl.config.impl.DefaultActionUrlBuilder;
import com.jaldetec.lighturl.mapping.UrlMatcher;
import com.jaldetec.lighturl.mapping.UrlTemplate;

import org.junit.Test;

/**
 * The rules that the annotated URLs and the derived names rest on.
 */
public class UrlRulesTest {

    @Test
    public void antPathsMatchByWildcard() {
        assertTrue(UrlMatcher.match("/a?c", "/abc"));
        // '?' needs exactly one character, and "/ac" has none between a and c.
        assertFalse(UrlMatcher.match("/a?c", "/ac"));
        assertTrue(UrlMatcher.match("/files/*.pdf", "/files/report.pdf"));
        // '*' becomes "[^/]*", so it cannot cross the '/' in a/b.
        assertFalse(UrlMatcher.match("/files/*", "/files/a/b"));
        assertTrue(UrlMatcher.match("/files/**", "/files"));
        assertTrue(UrlMatcher.match("/a/**/b", "/a/x/y/b"));
        assertTrue(UrlMatcher.match("/a/**/b", "/a/b"));
        assertFalse(UrlMatcher.match("/a/**/b", "/a/xb"));
    }

    @Test
    public void annotatedUrlsAreTemplateThenFullThenAntPath() {
        // A template that also has a wildcard still counts as a template.
        assertTrue(UrlMatcher.isTemplate("/users/${id}/*"));
        // isFull rejects templates and ant paths, and paths that do not start with '/'.
        assertFalse(UrlMatcher.isFull("/users/${id}"));
        assertFalse(UrlMatcher.isFull("/files/**"));
        assertTrue(UrlMatcher.isAntPath("/files/**"));
        assertFalse(UrlMatcher.isFull("relative/path"));
    }

    @Test
    public void templatesMatchSegmentBySegment() {
        UrlTemplate template = new UrlTemplate("/users/${id}");
        // Placeholder names do not have to agree for templates to match.
        assertTrue(template.match("/users/${name}"));
        assertFalse(template.match("/"));
    }

    @Test
    public void namesTakeTheirUrlForm() {
        DefaultActionUrlBuilder builder = new DefaultActionUrlBuilder();
        // "UserListAction" loses the suffix to give "UserList", '-' goes in before "L", and
        // lower-casing gives "user-list".
        assertEquals("user-list", builder.build("UserListAction"));
        assertEquals("index", builder.build("IndexAction"));
        assertEquals("view", builder.build("View"));
        // A '.' or '/' marks text already in URL form, so it comes back unchanged, case included.
        assertEquals("user.admin", builder.build("user.admin"));
        assertEquals("/Users/List", builder.build("/Users/List"));
    }
}
