/*
 * Holds the stored columns of one word row with plain accessors, and gives each row an identity
 * made of its dictionary id plus its word text. Word extends it with the scheduling logic and the
 * cursor and ContentValues mapping, reading these protected fields directly in its scheduling
 * code. The constructor gives a new word an ease factor of 2.5 and status code 1; every other
 * field keeps its Java default, so counters and times stay zero until set.
 */
package com.cyvalin.model;

public abstract class WordBean {

	private static final String TAG = "WordBean";

	protected long dictionaryId;
	protected String word;
	protected String transcription;
	protected String translation;
	protected String soundUrl;
	protected String soundLocalPath;
	/**
	 * Scales each review interval; Word keeps it between its minimum and maximum constants and
	 * copies the old value into previousEaseFactor before each change.
	 */
	protected double easeFactor;
	protected double previousEaseFactor;
	/**
	 * Intervals are counted in whole days; Word multiplies nextInterval by 86400 to get the next
	 * lesson time.
	 */
	protected int nextInterval;
	protected int previousInterval;
	protected int lessonsCount;
	protected int yesCount;
	protected int noCount;
	protected int successiveYesCount;
	/**
	 * These times are Unix seconds; a nextLessonTime of 0 means no lesson has been scheduled yet.
	 */
	protected long nextLessonTime;
	protected long lastLessonTime;
	protected long firstLessonTime;
	protected long lastUpdate;
	protected int status;

	public WordBean() {
		super();
		easeFactor = 2.5;
		status = 1;
	}

	public long getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(long dictionaryId) {
		this.dictionaryId = dictionaryId;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getTranscription() {
		return transcription;
	}

	public void setTranscription(String transcription) {
		this.transcription = transcription;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public String getSoundLocalPath() {
		return soundLocalPath;
	}

	public void setSoundLocalPath(String soundLocalPath) {
		this.soundLocalPath = soundLocalPath;
	}

	public double getEaseFactor() {
		return easeFactor;
	}

	public void setEaseFactor(double easeFactor) {
		this.easeFactor = easeFactor;
	}

	public double getPreviousEaseFactor() {
		return previousEaseFactor;
	}

	public void setPreviousEaseFactor(double previousEaseFactor) {
		this.previousEaseFactor = previousEaseFactor;
	}

	public int getNextInterval() {
		return nextInterval;
	}

	public void setNextInterval(int nextInterval) {
		this.nextInterval = nextInterval;
	}

	public int getPreviousInterval() {
		return previousInterval;
	}

	public void setPreviousInterval(int previousInterval) {
		this.previousInterval = previousInterval;
	}

	public int getLessonsCount() {
		return lessonsCount;
	}

	public void setLessonsCount(int lessonsCount) {
		this.lessonsCount = lessonsCount;
	}

	public int getYesCount() {
		return yesCount;
	}

	public void setYesCount(int yesCount) {
		this.yesCount = yesCount;
	}

	public int getNoCount() {
		return noCount;
	}

	public void setNoCount(int noCount) {
		this.noCount = noCount;
	}

	public int getSuccessiveYesCount() {
		return successiveYesCount;
	}

	public void setSuccessiveYesCount(int successiveYesCount) {
		this.successiveYesCount = successiveYesCount;
	}

	public long getNextLessonTime() {
		return nextLessonTime;
	}

	public void setNextLessonTime(long nextLessonTime) {
		this.nextLessonTime = nextLessonTime;
	}

	public long getLastLessonTime() {
		return lastLessonTime;
	}

	public void setLastLessonTime(long lastLessonTime) {
		this.lastLessonTime = lastLessonTime;
	}

	public long getFirstLessonTime() {
		return firstLessonTime;
	}

	public void setFirstLessonTime(long firstLessonTime) {
		this.firstLessonTime = firstLessonTime;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares. The long id is cut to int, so ids that
		// differ only in their high bits share a hash, and equals still tells them apart. For id 2
		// and a null word: (2 + 31) * 31 = 1023.
		return ((int) dictionaryId + 31) * 31 + (word == null ? 0 : word.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		// Comparing exact classes means a Word never equals an instance of another WordBean
		// subclass.
		if (obj == null || obj.getClass() != getClass())
			return false;

		// The same text in two dictionaries gives two distinct words, and two null texts count as
		// equal.
		Word w = (Word) obj;
		return (word == null ? w.word == null : word.equals(w.word)) && dictionaryId == w.dictionaryId;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Word[").append(word).append(", translation: ").append(translation).append(", transription: ").append(transcription).append("]");
		return sb.toString();
	}

}
