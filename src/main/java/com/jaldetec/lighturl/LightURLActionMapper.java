/*
 * Resolves the Struts ActionMapping for each request. It takes the request path and splits a
 * "!method" suffix off its last segment. The remaining path and the ActionConfigMapping stored in
 * the servlet context under "_ACTION_MAPPINGS" go to the injected ActionMappingBuilder. If the
 * builder returns a mapping, the split-off method name is set on it; if it returns null, the
 * inherited DefaultActionMapper logic decides.
 */
package com.jaldetec.lighturl;

import com.jaldetec.lighturl.mapping.ActionConfigMapping;
import com.jaldetec.lighturl.mapping.ActionMappingBuilder;
import com.opensymphony.xwork2.config.ConfigurationManager;
import com.opensymphony.xwork2.inject.Inject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.RequestUtils;
import org.apache.struts2.dispatcher.mapper.ActionMapper;
import org.apache.struts2.dispatcher.mapper.ActionMapping;
import org.apache.struts2.dispatcher.mapper.DefaultActionMapper;

/**
 * LightUrlActionMapper 对缺省的action mapper进行修改，加入对method的识别。
 */
public class LightURLActionMapper extends DefaultActionMapper implements ActionMapper {
   private static final Log logger = LogFactory.getLog(LightURLActionMapper.class);

   @Inject
   private ServletContext servletContext;
   @Inject
   private ActionMappingBuilder actionMappingBuilder;

   public LightURLActionMapper() {
   }

   @Override
   public ActionMapping getMapping(HttpServletRequest request,
                                   ConfigurationManager configManager) {
      // Read on every request, so the mapping table can change at runtime; a null attribute is
      // passed to the builder as is.
      ActionConfigMapping actionConfigMapping = (ActionConfigMapping) servletContext.getAttribute("_ACTION_MAPPINGS");
      String uri = getRequestURI(request);
      String[] requestURI = handleMethod(uri);
      ActionMapping actionMapping = actionMappingBuilder.build(requestURI[0], actionConfigMapping);
      // The method name is applied only to a builder-made mapping; on the fallback path the split
      // is discarded and the default mapper reparses the request itself.
      if (actionMapping != null && requestURI[1] != null) {
         actionMapping.setMethod(requestURI[1]);
      }

      return (actionMapping == null) ? super.getMapping(request, configManager) : actionMapping;
   }

   protected String getRequestURI(HttpServletRequest request) {
      // An include's servlet path takes priority so included resources map to their own path; it
      // is returned untrimmed.
      String uri = (String) request.getAttribute("javax.servlet.include.servlet_path");

      if (uri != null) {
         return uri;
      }

      uri = RequestUtils.getServletPath(request);

      if ((uri != null) && !"".equals(uri)) {
         // Only one trailing slash is dropped, so "/user/" and "/user" map alike, while "/"
         // becomes "".
         return uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
      }

      // Fall back to the request URI without the context path
      uri = request.getRequestURI().substring(request.getContextPath().length());

      // Example: context path "/app" and request URI "/app/user/" give "/user".
      return uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
   }

   /**
    * 检查URL中用!分开的方法名。
    *
    * @param requestURI   The request URI
    * @return String[0]为交给actionMappingBuilder的URI，String[1]为去掉!的方法名称
    */
   protected String[] handleMethod(String requestURI) {
      String[] result = new String[2];

      // A null or empty path, such as the trimmed "/", is mapped as the root "/" with no method.
      if (StringUtils.isEmpty(requestURI)) {
         result[0] = "/";
      } else {
         //check: xxx!xxx
         String lastPart = requestURI.substring(requestURI.lastIndexOf("/") + 1);
         int methodFlag = lastPart.indexOf("!");

         if (methodFlag != -1) {
            // Only the first "!" of the last segment splits. Example: "/user/edit!save" gives
            // lastPart "edit!save" and methodFlag 4, so bangIndex is 15 - 9 + 4 = 10, giving
            // "/user/edit" and "save". A trailing "!" yields an empty, non-null method name.
            int bangIndex = requestURI.length() - lastPart.length() + methodFlag;
            result[0] = requestURI.substring(0, bangIndex);
            result[1] = requestURI.substring(bangIndex + 1, requestURI.length());
         } else {
            result[0] = requestURI;
         }
      }

      return result;
   }
}
