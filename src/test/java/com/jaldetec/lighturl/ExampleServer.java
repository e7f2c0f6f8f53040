package com.jaldetec.lighturl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * The example webapp (example/webapp, its web.xml and struts.xml) in an embedded Jetty on
 * 127.0.0.1 at a free port. Pairs of init-params given here are added to the LightURL filter,
 * where Struts takes them as constants. As a class rule, it runs for the tests of a class.
 */
public class ExampleServer extends ExternalResource implements AutoCloseable {

    private final Server server = new Server(new InetSocketAddress("127.0.0.1", 0));

    private final WebAppContext context = new WebAppContext("example/webapp", "/");

    public ExampleServer(final String... filterInitParams) {
        Configuration.ClassList.setServerDefault(server).addBefore(
                "org.eclipse.jetty.webapp.JettyWebXmlConfiguration", "org.eclipse.jetty.annotations.AnnotationConfiguration");
        context.setParentLoaderPriority(true);
        context.setThrowUnavailableOnStartupException(true);
        context.addEventListener(new ServletContextListener() {
            public void contextInitialized(ServletContextEvent event) {
                FilterHolder filter = context.getServletHandler().getFilter("lighturl");
                for (int i = 0; i < filterInitParams.length; i += 2) {
                    filter.setInitParameter(filterInitParams[i], filterInitParams[i + 1]);
                }
            }

            public void contextDestroyed(ServletContextEvent event) {
            }
        });
        server.setHandler(context);
    }

    public ExampleServer start() throws Exception {
        server.start();
        return this;
    }

    public void close() throws Exception {
        server.stop();
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        try {
            close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A GET that does not follow redirects.
     */
    public HttpURLConnection get(String path) throws IOException {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    /**
     * The trimmed body of a GET, whatever its status.
     */
    public String body(String path) throws IOException {
        return body(get(path));
    }

    /**
     * The trimmed body of a response whose status or headers are also read.
     */
    public static String body(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8").trim();
    }
}
