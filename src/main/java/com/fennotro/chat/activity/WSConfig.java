/*
 * Holds the request parameter keys, the page sizes and the service endpoint URLs as static
 * members; the private constructor prevents any instance from being created.
 */
package com.fennotro.chat.activity;

/**
 * Web service configuration parameter static class which includes the url of
 * web services, some itest requests parameter names and values.
 */
public final class WSConfig {
	// Log in service request parameter names.
	public static final String WS_LOGIN_PARAM_NAME = "email";
	public static final String WS_LOGIN_PARAM_PASSWORD = "password";
	public static final String WS_LOGIN_PARAM_CLIENT = "client";

	//Question service request parameter names.
	public static final String WS_QUESTION_PARAM_UTYPE = "utype";
	public static final String WS_QUESTION_PARAM_UID = "uid";
	public static final String WS_QUESTION_PARAM_SIZE = "size";
	/**
	 * The key values are sent exactly as written, so the server expects "P" here in upper case;
	 * changing a value changes the request key.
	 */
	public static final String WS_QUESTION_PARAM_PAGE = "P";
    public static final String WS_QUESTION_PARAM_STATUS = "status";
	public static final String WS_QUESTION_PARAM_CHAT = "chat";
	public static final String WS_QUESTION_PARAM_STUDENT_ID = "fid";
    
    
	//Register service request parameter names.
	public static final String WS_REGISTER_PARAM_NAME = "name";	
	public static final String WS_REGISTER_PARAM_PASSWORD = "password";	
	public static final String WS_REGISTER_PARAM_PASSWORD_CONFIRM = "confirm_password";	
	public static final String WS_REGISTER_PARAM_EMAIL = "email";
	public static final String WS_REGISTER_PARAM_SEX = "sex";
	/**
	 * The key is "nikename" as spelled here; the value must match what the server reads.
	 */
	public static final String WS_REGISTER_PARAM_NICKNAME = "nikename";
	public static final String WS_REGISTER_PARAM_SECCODEVERIFY = "seccodeverify";


	// Default number of questions to request in a given page
	public static final int Request_Question_Page_Size = 24;
	/**
	 * Both page sizes are 24, but they are separate constants so the list's page size can differ
	 * from the request size.
	 */
	public static final int ListView_Question_Page_Size = 24;
	
	/**
	 * These URL fields are static but not final, so any code can reassign them at runtime. The
	 * final String constants above are compile-time constants and are copied into the calling
	 * classes at compile time.
	 */
	public static String LOGIN_URL = "http://market.app.example/users/login.json";
	public static String REGIST_URL = "http://market.app.example/users/regist.json";
	public static String CHECK_EMAIL = "http://market.app.example/users/validates.json";
	
	public static String BIND_BAIDU_ID = "http://qa.app.example/online/bind.json";
	public static String GET_ATTACHMENT = "http://qa.app.example/online/myfiles.json";
    public static String CHECK_IN_ANSWER = "http://qa.app.example/online/answer.json";
    public static String CHECK_QUESTION_STATUS = "http://qa.app.example/online/viewquestion";
    public static String GET_STUDENTS = "http://market.app.example/cloud/video/tsubjectsubscribe.json";
	
	public static String CHECK_FILE_IS_EXIST = "http://qa.app.example/online/isupload.json";
    public static String GET_USER_INFO = "http://i.app.example/users/mofinguserinfo";
    public static String GET_QUESTION = "http://qa.app.example/online/questions.json";
    public static String GET_MESSAGE = "http://qa.app.example/online/messages.json";
    public static String SEND_MSG = "http://qa.app.example/online/send.json";
    
    public static String GET_PARENTS = "http://i.app.example/studentparents.json";
    public static String GET_FRIENDS = "http://i.app.example/friends.json";
   
	/**
	 * The private constructor is the only one declared, so this class cannot be instantiated from
	 * outside.
	 */
	private WSConfig(){
		
	}

}
