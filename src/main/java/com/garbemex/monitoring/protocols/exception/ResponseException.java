package com.garbemex.monitoring.protocols.exception;

/**
 * Code and message are stored as given; any int is accepted, not only the EXCEPTION_ constants
 * below.
 */
public class ResponseException extends Exception {

	public static final long serialVersionUID = 7671026879600167597L;
	/** 服务器返回错误相关*/
	public static int EXCEPTION_SERVER_DATA_FORMAT = 1;
	/** JSON解析错误相关*/
	public static int EXCEPTION_JSON_DATA_PARSE = 2;
	/** 数据为空相关*/
	public static int EXCEPTION_EMPTY_DATA = 3;
	/** 访问错误相关*/
	public static int EXCEPTION_VOLLEY = 0;

	public int mErrorCode;
	public String mErrorMsg;

	public ResponseException(int errorCode, String errorMsg){
		this.mErrorCode = errorCode;
		this.mErrorMsg = errorMsg;
	}

	public int getErrorCode(){
		return mErrorCode;
	}

	public String getErrorMsg(){
		return mErrorMsg;
	}
}
