/*
 * Turns the ksoap2 SoapObject trees of server responses into model objects. parseDictionary builds
 * the header through parseDictionaryInfo and then adds one Word per child of the words object,
 * while parseCourse reads a course on its own. Every value becomes text by concatenation with an
 * empty string before parsing, so a null property becomes "null": a text field then reads "null",
 * and a numeric one throws NumberFormatException, which nothing here catches.
 */
package com.cyvalin.network;

import android.util.Log;
import android.util.Pair;

import com.cyvalin.model.Course;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.DictionaryInfo;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;

import java.text.ParseException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProtocolUtils {
	private static final String TAG = "ProtocolUtils";

	/**
	 * Parse dictionary information header from SOAP object.
	 * 
	 * @param object
	 */
	public static DictionaryInfo parseDictionaryInfo(SoapObject object) {

		DictionaryInfo info = new DictionaryInfo();

		// Parse simple properties
		info.setId(Long.parseLong(""
				+ object.getProperty(ProtocolConstants.SOAP_PROPERTY_ID)));

		info.setCreationDate(Long.parseLong(""
				+ object.getProperty(ProtocolConstants.SOAP_PROPERTY_CREATION_DATE)));

		// A value too large for int, such as 3000000000, throws here and in the int fields below,
		// while id and creationDate accept it as long.
		info.setComplexity(Integer.parseInt(""
				+ object.getProperty(ProtocolConstants.SOAP_PROPERTY_COMPLEXITY)));

		info.setPrivacy(Integer.parseInt(""
				+ object.getProperty(ProtocolConstants.SOAP_PROPERTY_PRIVACY)));

		info.setRating(Integer.parseInt(""
				+ object.getProperty(ProtocolConstants.SOAP_PROPERTY_RATING)));

		info.setSize(Integer.parseInt(""
				+ object.getProperty(ProtocolConstants.SOAP_PROPERTY_SIZE)));

		// Text fields become "null" rather than failing when the property is null.
		info.setAuthor(object.getProperty(ProtocolConstants.SOAP_PROPERTY_AUTHOR) + "");

		info.setName(object.getProperty(ProtocolConstants.SOAP_PROPERTY_NAME) + "");

		// Parse categories array

		SoapObject c = (SoapObject) object
				.getProperty(ProtocolConstants.SOAP_PROPERTY_CATEGORIES);
		// The array length is the child count, so two categories give a two-element array and an
		// empty categories object an empty one; a property that is not a SoapObject fails at the
		// cast above.
		String[] cs = new String[c.getPropertyCount()];
		for (int i = 0; i < c.getPropertyCount(); i++) {
			cs[i] = c.getProperty(i) + "";
		}
		info.setCategories(cs);

		// Parse languages
		Language learnLang = Language.resolve(object.getProperty(
				ProtocolConstants.SOAP_PROPERTY_LEARN_LANG) + "");
		Language transLang = Language.resolve(object.getProperty(
				ProtocolConstants.SOAP_PROPERTY_TRANS_LANG) + "");

		// The pair holds the learning language first and the translation language second.
		info.setLanguages(new Pair<Language, Language>(learnLang, transLang));

		return info;

	}

	/**
	 * Parse Dictionary from SOAP object.
	 * 
	 * @param obj
	 */
	public static Dictionary parseDictionary(SoapObject obj) {

		Dictionary dic = new Dictionary();

		// Parse dictionary header using static method
		dic.setInfo(parseDictionaryInfo(obj));

		// Parse words array
		SoapObject words = (SoapObject) obj
				.getProperty(ProtocolConstants.SOAP_PROPERTY_WORDS);

		// Each child is cast to SoapObject; a child of any other type throws ClassCastException
		// and stops the whole dictionary.
		for (int i = 0; i < words.getPropertyCount(); i++) {
			SoapObject soapWord = (SoapObject) words.getProperty(i);

				try {
					// A ParseException from one word is logged and that word skipped, so the rest
					// of the dictionary still loads.
					dic.addWord(parseWord(soapWord));
				} catch (ParseException e) {
					Log.e(TAG,
							"Error parsing word", e);
				}
		
		}

		return dic;

	}
	
	/**
	 * The id and duration must be numeric text or NumberFormatException escapes to the caller.
	 */
	public static Course parseCourse(SoapObject obj) {
		long id = Long.parseLong(""
				+ obj.getProperty(ProtocolConstants.SOAP_PROPERTY_ID));
		
		String name = obj.getProperty(
				ProtocolConstants.SOAP_PROPERTY_NAME) + "";
		
		String imageUrl = obj.getProperty(
				ProtocolConstants.SOAP_PROPERTY_PIC) + "";
		
		int duration = Integer.parseInt(""
				+ obj.getProperty(ProtocolConstants.SOAP_PROPERTY_DURATION));
		
		Course c = new Course(name, id);
		c.setImageUrl(imageUrl);
		c.setDuration(duration);
		
		
		return c;
	}

	public static Word parseWord(SoapObject soapWord) throws ParseException {
		Word word = new Word();

		// One PropertyInfo is refilled by getPropertyInfo on each pass instead of allocating one
		// per child.
		PropertyInfo info = new PropertyInfo();
		
		for (int i = 0; i < soapWord.getPropertyCount(); i++) {

			soapWord.getPropertyInfo(i, info);

			// Only children whose recorded type is SoapPrimitive are read; nested objects and any
			// other type are passed over.
			if (SoapPrimitive.class.equals(info.getType())) {
				// Example: a primitive named word with value house sets the word text to "house";
				// a name not listed below is ignored.
				String value = soapWord.getProperty(i) + "";
				if (ProtocolConstants.SOAP_PROPERTY_WORD.equals(info.name)) {
					word.setWord(value);
				} else if (ProtocolConstants.SOAP_PROPERTY_TRANSCRIPTION
						.equals(info.name)) {
					word.setTranscription(value);
				} else if (ProtocolConstants.SOAP_PROPERTY_TRANSLATION
						.equals(info.name)) {
					word.setTranslation(value);
				} else if (ProtocolConstants.SOAP_PROPERTY_SOUND
						.equals(info.name)) {
					word.setSoundUrl(value);
				} else if (ProtocolConstants.SOAP_PROPERTY_STATUS
						.equals(info.name)) {
				}

				// Other known properties are ignored

				else if (ProtocolConstants.SOAP_PROPERTY_EASE_FACTOR
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_PREV_EASE_FACTOR
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_NEXT_INTERVAL
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_PREV_INTERVAL
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_LESSON_NUMBER
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_SUCC_YES_COUNT
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_YES_COUNT
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_NO_COUNT
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_NEXT_LESSON_TIME
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_LAST_LESSON_TIME
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_FIRST_LESSON_TIME
						.equals(info.name)) {

				} else if (ProtocolConstants.SOAP_PROPERTY_LAST_CHANGE_TIME
						.equals(info.name)) {

				}
			}
		}
		// A word object with no recognised keys still yields a Word, with none of its fields set
		// here.
		return word;
	}

}
