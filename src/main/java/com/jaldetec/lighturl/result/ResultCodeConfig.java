/*
 * Strategy for one result code format: isMatchedResult tests the code, and LightURLResultBuilder
 * calls build only after a match, treating a null return as a pass.
 */
package com.jaldetec.lighturl.result;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.ResultConfig;

/**
 * Generate ResultConfig instances by different result code formats.
 */
public interface ResultCodeConfig {

	/**
	 * AbstractResultCodeConfig.init calls this last, once the parent package's result types are
	 * loaded.
	 */
	void initResultType();
	
	boolean isMatchedResult(String resultCode);

    ResultConfig build(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode);

}
