/*
 * Splits the raw answer on ';' and keeps the text between '={' and the last '}' of the piece
 * starting with resultStatus=; the status stays null when no piece matches.
 */
package com.garmerio.alipay.util;

/**
 * The status of an Alipay SDK answer "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		for (String param : rawResult.split(";")) {
			if (param.startsWith("resultStatus=")) {
				resultStatus = param.substring(param.indexOf("={") + 2, param.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
