/*
 * Matches request URIs whose last segment is an entity id against mappings stored under a
 * "<namespace>/${id}" key, and turns a match into an ActionMapping that carries the id as a
 * request parameter. match decides whether this handler applies, and get then builds the mapping
 * for the same URI. getKey produces the same key form that match and get look up. Whether the last
 * segment counts as an id is decided by the injected EntityPrimaryKeyIdentifier.
 */
package com.jaldetec.lighturl.mapping.impl;

import com.jaldetec.lighturl.config.EntityPrimaryKeyIdentifier;
import com.jaldetec.lighturl.mapping.ActionConfigContainer;
import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingHandler;
import com.opensymphony.xwork2.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

public class ViewNamingActionMappingHandler extends AbstractActionMappingHandler implements ActionMappingHandler {

    private static final Log logger = LogFactory.getLog(ViewNamingActionMappingHandler.class);

    /**
     * Decides whether the last URI segment is an id; match calls it directly, so it has to be set
     * before match runs.
     */
    @Inject(value = "auto-increment")
    private EntityPrimaryKeyIdentifier entityPrimaryKeyIdentifier;
    /**
     * Optional; only whether it is null is read here, and that selects which branch of match runs.
     */
    @Inject(value = "lighturl.entity.package", required = false)
    private String entityPackage;

    @Inject(required = false)
    public void setEntityPrimaryKeyIdentifier(EntityPrimaryKeyIdentifier entityPrimaryKeyIdentifier) {
        this.entityPrimaryKeyIdentifier = entityPrimaryKeyIdentifier;
    }

    public boolean match(String requestURI, Map<String, ActionMapping> actionMappings) {
        if (entityPackage != null) {
            // only URIs with exactly two slashes, e.g. /namespace/id
            if (StringUtils.countMatches(requestURI, "/") == 2) {
                // Example: "/book/42" gives the lookup key "/book/${id}" and the id "42".
                String uri = requestURI.substring(0, requestURI.lastIndexOf("/")) + "/${id}";
                String id = requestURI.substring(requestURI.lastIndexOf("/") + 1);
                // The null check comes before containsKey, and isID is consulted only once a
                // mapping exists for the key.
                if (actionMappings != null && actionMappings.containsKey(uri) && entityPrimaryKeyIdentifier.isID(id)) {
                    return true;
                }
            }
        } else {
            // Without an entity package any depth is accepted, so "/shop/book/42" looks up
            // "/shop/book/${id}".
            String uri = requestURI.substring(0, requestURI.lastIndexOf("/")) + "/${id}";
            String id = requestURI.substring(requestURI.lastIndexOf("/") + 1);
            if (actionMappings != null && actionMappings.containsKey(uri) && entityPrimaryKeyIdentifier.isID(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Precondition: match returned true for this URI, otherwise actionMappings.get(uri) yields
     * null. The stored mapping's namespace, name and method are copied into a new instance, so the
     * per-request id is never written into the shared stored mapping.
     */
    public ActionMapping get(String requestURI, Map<String, ActionMapping> actionMappings) {
        String uri = requestURI.substring(0, requestURI.lastIndexOf("/")) + "/${id}";
        String id = requestURI.substring(requestURI.lastIndexOf("/") + 1);

        ActionMapping actionMapping = new ActionMapping();
        actionMapping.setNamespace(actionMappings.get(uri).getNamespace());
        actionMapping.setName(actionMappings.get(uri).getName());
        actionMapping.setMethod(actionMappings.get(uri).getMethod());

        // The map holds the single entry "id", for example {"id": "42"} for "/book/42".
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        actionMapping.setParams(params);

        return actionMapping;
    }

    public ActionMapping build(ActionConfigContainer actionConfigContainer, ActionConfigMapping actionConfigMapping) {
        getKey(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName());

        return createActionMapping(actionConfigContainer.getNamespace(), actionConfigContainer.getActionName(), actionConfigContainer.getActionConfig().getMethodName());
    }

    /**
     * The action name plays no part, so every action in one namespace shares one key; for example,
     * namespace "/book" always gives "/book/${id}".
     */
    public String getKey(String namespace, String actionName) {
        return namespace + "/${id}";
    }
}
