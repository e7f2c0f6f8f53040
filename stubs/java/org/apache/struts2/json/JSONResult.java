/*
 * Stand-in for the "json" result type of the Struts JSON plug-in, which is not published for
 * Struts 2.0 / XWork 2.0. It takes only the parameters that JSONResultCodeConfig sets and that
 * writing needs (root, contentType) and writes the object with Gson.
 */
package org.apache.struts2.json;

import com.google.gson.Gson;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.Result;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class JSONResult implements Result {

    private String root;

    private String contentType = "application/json";

    public void setRoot(String root) {
        this.root = root;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Writes the value found on the value stack at root, or the action when root is unset.
     */
    public void execute(ActionInvocation invocation) throws Exception {
        Object value = root == null ? invocation.getAction() : invocation.getStack().findValue(root);
        HttpServletResponse response = ServletActionContext.getResponse();
        response.setContentType(contentType + ";charset=UTF-8");
        response.getWriter().write(new Gson().toJson(value));
    }
}
