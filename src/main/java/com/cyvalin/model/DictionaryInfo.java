/*
 * Carries a dictionary's descriptive fields and converts them to a Parcel and to ContentValues for
 * the Dictionaries table. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. CREATOR lets Android rebuild instances through that constructor.
 * Identity, for equals and hashCode, is the id alone.
 */
package com.cyvalin.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.cyvalin.provider.DictionaryContract.Dictionaries;

public final class DictionaryInfo implements Parcelable {

	private long id;
	private int complexity;
	private long creationDate;
	private int rating;
	private int privacy;
	private int size;
	private String name;
	private String author;
	/**
	 * Starts empty rather than null, so writeToParcel can always read its length.
	 */
	private String[] categories = {};
	/**
	 * Must be set, with both languages non-null, before writeToParcel or getCv, which read each
	 * language's code.
	 */
	private Pair<Language, Language> languages;

	public DictionaryInfo() {
	}

	public DictionaryInfo(Parcel p) {
		id = p.readLong();
		complexity = p.readInt();
		creationDate = p.readLong();
		rating = p.readInt();
		privacy = p.readInt();
		size = p.readInt();
		name = p.readString();
		author = p.readString();
		// The count written before the array sizes the buffer that readStringArray fills in place.
		int N = p.readInt();
		categories = new String[N];
		p.readStringArray(categories);
		// Languages travel as their two codes, learned language first, and are mapped back with
		// resolve; an unrecognised code becomes null.
		String[] s = new String[2];
		p.readStringArray(s);
		languages = new Pair<Language, Language>(Language.resolve(s[0]),
				Language.resolve(s[1]));
	}

	public long getId() {
		return id;
	}

	public void setId(long aId) {
		id = aId;
	}

	public int getComplexity() {
		return complexity;
	}

	public void setComplexity(int aComplexity) {
		complexity = aComplexity;
	}

	public long getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(long aCreationDate) {
		creationDate = aCreationDate;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int aRating) {
		rating = aRating;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int aPrivacy) {
		privacy = aPrivacy;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int aSize) {
		size = aSize;
	}

	public String getName() {
		return name;
	}

	public void setName(String aName) {
		name = aName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String anAuthor) {
		author = anAuthor;
	}

	public String[] getCategories() {
		return categories;
	}

	public void setCategories(String[] someCategories) {
		categories = someCategories;
	}

	public Pair<Language, Language> getLanguages() {
		return languages;
	}

	public void setLanguages(Pair<Language, Language> someLanguages) {
		languages = someLanguages;
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int hashCode() {
		// Casts id to int, so ids that differ only above the low 32 bits share a hash; equal ids
		// always hash alike.
		return 31 + (int) id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			if (o instanceof DictionaryInfo) {
				DictionaryInfo i = (DictionaryInfo) o;
				if (id == i.id)
					return true;
				else
					return false;
			} else {
				return false;
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(complexity);
		dest.writeLong(creationDate);
		dest.writeInt(rating);
		dest.writeInt(privacy);
		dest.writeInt(size);
		dest.writeString(name);
		dest.writeString(author);
		// The length goes first so the Parcel constructor can size its array before reading it.
		dest.writeInt(categories.length);
		dest.writeStringArray(categories);
		String[] s = new String[2];
		s[0] = languages.first.getCode();
		s[1] = languages.second.getCode();
		dest.writeStringArray(s);
	}

	/**
	 * Maps every field except categories to its Dictionaries column, with the languages stored as
	 * their codes.
	 */
	public ContentValues getCv() {
		ContentValues cv = new ContentValues();

		cv.put(Dictionaries.DIC_ID, id);
		cv.put(Dictionaries.COMPLEXITY, complexity);
		cv.put(Dictionaries.CREATION_DATE, creationDate);
		cv.put(Dictionaries.RATING, rating);
		cv.put(Dictionaries.PRIVACY, privacy);
		cv.put(Dictionaries.SIZE, size);
		cv.put(Dictionaries.NAME, name);
		cv.put(Dictionaries.AUTHOR, author);
		cv.put(Dictionaries.LEARN_LANGUAGE, languages.first.getCode());
		cv.put(Dictionaries.TRANS_LANGUAGE, languages.second.getCode());

		return cv;
	}

	/**
	 * Required by Parcelable; unparcels through the Parcel constructor.
	 */
	public static final Parcelable.Creator<DictionaryInfo> CREATOR = new Parcelable.Creator<DictionaryInfo>() {
		public DictionaryInfo createFromParcel(Parcel in) {
			return new DictionaryInfo(in);
		}

		public DictionaryInfo[] newArray(int size) {
			return new DictionaryInfo[size];
		}
	};
}
