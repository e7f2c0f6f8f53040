/*
 * Servlet filter that hands a request to the Struts FilterDispatcher only when its URI looks like
 * an action path, and otherwise passes it down the chain. The decision depends on whether the last
 * path segment has an extension and whether that extension is in the allowed list. At init the
 * filter config is wrapped so the configProviders init parameter always names
 * LightURLConfigurationProvider, adding it to the dispatcher's providers. The allowed extensions
 * live in a static list shared by every instance and set through the static injected setter.
 */
package com.jaldetec.lighturl;

import com.opensymphony.xwork2.inject.Inject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.FilterDispatcher;

/**
 * LightUrlFilter acts as a Filter when LightUrl is used. It intercepts the request
 * and sends it to the 'FilterDispatcher' when appropriate.
 */
public class LightURLFilter extends FilterDispatcher {

    private final static Log logger = LogFactory.getLog(LightURLFilter.class);

    /**
     * Stays null until the setter runs; null is treated like an empty list, so no extension is
     * allowed.
     */
    private static List<String> allowedExtensions;

    @Inject(value = "lighturl.filter.allowed.extensions", required = false)
    public static void setAllowedExtensions(String extensions) {
        allowedExtensions = new ArrayList<>();

        if (extensions != null) {
            // Example: "do, action" gives ["do", "action"]; a null argument leaves an empty list.
            allowedExtensions = Arrays.asList(extensions.split("\\s*[,]\\s*"));
        }
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // The dispatcher must be initialised with the wrapper, not the raw config, so it reads the
        // amended configProviders value.
        FilterConfig filterConfigProxy = new LightURLFilterConfig(filterConfig);
        super.init(filterConfigProxy);
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;

        String uri = httpRequest.getRequestURI();
        // Searched over the whole URI, context path included; a URI with no dot at all is always
        // treated as an action.
        int index = uri.lastIndexOf(".");
        boolean action = index < 0; // whether it's action instead of file

        if (!action) {
            // A slash after the dot means the dot sits in an earlier segment. Example:
            // "/app/v1.2/user" is an action, "/app/logo.png" goes down the chain, and
            // "/app/user.do" reaches the dispatcher only if "do" is allowed.
            int slashIndex = uri.indexOf("/", index);
            String extension = uri.substring(index + 1);

            // check if the dot is in the last path segment and the extension is not allowed
            if (slashIndex < 0 && (allowedExtensions == null || !allowedExtensions.contains(extension))) {
                action = false;
            } else {
                action = true;
            }
        }

        if (action) {
            super.doFilter(request, response, chain);
        } else {
            // Non-action requests bypass Struts entirely and are left to later filters or the
            // container.
            chain.doFilter(request, response);
        }
    }

    /**
     * 使用装饰者模式修改FilterConfig的内容。
     *
     * <p/>在配置中添加对LightURLConfigurationProvider的配置。
     */
    public static class LightURLFilterConfig implements FilterConfig {

        private final FilterConfig filterConfig;

        private static final String CONFIG_PROVIDERS = "configProviders";

        private static final String LIGHTURL_CONFIGURATION_PROVIDER =
                "com.jaldetec.lighturl.LightURLConfigurationProvider";

        public LightURLFilterConfig(FilterConfig filterConfig) {
            this.filterConfig = filterConfig;
        }

        public String getFilterName() {
            return filterConfig.getFilterName();
        }

        public ServletContext getServletContext() {
            return filterConfig.getServletContext();
        }

        public String getInitParameter(String parameterName) {
            if (parameterName.equals(CONFIG_PROVIDERS)) {
                String existing = filterConfig.getInitParameter(parameterName);

                // The substring check avoids adding the provider twice. Example: "a.MyProvider"
                // becomes the LightURL provider, a comma, then "a.MyProvider", so the LightURL
                // provider is listed first; a missing parameter yields the LightURL provider
                // alone.
                if (existing != null && !existing.contains(LIGHTURL_CONFIGURATION_PROVIDER)) {
                    existing = LIGHTURL_CONFIGURATION_PROVIDER + "," + existing;
                } else if (existing == null) {
                    existing = LIGHTURL_CONFIGURATION_PROVIDER;
                }

                return existing;
            } else {
                return filterConfig.getInitParameter(parameterName);
            }
        }

        public Enumeration getInitParameterNames() {
            Vector<String> names = new Vector<String>();

            Enumeration<String> e = filterConfig.getInitParameterNames();

            while (e.hasMoreElements()) {
                String name = e.nextElement();
                names.add(name);
            }

            // Lists configProviders even when the wrapped config lacks it, so callers that
            // enumerate names see the parameter getInitParameter always supplies.
            if (!names.contains(LightURLFilterConfig.CONFIG_PROVIDERS)) {
                names.add(LightURLFilterConfig.CONFIG_PROVIDERS);
            }

            return names.elements();
        }
    }
}
