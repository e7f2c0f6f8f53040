/*
 * A StreamResult that, when no input stream is set, streams a String taken from the value stack
 * instead.
 */
package com.jaldetec.lighturl.result.support;

import com.opensymphony.xwork2.ActionInvocation;

import java.io.ByteArrayInputStream;

import org.apache.struts2.dispatcher.StreamResult;

public class TextStringResult extends StreamResult {

    private static final long serialVersionUID = 6421119294148735726L;

    /**
     * Holds an expression, not the text itself: it is parsed and looked up on the value stack, and
     * defaults to a property named "text".
     */
    private String text = "text";

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void doExecute(String finalLocation, ActionInvocation invocation) throws Exception {
        // Without a stream, stream the string found on the value stack instead
        if (super.inputStream == null) {
            String input = (String) invocation.getStack().findValue(conditionalParse(text, invocation));
            // On a null lookup the stream stays unset for StreamResult to handle. The bytes use
            // the platform default charset.
            if (input != null)
                super.inputStream = new ByteArrayInputStream(input.getBytes());
        }
        super.doExecute(finalLocation, invocation);
    }

}
