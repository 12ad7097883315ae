/*
 * Shared string constants for the SOAP protocol: the endpoint, the request namespace, server
 * method names, request parameter names and the property names of response objects. ProtocolUtils
 * looks up and compares response properties by these exact strings, so a spelling that differs
 * from the server's makes a lookup miss. ENDPOINT_URL is read from the system property once, when
 * the class initializes; setting the property later does not change it, and HttpManager posts
 * every SOAP call to it.
 */
package com.cyvalin.network;

/**
 * 
 * Dictionaries format: {<br>
 * id: long<br>
 * creationDate: long<br>
 * complexity: int<br>
 * privacy: int<br>
 * rating: int<br>
 * size: int<br>
 * author<br>
 * name<br>
 * sourceLanguage<br>
 * targetLanguage<br>
 * categories: array<br>
 * words: array [ word_object ]<br>
 * }<br>
 * <br>
 * Word_object format: {<br>
 * word<br>
 * transcription<br>
 * translation<br>
 * sound: link<br>
 * }
 * 
 */
public class ProtocolConstants {

	// Server location; the system property "ws.endpoint.url" points it at another server
	public static final String ENDPOINT_URL = System.getProperty("ws.endpoint.url",
			"http://vocab-service.example/ws/server.php");
	// Namespaces
	public static final String REQ_NAMESPACE = "urn:FreeMobilSOAPData.getDictionaries";

	// Method names
	public static final String METHOD_GET_USER_DICTIONARIES = "FreeMobilSOAPData.getUserDictionaries";
	public static final String METHOD_GET_DICTIONARY_FOR_USER = "FreeMobilSOAPData.getDictionaryForUser";
	public static final String METHOD_GET_USER_COURSES = "FreeMobilSOAPData.getUserCourses";
	public static final String METHOD_GET_USER_DICTIONARIES_BY_COURSE = "FreeMobilSOAPData.getUserDictsByCourse";
	public static final String METHOD_SEARCH = "FreeMobilSOAPData.searchAllDictionaries";
	public static final String METHOD_SEARCH_BY_NAME = "FreeMobilSOAPData.searchAllDictionariesByName";
	public static final String METHOD_REPORT_INSTALLATION = "FreeMobilSOAPData.reportInstallation";


	// Request parameters names
	public static final String PARAM_USER_EMAIL = "userEmail";
	public static final String PARAM_USER_PASSWORD = "userPassword";
	public static final String PARAM_SEARCH_QUERY = "query";
	public static final String PARAM_SEARCH_PAGE_SIZE = "pageSize";
	public static final String PARAM_SEARCH_PAGE_NUMBER = "pageNumber";
	public static final String PARAM_SEARCH_TRANS_LANG = "transLang";
	public static final String PARAM_SEARCH_LEARN_LANG = "learnLang";
	public static final String PARAM_SEARCH_DICTIONARY_ID = "dictID";
	public static final String PARAM_SEARCH_INTERFACE_LANG = "interfaceLang";
	public static final String PARAM_SEARCH_COURSE_ID = "courseID";

	// Response parameters names
	public static final String SOAP_PROPERTY_ID = "id";
	public static final String SOAP_PROPERTY_DICTS = "dicts";
	/**
	 * Read by ProtocolUtils.parseCourse with Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException.
	 */
	public static final String SOAP_PROPERTY_DURATION = "duration";
	/**
	 * Stored by parseCourse as the course image URL.
	 */
	public static final String SOAP_PROPERTY_PIC = "pic";
	public static final String SOAP_PROPERTY_NAME = "name";
	/**
	 * Names a nested object whose children are read by index as category strings; their own names
	 * are not used.
	 */
	public static final String SOAP_PROPERTY_CATEGORIES = "categories";
	public static final String SOAP_PROPERTY_AUTHOR = "author";
	/**
	 * Parsed as a long, like id; complexity, privacy, rating and size below are parsed as int.
	 */
	public static final String SOAP_PROPERTY_CREATION_DATE = "creationDate";
	public static final String SOAP_PROPERTY_COMPLEXITY = "complexity";
	public static final String SOAP_PROPERTY_PRIVACY = "privacy";
	public static final String SOAP_PROPERTY_RATING = "rating";
	public static final String SOAP_PROPERTY_SIZE = "size";
	/**
	 * The learning language is sent under sourceLanguage and ends up first in the language pair
	 * built by parseDictionaryInfo.
	 */
	public static final String SOAP_PROPERTY_LEARN_LANG = "sourceLanguage";
	/**
	 * The translation language is sent under targetLanguage and is the pair's second element.
	 */
	public static final String SOAP_PROPERTY_TRANS_LANG = "targetLanguage";
	/**
	 * Names a nested object with one child per word object, each parsed by
	 * ProtocolUtils.parseWord.
	 */
	public static final String SOAP_PROPERTY_WORDS = "words";
	/**
	 * This and the next three keys are the only word properties whose values parseWord keeps.
	 */
	public static final String SOAP_PROPERTY_WORD = "word";
	public static final String SOAP_PROPERTY_TRANSCRIPTION = "transcription";
	public static final String SOAP_PROPERTY_TRANSLATION = "translation";
	public static final String SOAP_PROPERTY_SOUND = "sound";
	/**
	 * Status and the keys through last_change_time, except count and total, are matched by
	 * parseWord and their values dropped; they use underscores, unlike the camelCase keys above.
	 */
	public static final String SOAP_PROPERTY_STATUS = "status";
	public static final String SOAP_PROPERTY_EASE_FACTOR = "ease_factor";
	public static final String SOAP_PROPERTY_PREV_EASE_FACTOR = "prev_ease_factor";
	public static final String SOAP_PROPERTY_NEXT_INTERVAL = "next_interval";
	public static final String SOAP_PROPERTY_PREV_INTERVAL = "prev_interval";
	public static final String SOAP_PROPERTY_LESSON_NUMBER = "lesson_number";
	public static final String SOAP_PROPERTY_SUCC_YES_COUNT = "succ_yes_count";
	public static final String SOAP_PROPERTY_YES_COUNT = "yes_count";
	public static final String SOAP_PROPERTY_NO_COUNT = "no_count";
	public static final String SOAP_PROPERTY_NEXT_LESSON_TIME = "next_lesson_time";
	public static final String SOAP_PROPERTY_COUNT = "count";
	public static final String SOAP_PROPERTY_TOTAL = "total";
	public static final String SOAP_PROPERTY_LAST_LESSON_TIME = "last_lesson_time";
	public static final String SOAP_PROPERTY_FIRST_LESSON_TIME = "first_lesson_time";
	public static final String SOAP_PROPERTY_LAST_CHANGE_TIME = "last_change_time";
	public static final String SOAP_PROPERTY_RETURN = "return";
	public static final String SOAP_PROPERTY_COURSE = "course";
	public static final String SOAP_PROPERTY_ITEM_NAME = "itemName";

}
